/*
 * Formats and parses dates with SimpleDateFormat patterns, turns elapsed time into relative
 * Chinese phrases, and compares the current time against time strings. Most helpers go through
 * formatDateTime or fromDateStr, and each of those builds a fresh formatter per call, so no
 * formatter is shared between callers. The expiry and start checks parse with the yyyy-MM-dd
 * HH:mm:ss pattern. A string that fails to parse becomes the current time.
 */
package com.lanvibex.teleprnmpter.utils;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.jetbrains.annotations.NotNull;

public class DateUtil {

    //日期
    public static final String DF_YYYY_MM_DD = "yyyy-MM-dd";

    //日期时间
    public static final String DF_YYYY_MM_DD_TIME = "yyyy-MM-dd HH:mm:ss";

    //日期年月日时分秒毫秒
    public static final String DF_YYYY_MM_DD_TIME_SSS="yyyy-MM-dd HH:mm:ss:SSS";

    public static final String DF_YYYY_MM_DD_CN = "yyyy年M月d日 HH:mm";

    private static final long minute = 60 * 1000;// 1分钟
    private static final long hour = 60 * minute;// 1小时
    private static final long day = 24 * hour;// 1天
    /**
     * A month is counted as 31 days and a year as 12 such months, which is 372 days, so
     * formatFriendly gives approximate year and month counts.
     */
    private static final long month = 31 * day;// 月
    private static final long year = 12 * month;// 年


    /**
     * 获取当前日期(yyyy-MM-dd)
     *
     * @return
     */
    public static String formatTodayDate() {
        return formatTodayDate(DF_YYYY_MM_DD);
    }

    /**
     * 获取当前日期(yyyyMMdd)
     *
     * @return
     */
    public static String formatTodayDate2() {
        return formatDateTime(getCurrentDate(), "yyyyMMdd");
    }


    /**
     * 以指定格式pattern获取当前日期
     *
     * @param pattern 格式化参数
     * @return
     */
    public static String formatTodayDate(String pattern) {
        // A new formatter is built on each call, and a pattern that is not valid SimpleDateFormat
        // syntax makes the constructor throw IllegalArgumentException.
        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
        return dateFormat.format(getCurrentDate());
    }

    /**
     * 获取当前时间
     *
     * @return
     */
    public static Date getCurrentDate() {
        return new Date();
    }

