package com.dalsario.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import com.ruoyi.common.exception.ServiceException;

/**
 * 日期工具类
 */
public final class DateUtil {

    public static final String DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    private DateUtil() {
    }

    /** 当前时间 */
    public static Date nowDateTime() {
        return new Date();
    }

    /** 当前时间 yyyy-MM-dd HH:mm:ss */
    public static String nowDateTimeStr() {
        return nowDate(DATE_TIME_FORMAT);
    }

    /** 当前时间, 按格式 */
    public static String nowDate(String format) {
        return dateToStr(new Date(), format);
    }

    /** 当前时间, 按格式截取 */
    public static Date nowDateTimeReturnDate(String format) {
        return strToDate(nowDate(format), format);
    }

    /** 今年 yyyy */
    public static String nowYear() {
        return nowDate("yyyy");
    }

    /** 去年 yyyy */
    public static String lastYear() {
        return String.valueOf(Calendar.getInstance().get(Calendar.YEAR) - 1);
    }

    /** 当前时间戳, 秒 */
    public static long getTime() {
        return System.currentTimeMillis() / 1000;
    }

    public static String dateToStr(Date date, String format) {
        return new SimpleDateFormat(format).format(date);
    }

    public static Date strToDate(String str, String format) {
        try {
            return new SimpleDateFormat(format).parse(str);
        } catch (ParseException e) {
            throw new ServiceException("日期格式错误: " + str);
        }
    }

    /** 给时间加秒数 */
    public static String addSecond(Date date, int seconds, String format) {
        return dateToStr(new Date(date.getTime() + seconds * 1000L), format);
    }

    /** 给日期加天数 */
    public static String addDay(String date, int days, String format) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(strToDate(date, format));
        calendar.add(Calendar.DATE, days);
        return dateToStr(calendar.getTime(), format);
    }

    /** 比较两个日期: date1 早于 date2 时小于0, 相同为0, 晚于为大于0 */
    public static int compareDate(String date1, String date2, String format) {
        return strToDate(date1, format).compareTo(strToDate(date2, format));
    }

    /** 两个时间相差的秒数 */
    public static int secondBetween(Date start, Date end) {
        return (int) ((end.getTime() - start.getTime()) / 1000);
    }
}
