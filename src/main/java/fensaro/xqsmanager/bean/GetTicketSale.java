/*
 * Gson target for the GetTicketSale reply; every value is kept as a string, as received.
 */
package fensaro.xqsmanager.bean;

import java.util.List;

/**
 * Reply of GetTicketSale: today's sales, group sales and the month/year totals.
 */
public class GetTicketSale {
    private TicketSaleResult GetTicketSaleResult;

    public TicketSaleResult getGetTicketSaleResult() {
        return GetTicketSaleResult;
    }

    public static class TicketSaleResult {
        /**
         * Gson accepts JSON numbers for these String fields, so callers must parse them before
         * adding or comparing; a missing key leaves null.
         */
        private String money;
        private String groupTotals;
        private String groupTicketNum;
        /**
         * Month and year totals as a list; a missing key leaves it null.
         */
        private List<Totals> totals;

        public String getMoney() {
            return money;
        }

        public String getGroupTotals() {
            return groupTotals;
        }

        public String getGroupTicketNum() {
            return groupTicketNum;
        }

        public List<Totals> getTotals() {
            return totals;
        }

        public static class Totals {
            private String month;
            private String year;

            public String getMonth() {
                return month;
            }

            public String getYear() {
                return year;
            }
        }
    }
}
