/*
 * Gson target for the GetUsingCarParkStatistics reply.
 */
package fensaro.xqsmanager.bean;

import java.util.List;

/**
 * Reply of GetUsingCarParkStatistics: car park names in cgs and, indexed like cgs, the cars in use
 * (seriesData[0]) and the free places (seriesData[1]).
 */
public class ParkData {
    private GetUsingCarParkStatisticsResultBean GetUsingCarParkStatisticsResult;

    public GetUsingCarParkStatisticsResultBean getGetUsingCarParkStatisticsResult() {
        return GetUsingCarParkStatisticsResult;
    }

    public static class GetUsingCarParkStatisticsResultBean {
        private List<String> cgs;
        /**
         * Two integer series are expected, each as long as cgs, so entry i of each belongs to car
         * park i; e.g. cgs[1] pairs with seriesData[0].data[1] cars in use and
         * seriesData[1].data[1] free places.
         */
        private List<SeriesDataBean> seriesData;

        public List<String> getCgs() {
            return cgs;
        }

        public List<SeriesDataBean> getSeriesData() {
            return seriesData;
        }

        public static class SeriesDataBean {
            private List<Integer> data;

            public List<Integer> getData() {
                return data;
            }
        }
    }
}
