/*
 * Converts a Date to epoch milliseconds and back for Room, and null maps to null in both
 * directions.
 */
package app.logfile.db;

import java.util.Date;

/**
 * Room type converter for the date columns (INTEGER): milliseconds since the epoch.
 */
public final class DateConverter {
    public Long toTimestamp(Date date) {
        return date == null ? null : date.getTime();
    }

    public Date fromTimestamp(Long value) {
        return value == null ? null : new Date(value);
    }
}
