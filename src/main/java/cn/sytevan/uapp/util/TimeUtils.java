/*
 * Converts between millisecond timestamps held as decimal strings and "yyyy-MM-dd HH:mm:ss" text,
 * using the device's default time zone in both directions.
 */
package cn.sytevan.uapp.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtils {
    //时间戳转为时间
    public static String stampToDate(String time){
        String res;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Expects milliseconds; a non-numeric string throws NumberFormatException.
        long lt = new Long(time);
        Date date = new Date(lt);
        res = simpleDateFormat.format(date);
        return res;
    }
    //时间转为时间戳
    public static String dateToStamp(String s) {
        // Stays null when the text does not match the pattern, so callers get null instead of an
        // exception.
        String res = null;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try{
            Date date = simpleDateFormat.parse(s);
            long ts = date.getTime();
            res = String.valueOf(ts);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return res;
    }
}
