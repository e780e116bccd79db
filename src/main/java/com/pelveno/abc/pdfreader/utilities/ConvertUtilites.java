package com.pelveno.abc.pdfreader.utilities;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ConvertUtilites {
    public static String convertFromLongToDate(long l){
        final Date date = new Date(l);
        final SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yy");
        return dateFormat.format(date);
    }

    public  static  String convertFromLongToMb(long l){
        final double size = (double)l / 1024;
        final DecimalFormat format = new DecimalFormat("##.00");
        return format.format(size) + "KB";

    }
}
