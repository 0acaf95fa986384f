/*
 * One array element of the GetTodayCarPassenger reply; a missing passengerNum reads as 0 and a
 * missing name as null.
 */
package fensaro.xqsmanager.bean;

/**
 * One entry of GetTodayCarPassenger: a project name and its passenger count.
 */
public class GetTodayCarPassenger {
    private String projectJsonName;
    private int passengerNum;

    public String getProjectJsonName() {
        return projectJsonName;
    }

    public int getPassengerNum() {
        return passengerNum;
    }
}
