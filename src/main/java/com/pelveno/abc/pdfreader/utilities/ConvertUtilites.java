/*
 * Formats a millisecond time as a day/month/two-digit-year date and a byte count as kilobytes with
 * two decimals; for example, 1536 bytes gives "1.50KB" and 512 gives ".50KB".
 */
package com.pelveno.abc.pdfreader.utilities;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ConvertUtilites {
    public static String convertFromLongToDate(long millis){
        final Date date = new Date(millis);
        final SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yy");
        return dateFormat.format(date);
    }

    public  static  String convertFromLongToKb(long bytes){
        final double size = (double)bytes / 1024;
        final DecimalFormat format = new DecimalFormat("##.00");
        return format.format(size) + "KB";

    }
}
