/*
 * Gson target whose single key holds a JSON array, read straight into a list of
 * GetTodayCarPassenger entries.
 */
package fensaro.xqsmanager.bean;

import java.util.List;

/**
 * Reply of GetTodayCarPassenger: today's sightseeing bus passengers per project.
 */
public class GetTodayCar {
    private List<GetTodayCarPassenger> GetTodayCarPassengerResult;

    public List<GetTodayCarPassenger> getGetTodayCarPassengerResult() {
        return GetTodayCarPassengerResult;
    }
}
