/*
 * Gson target for the GetData reply: two lists of dated totals plus a response message.
 */
package fensaro.xqsmanager.bean;

import java.util.List;

/**
 * Reply of GetData: daily totals over the New Year (yuandan) and National Day (guoqing) holidays.
 */
public class GetData {
    private DataResult GetDataResult;

    public DataResult getGetDataResult() {
        return GetDataResult;
    }

    public static class DataResult {
        private String responseMsg;
        private List<Yuandan> yuandan;
        private List<Guoqing> guoqing;

        public String getResponseMsg() {
            return responseMsg;
        }

        public List<Yuandan> getYuandan() {
            return yuandan;
        }

        public List<Guoqing> getGuoqing() {
            return guoqing;
        }

        /**
         * No fields of its own: Gson also fills inherited fields, so each entry carries
         * StatisTotal's statisDate and totals.
         */
        public static class Yuandan extends StatisTotal {
        }

        public static class Guoqing extends StatisTotal {
        }
    }
}
