/*
 * Gson target for the Getticketsaletrend reply: four lists of dated totals under one result
 * object.
 */
package fensaro.xqsmanager.bean;

import java.util.List;

/**
 * Reply of Getticketsaletrend: sales totals for the last seven days, the last seven weeks, the
 * months of this year and the past years.
 */
public class Getticketsaletrend {
    private TicketsaletrendResult GetticketsaletrendResult;

    public TicketsaletrendResult getGetticketsaletrendResult() {
        return GetticketsaletrendResult;
    }

    public static class TicketsaletrendResult {
        private String responseMsg;
        /**
         * Each list keeps the reply's order; a missing key leaves it null, so any of the four
         * ranges may be present or absent independently.
         */
        private List<SevenDays> sevenDays;
        private List<SevenWeeks> sevenWeeks;
        private List<Year> year;
        private List<Years> years;

        public String getResponseMsg() {
            return responseMsg;
        }

        public List<SevenDays> getSevenDays() {
            return sevenDays;
        }

        public List<SevenWeeks> getSevenWeeks() {
            return sevenWeeks;
        }

        public List<Year> getYear() {
            return year;
        }

        public List<Years> getYears() {
            return years;
        }

        /**
         * The four subclasses add no fields; Gson fills the inherited statisDate and totals, and
         * the distinct classes only tell the lists apart by type.
         */
        public static class SevenDays extends StatisTotal {
        }

        public static class SevenWeeks extends StatisTotal {
        }

        public static class Year extends StatisTotal {
        }

        public static class Years extends StatisTotal {
        }
    }
}
