/*
 * Date helpers built on SimpleDateFormat and Hutool: conversions between Date and strings in a
 * given pattern, offsets, comparisons and named report ranges. getDateLimit turns a range keyword
 * or an explicit pair of days into whole-day start and end strings, and getListDate expands that
 * range into each day it covers. Parse failures surface as ServiceException.
 */
package com.dalsario.common.utils;

import cn.hutool.core.date.DateTime;

import com.dalsario.common.vo.DateLimitUtilVo;
import com.ruoyi.common.exception.ServiceException;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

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
        // Formats the current time and parses it back, which drops whatever the pattern omits;
        // with yyyy-MM-dd the result is today at midnight.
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
        // Integer division drops the milliseconds: 1700000000999 ms gives 1700000000.
        return System.currentTimeMillis() / 1000;
    }

    public static String dateToStr(Date date, String format) {
        return new SimpleDateFormat(format).format(date);
    }

    public static Date strToDate(String str, String format) {
        try {
            // SimpleDateFormat is lenient by default and ignores trailing text, so month 13 rolls
            // into January of the following year instead of failing.
            return new SimpleDateFormat(format).parse(str);
        } catch (ParseException e) {
            throw new ServiceException("日期格式错误: " + str);
        }
    }

    /** 给时间加秒数 */
    public static String addSecond(Date date, int seconds, String format) {
        // Multiplying by 1000L keeps the arithmetic in long, so large second counts do not
        // overflow int.
        return dateToStr(new Date(date.getTime() + seconds * 1000L), format);
    }

    /** 给日期加天数 */
    public static String addDay(String date, int days, String format) {
        // Offsets through Calendar so days cross month and year ends; adding one day to the last
        // day of a month gives the first of the next.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(strToDate(date, format));
        calendar.add(Calendar.DATE, days);
        return dateToStr(calendar.getTime(), format);
    }

    /** 比较两个日期: date1 早于 date2 时小于0, 相同为0, 晚于为大于0 */
    public static int compareDate(String date1, String date2, String format) {
        return strToDate(date1, format).compareTo(strToDate(date2, format));
    }

    /** 时间戳 (毫秒) 转字符串, 为空时为空 */
    public static String timestamp2DateStr(Long timestamp, String format) {
        return timestamp == null ? null : dateToStr(new Date(timestamp), format);
    }

    /** 两个时间相差的秒数 */
    public static int secondBetween(Date start, Date end) {
        return (int) ((end.getTime() - start.getTime()) / 1000);
    }

    /**
     * 时间区间: lately30, week, preWeek, month, preMonth, year, preYear,
     * or "yyyy-MM-dd,yyyy-MM-dd"; blank gives no limit
     */
    public static DateLimitUtilVo getDateLimit(String dateLimit) {
        // A blank limit yields an empty DateLimitUtilVo, both times null, meaning no limit.
        if (StringUtils.isBlank(dateLimit)) {
            return new DateLimitUtilVo();
        }
        DateTime now = cn.hutool.core.date.DateUtil.date();
        Date start;
        Date end;
        switch (dateLimit) {
            case "lately30":
                // Going back 29 days gives 30 days counting today.
                start = cn.hutool.core.date.DateUtil.offsetDay(now, -29);
                end = now;
                break;
            case "week":
                start = cn.hutool.core.date.DateUtil.beginOfWeek(now);
                end = cn.hutool.core.date.DateUtil.endOfWeek(now);
                break;
            case "preWeek":
                // Hutool's week begins on Monday by default; the end below is taken from start, so
                // it closes that same prior week.
                start = cn.hutool.core.date.DateUtil.beginOfWeek(cn.hutool.core.date.DateUtil.offsetWeek(now, -1));
                end = cn.hutool.core.date.DateUtil.endOfWeek(start);
                break;
            case "month":
                start = cn.hutool.core.date.DateUtil.beginOfMonth(now);
                end = cn.hutool.core.date.DateUtil.endOfMonth(now);
                break;
            case "preMonth":
                start = cn.hutool.core.date.DateUtil.beginOfMonth(cn.hutool.core.date.DateUtil.offsetMonth(now, -1));
                end = cn.hutool.core.date.DateUtil.endOfMonth(start);
                break;
            case "year":
                start = cn.hutool.core.date.DateUtil.beginOfYear(now);
                end = cn.hutool.core.date.DateUtil.endOfYear(now);
                break;
            case "preYear":
                // Stepping back 12 months lands in the previous year before its bounds are taken.
                start = cn.hutool.core.date.DateUtil.beginOfYear(cn.hutool.core.date.DateUtil.offsetMonth(now, -12));
                end = cn.hutool.core.date.DateUtil.endOfYear(start);
                break;
            default:
                // The explicit form must be exactly two comma-separated yyyy-MM-dd days, with
                // spaces around them allowed; any other text, including an unknown keyword,
                // throws.
                String[] range = dateLimit.split(",");
                if (range.length != 2) {
                    throw new ServiceException("时间区间格式错误: " + dateLimit);
                }
                start = strToDate(range[0].trim(), "yyyy-MM-dd");
                end = strToDate(range[1].trim(), "yyyy-MM-dd");
        }
        // Only the day part is kept and whole days are spanned, so lately30 starts at 00:00:00
        // twenty-nine days back and ends at 23:59:59 today.
        return new DateLimitUtilVo(dateToStr(start, "yyyy-MM-dd") + " 00:00:00", dateToStr(end, "yyyy-MM-dd") + " 23:59:59");
    }

    /** 时间区间内的每一天 yyyy-MM-dd (lately30, week, preWeek, month, preMonth) */
    public static List<String> getListDate(String dateLimit) {
        // Walks day by day from the start day and stops when the formatted day equals the end day,
        // so both ends are included and week gives seven entries.
        DateLimitUtilVo limit = getDateLimit(dateLimit);
        List<String> days = new ArrayList<>();
        String last = limit.getEndTime().substring(0, 10);
        Date day = strToDate(limit.getStartTime().substring(0, 10), "yyyy-MM-dd");
        while (true) {
            days.add(dateToStr(day, "yyyy-MM-dd"));
            if (days.get(days.size() - 1).equals(last)) {
                return days;
            }
            day = cn.hutool.core.date.DateUtil.offsetDay(day, 1);
        }
    }
}
