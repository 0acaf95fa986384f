/*
 * Gson target for the car-park statistics replies; field names match the JSON keys exactly,
 * including their leading capitals.
 */
package fensaro.xqsmanager.bean;

import java.util.List;

/**
 * Reply of the Get{Day,Month,Year}CarParkStatistics requests. Each request fills only its own
 * result field; all three share one shape.
 */
public class CarTrendBean {
    /**
     * Only the field whose key is in the reply is set; the other two stay null, so callers pick
     * the getter that matches the request they sent.
     */
    private GetDayCarParkStatisticsResultBean GetDayCarParkStatisticsResult;
    private GetDayCarParkStatisticsResultBean GetMonthCarParkStatisticsResult;
    private GetDayCarParkStatisticsResultBean GetYearCarParkStatisticsResult;

    public GetDayCarParkStatisticsResultBean getGetDayCarParkStatisticsResult() {
        return GetDayCarParkStatisticsResult;
    }

    public GetDayCarParkStatisticsResultBean getGetMonthCarParkStatisticsResult() {
        return GetMonthCarParkStatisticsResult;
    }

    public GetDayCarParkStatisticsResultBean getGetYearCarParkStatisticsResult() {
        return GetYearCarParkStatisticsResult;
    }

    public static class GetDayCarParkStatisticsResultBean {
        /**
         * Gson builds both lists in the order received; a missing key leaves a list null, and
         * seriesData holds one named integer series per entry.
         */
        private List<String> cgs;
        private List<SeriesDataBean> seriesData;

        public List<String> getCgs() {
            return cgs;
        }

        public List<SeriesDataBean> getSeriesData() {
            return seriesData;
        }

        public static class SeriesDataBean {
            private String name;
            private List<Integer> data;

            public String getName() {
                return name;
            }

            public List<Integer> getData() {
                return data;
            }
        }
    }
}