    /**
     * 以指定格式格式化日期
     *
     * @param dt     需要格式化的日期
     * @param format 格式化参数
     * @return
     */
    public static String formatDateTime(Date dt, String format) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(format);
        return dateFormat.format(dt);
    }

    /**
     * 以yyyy-MM-dd格式化日期
     *
     * @param date Date对象
     * @return
     */
    public static String formatDate(Date date) {
        return formatDateTime(date, DF_YYYY_MM_DD);
    }

    /**
     * 判断是否是今天
     * @param date
     * @return
     */
    public static boolean isToday(Date date) {
        // Compares calendar days: 23:00 yesterday is not today, at 10:00 today.
        return formatDate(date).equals(formatDate(new Date()));
    }

    /**
     * 几天前，几小时前，几分钟前，刚刚
     *
     * @param date
     * @return
     */
    public static String formatFriendly(Date date) {
        if (date == null) {
            return null;
        }
        // A date in the future gives a negative diff, which fails every test below and yields 刚刚.
        long diff = new Date().getTime() - date.getTime();
        long r = 0;
        // Each threshold is strict, so a diff of exactly 60000 ms is not over a minute and yields
        // 刚刚. A diff of 90 minutes passes the hour test and gives 5400000 / 3600000 = 1, which is
        // 1个小时前.
        if (diff > year) {
            r = (diff / year);
            return r + "年前";
        }
        if (diff > month) {
            r = (diff / month);
            return r + "个月前";
        }
        if (diff > day) {
            r = (diff / day);
            return r + "天前";
        }
        if (diff > hour) {
            r = (diff / hour);
            return r + "个小时前";
        }
        if (diff > minute) {
            r = (diff / minute);
            return r + "分钟前";
        }
        return "刚刚";
    }


    /**
     * 当前时间3秒前的时间字符串
     */
    public static String get3SecondAgain(){
        // Subtracts 3000 ms before formatting, so the result is the time three seconds ago, shown
        // to the second.
        long currentNow = (DateUtil.getCurrentDate().getTime()) - 3000L;
        return formatDateTime(new Date(currentNow),DateUtil.DF_YYYY_MM_DD_TIME);
    }

    /**
     * 时间格式字符串转换成date
     * @param dateStr 时间格式字符串
     * @return date Date对象
     */
    @SuppressLint("SimpleDateFormat")
    public static Date fromDateStr(String dateStr,String format) {
        SimpleDateFormat simpleFormat = new SimpleDateFormat(format);
        // Starts as the current time, so a ParseException leaves the current time as the result
        // rather than null.
        Date dtime = new Date();
        try {
            dtime = simpleFormat.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dtime;
    }
    public static Date fromDateStr(String dateStr) {
        return fromDateStr(dateStr, DF_YYYY_MM_DD_TIME);
    }

    public static int getNowHourBy24(){
        // Returns an hour from 0 to 23 in the device's default time zone.
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }

    /**
     * 时间格式字符串转换成毫秒时间戳
     * @param dateStr 时间格式字符串
     * @return 毫秒时间戳
     */
    public static Long getLongTimeFromStr(String dateStr,String format){
        Date date = fromDateStr(dateStr,format);
        // A string that cannot be parsed yields the current time in milliseconds, not an error.
        return date.getTime();
    }


    /**
     * 时间戳转日期字符串
     * @param timestamp
     * @return
     */
    public static String timeStamp2Date(long timestamp){
        Date date = new Date(timestamp);
        return formatDateTime(date,DF_YYYY_MM_DD_TIME_SSS);
    }

    /**
     * 格式化录该时间 (单位到秒)
     * @param millisec
     * @return
     *          hh:mm:ss
     */
    public static String formatRecordTime(long millisec) {
        // The argument is counted as seconds. For example, 3725 gives 62 minutes and 5 seconds,
        // which becomes 1 hour and 2 minutes, formatted as 01:02:05.
        long seconds = millisec;
        long hours = 0;
        long mins = 0;
        long secs = 0;
        if (seconds >= 60) {
            secs = seconds % 60;
            mins = seconds / 60;
            if (mins >= 60) {
                hours = mins / 60;
                mins = mins % 60;
            }
        } else {
            secs = millisec;
        }

        // Each part below 10 gets a leading zero. Hours of 100 or more print in full, as in
        // 100:00:00.
        return String.format("%s:%s:%s", hours < 10 ? String.format("0%s", hours)
                        : String.valueOf(hours), mins < 10 ? String.format("0%s", mins)
                        : String.valueOf(mins), secs < 10 ? String.format("0%s", secs)
                        : String.valueOf(secs));
    }
    public static String getNowTime() {
        return DateUtil.formatTodayDate(DateUtil.DF_YYYY_MM_DD_TIME_SSS);
    }


    /**
     * Both checks are strict, so at the exact end instant isNotExpired and isExpired both return
     * false.
     */
    public static boolean isNotExpired(@NotNull String endtime) {
        Date endDate = fromDateStr(endtime);
        return getCurrentDate().before(endDate);
    }

    public static boolean isExpired(@NotNull String endTime) {
        Date endDate = fromDateStr(endTime);
        return getCurrentDate().after(endDate);
    }
    /**
     * True only once the current time is strictly after the start, which is parsed with the
     * default date-time pattern.
     */
    public static boolean isStarted(String starttime){
        Date startDate = fromDateStr(starttime);
        return getCurrentDate().after(startDate);
    }
}
