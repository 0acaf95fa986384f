/*
 * Gson target for the GetCustomersNum reply; each nested class mirrors one JSON object, matched by
 * field name.
 */
package fensaro.xqsmanager.bean;

import java.util.List;

/**
 * Reply of GetCustomersNum: visitor counts, comfort level and forecasts.
 */
public class GetCustomersNum {
    private CustomersNumResult GetCustomersNumResult;

    public CustomersNumResult getGetCustomersNumResult() {
        return GetCustomersNumResult;
    }

    public static class CustomersNumResult {
        /**
         * Numeric fields missing from the reply stay 0, so a zero may mean either no visitors or
         * no data.
         */
        private int allnum;
        private int currnum;
        private int feeling;
        /**
         * Lists stay null when their key is absent; when present they keep the reply's order.
         */
        private List<Prepare> prepare;
        private List<Totals> totals;

        public int getAllnum() {
            return allnum;
        }

        public int getCurrnum() {
            return currnum;
        }

        public int getFeeling() {
            return feeling;
        }

        public List<Prepare> getPrepare() {
            return prepare;
        }

        public List<Totals> getTotals() {
            return totals;
        }

        /** Visitors expected tomorrow and the day after. */
        public static class Prepare {
            private int torrow;
            private int houtian;

            public int getTorrow() {
                return torrow;
            }

            public int getHoutian() {
                return houtian;
            }
        }

        public static class Totals {
            /**
             * Counts for the current month and year as int, unlike the string totals of
             * GetTicketSale.
             */
            private int month;
            private int year;

            public int getMonth() {
                return month;
            }

            public int getYear() {
                return year;
            }
        }
    }
}
