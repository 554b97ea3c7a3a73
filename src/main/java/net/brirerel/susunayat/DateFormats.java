package net.brirerel.susunayat;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Date formats of the activity log: storedFormat is written to ddate and edate and sorts as text,
 * displayFormat is shown in the reports.
 */
public class DateFormats {
    /**
     * Fixed widths with the largest unit first, so comparing these strings as text compares the
     * times.
     */
    public static final SimpleDateFormat storedFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
    public static final SimpleDateFormat displayFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm", Locale.US);
}
