package com.bralevik.vocabhero;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Dates as yyyy-MM-dd, the form the backend compares (package_check.php, add_premium_user.php,
 * insert_report.php).
 */
public class CurrentDate {

    // Locale.US keeps ASCII digits whatever language the phone is set to.
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    // Today's date
    public String getCurrentDate() {
        Calendar calendar = Calendar.getInstance();
        return dateFormat.format(calendar.getTime());
    }

    // Today plus the given number of days, e.g. the expiry date of a package bought today
    public String getExpireDate(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return dateFormat.format(calendar.getTime());
    }
}
