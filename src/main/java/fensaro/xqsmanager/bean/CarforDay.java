/*
 * Gson target for the FindCarForRCDay reply, read through FindCarForRCDayResult.
 */
package fensaro.xqsmanager.bean;

import java.util.List;

/**
 * Reply of FindCarForRCDay: today's vehicle in/out counts and the free places per car park.
 */
public class CarforDay {
    private FindCarForRCDay FindCarForRCDayResult;

    public FindCarForRCDay getFindCarForRCDayResult() {
        return FindCarForRCDayResult;
    }

    public static class FindCarForRCDay {
        /**
         * Missing counts read as 0 and a missing response flag as false, the Java defaults Gson
         * leaves in place.
         */
        private int inCount;
        private int outCount;
        private boolean response;
        /**
         * One entry per car park, in reply order.
         */
        private List<Parkings> parkingcarnums;

        public int getInCount() {
            return inCount;
        }

        public int getOutCount() {
            return outCount;
        }

        public boolean isResponse() {
            return response;
        }

        public List<Parkings> getParkingcarnums() {
            return parkingcarnums;
        }

        public static class Parkings {
            /**
             * Kept as strings; Gson accepts a JSON string or a number here, so place counts must
             * be parsed before any arithmetic.
             */
            private String parkingName;
            private String freeParkingPlot;
            private String sumParkingPlot;

            public String getParkingName() {
                return parkingName;
            }

            public String getFreeParkingPlot() {
                return freeParkingPlot;
            }

            public String getSumParkingPlot() {
                return sumParkingPlot;
            }
        }
    }
}
