/*
 * Gson target for the Getticketchannel reply: two lists of type and percent pairs under one result
 * object.
 */
package fensaro.xqsmanager.bean;

import java.util.List;

/**
 * Reply of Getticketchannel: the share of visitors per source and per sales channel.
 */
public class Getticketchannel {
    private TicketchannelResult GetticketchannelResult;

    public TicketchannelResult getGetticketchannelResult() {
        return GetticketchannelResult;
    }

    public static class TicketchannelResult {
        private String responseMsg;
        /**
         * Both lists keep the reply's order and stay null when their key is missing.
         */
        private List<Source> source;
        private List<Channel> channel;

        public String getResponseMsg() {
            return responseMsg;
        }

        public List<Source> getSource() {
            return source;
        }

        public List<Channel> getChannel() {
            return channel;
        }

        /** A visitor source and its share, e.g. "37.5%". */
        public static class Source {
            private String type;
            /**
             * Kept as text with its percent sign, so turning it into a number needs the sign
             * stripped first, e.g. "37.5%" to 37.5.
             */
            private String percent;

            public String getType() {
                return type;
            }

            public String getPercent() {
                return percent;
            }
        }

        /** A sales channel and its share, e.g. "37.5%". */
        public static class Channel extends Source {
        }
    }
}
