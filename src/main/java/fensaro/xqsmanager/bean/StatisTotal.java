/*
 * Shared base for dated totals; Gson fills these two fields from matching keys, in subclasses too.
 */
package fensaro.xqsmanager.bean;

/**
 * One point of a statistics series: its date label and its total, e.g. "2026-10-01" and "12580".
 */
public class StatisTotal {
    private String statisDate;
    private String totals;

    public String getStatisDate() {
        return statisDate;
    }

    public String getTotals() {
        return totals;
    }
}
