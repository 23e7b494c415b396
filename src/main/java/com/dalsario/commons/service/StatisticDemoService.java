/*
 * Builds chart data for order counts, order amounts and user counts from randomly generated test
 * rows rather than stored records, and caches each chart in instance fields for the rest of the
 * current date. Each public chart method first returns its cached map if one exists for today.
 * Otherwise it asks getTestOrderGroupData or getTestUserGroupData for one row per period, turns
 * the rows into a period-to-value map with a grouping helper, and passes that map to
 * parseOrderData, which walks the expected periods in order, fills gaps with 0 and relabels the
 * keys.
 */
package com.dalsario.commons.service;

import cn.hutool.core.util.RandomUtil;

import com.baomidou.mybatisplus.core.toolkit.ObjectUtils;
import com.ruoyi.common.utils.DateUtils;
import com.dalsario.common.constants.Constants;
import com.dalsario.common.utils.DateUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * Spring creates this bean as a singleton by default, so the cache fields below are shared by
 * every caller.
 */
@Service
public class StatisticDemoService {

    private static final Logger log = LoggerFactory.getLogger(StatisticDemoService.class);

    // chartOrderIn30Days 接口全局缓存
    private Map<String, Object> chartOrderData30Days;
    /**
     * Holds the date string from DateUtils.getDate on which chartOrderData30Days was built; the
     * cached map is served only while this equals the current date.
     */
    private String dateOrderData30Days;

    // chartOrderInWeek 接口全局缓存
    private Map<String, Object> chartOrderDataInWeek;
    /**
     * Holds the build date for the week cache, compared the same way as dateOrderData30Days.
     */
    private String dateOrderDataInWeek;

    // chartOrderInMonth 接口全局缓存
    private Map<String, Object> chartOrderDataInMonth;
    /**
     * Holds the build date for the month cache.
     */
    private String dateOrderDataInMonth;

    // chartOrderInYear 接口全局缓存
    private Map<String, Object> chartOrderDataInYear;
    /**
     * Holds the build date for the year cache.
     */
    private String dateOrderDataInYear;

    // chartUserIn30Days 接口全局缓存
    private Map<String, Object> chartUserData30Days;
    /**
     * Holds the build date for the 30-day user cache.
     */
    private String dateUserData30Days;

    /**
     * 最近30天每日订单统计数据
     */
    public Map<String, Object> chartOrderIn30Days() {
        String nowDate = DateUtils.getDate();
        // A cache hit needs both a stored map and an equal date: the map is null before the first
        // build, and a new date string forces a rebuild.
        if (ObjectUtils.isNotNull(chartOrderData30Days) && nowDate.equals(dateOrderData30Days)) {
            return this.chartOrderData30Days;
        }

        Map<String, Object> resultMap = new HashMap<>();
        // Fetches random test rows, one per date in the last-30-days list, each with count,
        // payMoney and payTime.
        List<Map<String, Object>> dataList = this.getTestOrderGroupData("lately30");

        // Counts and amounts come from the same rows, so each day's amount matches its count times
        // one picked price.
        resultMap.put("quantity", this.parseOrderData(this.getOrderCountGroupByDate(dataList), "lately30"));
        resultMap.put("amount", this.parseOrderData(this.getOrderPriceGroupByDate(dataList), "lately30"));

        // The map and date are stored only after the map is fully built, and the same instance is
        // returned on later hits that day.
        this.chartOrderData30Days = resultMap;
        this.dateOrderData30Days = nowDate;
        return resultMap;
    }

    /**
     * 最近一周每日订单统计数据（本周、上周）
     */
    public Map<String, Object> chartOrderInWeek() {
        String nowDate = DateUtils.getDate();
        if (ObjectUtils.isNotNull(chartOrderDataInWeek) && nowDate.equals(dateOrderDataInWeek)) {
            return this.chartOrderDataInWeek;
        }

        Map<String, Object> resultMap = new HashMap<>();
        List<Map<String, Object>> dataList = this.getTestOrderGroupData("week");
        // Draws a separate random set for the previous week, published under the keys with the pre
        // prefix.
        List<Map<String, Object>> dataList2 = this.getTestOrderGroupData("preWeek");

        resultMap.put("quantity", this.parseOrderData(this.getOrderCountGroupByDate(dataList), "week"));
        resultMap.put("amount", this.parseOrderData(this.getOrderPriceGroupByDate(dataList), "week"));
        resultMap.put("preQuantity", this.parseOrderData(this.getOrderCountGroupByDate(dataList2), "preWeek"));
        resultMap.put("preAmount", this.parseOrderData(this.getOrderPriceGroupByDate(dataList2), "preWeek"));
        this.chartOrderDataInWeek = resultMap;
        this.dateOrderDataInWeek = nowDate;
        return resultMap;
    }

    /**
     * 最近一月每日订单统计数据(本月、上月)
     */
    public Map<String, Object> chartOrderInMonth() {
        String nowDate = DateUtils.getDate();
        if (ObjectUtils.isNotNull(chartOrderDataInMonth) && nowDate.equals(dateOrderDataInMonth)) {
            return this.chartOrderDataInMonth;
        }

        Map<String, Object> resultMap = new HashMap<>();
        List<Map<String, Object>> dataList = this.getTestOrderGroupData("month");
        // Draws the previous month's random rows, published below as preQuantity and preAmount.
        List<Map<String, Object>> dataList2 = this.getTestOrderGroupData("preMonth");
        resultMap.put("quantity", this.parseOrderData(this.getOrderCountGroupByDate(dataList), "month"));
        resultMap.put("amount", this.parseOrderData(this.getOrderPriceGroupByDate(dataList), "month"));
        resultMap.put("preQuantity", this.parseOrderData(this.getOrderCountGroupByDate(dataList2), "preMonth"));
        resultMap.put("preAmount", this.parseOrderData(this.getOrderPriceGroupByDate(dataList2), "preMonth"));

        this.chartOrderDataInMonth = resultMap;
        this.dateOrderDataInMonth = nowDate;
        return resultMap;
    }


    /**
     * 最近一年每月订单统计数据 (今年、去年)
     */
    public Map<String, Object> chartOrderInYear() {
        String nowDate = DateUtils.getDate();
        if (ObjectUtils.isNotNull(chartOrderDataInYear) && nowDate.equals(dateOrderDataInYear)) {
            return this.chartOrderDataInYear;
        }
        Map<String, Object> resultMap = new HashMap<>();
        List<Map<String, Object>> dataList = this.getTestOrderGroupData("year");
        // Draws the previous year's twelve monthly rows; year rows carry yyyy-MM keys rather than
        // full dates.
        List<Map<String, Object>> dataList2 = this.getTestOrderGroupData("preYear");
        resultMap.put("quantity", this.parseOrderData(this.getOrderCountGroupByDate(dataList), "year"));
        resultMap.put("amount", this.parseOrderData(this.getOrderPriceGroupByDate(dataList), "year"));
        resultMap.put("preQuantity", this.parseOrderData(this.getOrderCountGroupByDate(dataList2), "preYear"));
        resultMap.put("preAmount", this.parseOrderData(this.getOrderPriceGroupByDate(dataList2), "preYear"));

        this.chartOrderDataInYear = resultMap;
        this.dateOrderDataInYear = nowDate;
        return resultMap;
    }


    /**
     * 最近30天每日平台用户减增统计数据
     */
    public Map<String, Object> chartUserIn30Days() {
        String nowDate = DateUtils.getDate();
        if (ObjectUtils.isNotNull(chartUserData30Days) && nowDate.equals(dateUserData30Days)) {
            return this.chartUserData30Days;
        }

        List<Map<String, Object>> dataList = this.getTestUserGroupData("lately30");
        // The user chart reuses the order parser and is stored as a single date-to-count map, with
        // no quantity or amount wrapper.
        Map<String, Object> resultMap = this.parseOrderData(this.getUserCountGroupByDate(dataList), "lately30");

        this.chartUserData30Days = resultMap;
        this.dateUserData30Days = nowDate;
        return resultMap;
    }

    // 将数据列表解析成MAP格式
    private Map<Object, Object> getOrderCountGroupByDate(List<Map<String, Object>> list) {
        // Maps each row's payTime to its count; an empty list yields an empty map, and a repeated
        // payTime keeps the value of the later row.
        Map<Object, Object> resultMap = new HashMap<>();
        if (list.size() > 0) {
            // 用 Java 8 的 forEach 写法
            list.forEach(dataMap -> resultMap.put(dataMap.get("payTime"), dataMap.get("count")));
        }
        return resultMap;
    }

    private Map<Object, Object> getOrderPriceGroupByDate(List<Map<String, Object>> list) {
        // Works like the count grouping but takes payMoney, which the test generator stores as a
        // two-decimal string.
        Map<Object, Object> resultMap = new HashMap<>();
        if (list.size() > 0) {
            // 用 Java 8 的 forEach 写法
            list.forEach(dataMap -> resultMap.put(dataMap.get("payTime"), dataMap.get("payMoney")));
        }
        return resultMap;
    }

    private Map<Object, Object> getUserCountGroupByDate(List<Map<String, Object>> list) {
        // Keys on createTime, the date field the user test rows use instead of payTime.
        Map<Object, Object> resultMap = new HashMap<>();
        if (list.size() > 0) {
            // 用 Java 8 的 forEach 写法
            list.forEach(dataMap -> resultMap.put(dataMap.get("createTime"), dataMap.get("count")));
        }
        return resultMap;
    }


    /**
     * 将数据按自定义规则填充，用于接口返回
     * 1.lately30返回结构示例：{"06-15": 1200, "06-16": 1500,...}
     * 2.这里将数据重新整合成可以直接用于异步返回的格式
     */
    private Map<String, Object> parseOrderData(Map<Object, Object> dataGroup, String dateLimit) {
        // 用 LinkedHashMap是为了保证排序顺序
        Map<String, Object> resultMap = new LinkedHashMap<>();

        // For the last 30 days each key drops its first five characters, so a yyyy-MM-dd date
        // becomes its MM-dd form as in the example above.
        if (dateLimit.equals("lately30")) {
            List<String> listDate = DateUtil.getListDate(dateLimit);
            listDate.forEach(date -> {
                // Dates with no data still appear with 0, so every expected period is present in
                // the output.
                Object value = 0;

                if (dataGroup.containsKey(date)) {
                    value = dataGroup.get(date);
                }

                resultMap.put(date.substring(5), value);
            });

            return resultMap;
        }


        // Week keys are labels taken from Constants.WEEK_DAY_ARR by position, so the date list
        // must not be longer than that array or indexing fails.
        if (dateLimit.equals("week") || dateLimit.equals("preWeek")) {
            List<String> listDate = DateUtil.getListDate(dateLimit);
            int i = 0;
            for (String date : listDate) {
                Object value = 0;

                if (dataGroup.containsKey(date)) {
                    value = dataGroup.get(date);
                }

                resultMap.put(Constants.WEEK_DAY_ARR[i], value);
                i++;
            }

            return resultMap;
        }

        // Month keys are the 1-based position in the date list, written as "1", "2" and so on.
        if (dateLimit.equals("month") || dateLimit.equals("preMonth")) {
            List<String> listDate = DateUtil.getListDate(dateLimit);
            int i = 0;
            for (String date : listDate) {
                Object value = 0;

                if (dataGroup.containsKey(date)) {
                    value = dataGroup.get(date);
                }

                resultMap.put(String.valueOf(i + 1), value);
                i++;
            }

            return resultMap;
        }

        if (dateLimit.equals("year") || dateLimit.equals("preYear")) {
            // Year periods are built here rather than taken from DateUtil.getListDate, one yyyy-MM
            // entry per month.
            List<String> listDate = new ArrayList<>();
            String year = "";

            // 获取本年和上一年各月份
            if (dateLimit.equals("year")) {
                year = DateUtil.nowYear();
            }
            if (dateLimit.equals("preYear")) {
                year = DateUtil.lastYear();
            }

            // 获取各月份 "2022-01"、"2022-02"、...
            for (int i = 1; i <= 12; i++) {
                String month = String.valueOf(i);
                // Zero-padding turns month 3 into "03" so keys match the yyyy-MM strings produced
                // by getTestOrderGroupData.
                if (i < 10) {
                    month = "0" + i;
                }

                listDate.add(year + "-" + month);
            }

            // Labels come from Constants.MONTH_ARR by index 0 to 11, so that array needs at least
            // twelve entries.
            int i = 0;
            for (String date : listDate) {
                // 设默认值:数据找不到该日期时 value设为0,避免前端收不到该key值出现页面空白的情况
                Object value = 0;

                // 根据日期匹配数据，没匹配上则返回默认值 0
                if (dataGroup.containsKey(date)) {
                    value = dataGroup.get(date);
                }

                // 根据日期填充数据
                resultMap.put(Constants.MONTH_ARR[i], value);
                i++;
            }

            return resultMap;
        }

        // Any other dateLimit value returns an empty map.
        return resultMap;
    }

    /**
     * Generates random order rows for a dateLimit key; its periods line up with parseOrderData
     * because both take them from DateUtil.getListDate or the same yyyy-MM construction.
     */
    private List<Map<String, Object>> getTestOrderGroupData(String dateLimit) {
        // 订单类型价格基数数组
        float[] priceArray = {29.80f, 40.00f, 78.90f, 99.80f, 105.00f, 155.50f, 120.00f, 199.80f, 230.00f, 266.00f};

        List<Map<String, Object>> dataList = new ArrayList<>();
        if (dateLimit.equals("lately30")) {
            List<String> listDate = DateUtil.getListDate(dateLimit);
            listDate.forEach(date -> {
                // 测试用随机订单数量
                int c1 = RandomUtil.randomInt(0, 200);
                // 随机取数，测试价格
                int c2 = RandomUtil.randomInt(0, priceArray.length);

                // Each row stores count, payMoney as count times a randomly picked price formatted
                // to two decimals, and payTime; for example, a count of 3 with price 29.80 gives
                // "89.40".
                Map<String, Object> map = new HashMap<>();
                map.put("count", c1);
                // 这里默认每个套餐卖c1份,计算它的总价为 价格 * 数量，保留两位小数
                map.put("payMoney", String.format("%.2f", (c1 * priceArray[c2])));
                map.put("payTime", date);
                dataList.add(map);
            });
            return dataList;
        }


        // Weekly counts fall in 0 to 49, since RandomUtil.randomInt excludes its upper bound; the
        // 30-day and month ranges are 0 to 199.
        if (dateLimit.equals("week") || dateLimit.equals("preWeek")) {
            List<String> listDate = DateUtil.getListDate(dateLimit);

            listDate.forEach(date -> {
                // 测试用随机订单数量
                int c1 = RandomUtil.randomInt(0, 50);
                // 随机取数，测试价格
                int c2 = RandomUtil.randomInt(0, priceArray.length);
                // 本周要过滤未来时间
                if (dateLimit.equals("week")) {
                    String nowDate = DateUtils.getDate();
                    // A negative compareDate result zeroes the count for that date, so days the
                    // code treats as still to come in the current week show 0 orders and a
                    // payMoney of "0.00".
                    int dif = DateUtil.compareDate(nowDate, date, "yyyy-MM-dd");
                    if (dif < 0) {
                        c1 = 0;
                    }
                }

                Map<String, Object> map = new HashMap<>();
                map.put("count", c1);
                // 这里默认每个套餐卖c1份,计算它的总价为 价格 * 数量，保留两位小数
                map.put("payMoney", String.format("%.2f", (c1 * priceArray[c2])));
                map.put("payTime", date);
                dataList.add(map);
            });
            return dataList;
        }

        if (dateLimit.equals("month") || dateLimit.equals("preMonth")) {
            List<String> listDate = DateUtil.getListDate(dateLimit);

            listDate.forEach(date -> {
                // 测试用随机订单数量
                int c1 = RandomUtil.randomInt(0, 200);

                // 随机取数，测试价格
                int c2 = RandomUtil.randomInt(0, priceArray.length);

                // 本月要过滤未来时间
                if (dateLimit.equals("month")) {
                    String nowDate = DateUtils.getDate();
                    // Applies the same rule to the current month; the previous month is left
                    // unfiltered.
                    int dif = DateUtil.compareDate(nowDate, date, "yyyy-MM-dd");
                    if (dif < 0) {
                        c1 = 0;
                    }
                }

                Map<String, Object> map = new HashMap<>();
                map.put("count", c1);
                // 这里默认每个套餐卖c1份,计算它的总价为 价格 * 数量，保留两位小数
                map.put("payMoney", String.format("%.2f", (c1 * priceArray[c2])));
                map.put("payTime", date);
                dataList.add(map);
            });
            return dataList;
        }

        // Yearly months get larger counts, 500 to 2399, and use the same zero-padded yyyy-MM
        // construction as parseOrderData.
        if (dateLimit.equals("year") || dateLimit.equals("preYear")) {
            List<String> listDate = new ArrayList<>();
            String year = "";

            // 获取本年和上一年各月份
            if (dateLimit.equals("year")) {
                year = DateUtil.nowYear();
            }
            if (dateLimit.equals("preYear")) {
                year = DateUtil.lastYear();
            }

            // 获取各月份 "2022-01"、"2022-02"、...
            for (int i = 1; i <= 12; i++) {
                String month = String.valueOf(i);
                if (i < 10) {
                    month = "0" + i;
                }

                listDate.add(year + "-" + month);
            }

            listDate.forEach(date -> {
                // 测试用随机订单数量
                int c1 = RandomUtil.randomInt(500, 2400);

                // 随机取数，测试价格
                int c2 = RandomUtil.randomInt(0, priceArray.length);

                // 本年要过滤未来时间的月份
                if (dateLimit.equals("year")) {
                    String nowDate = DateUtils.getDate();
                    // Only month numbers are compared, taken from the second dash-separated field;
                    // if today is in month 8, the rows for months 09 to 12 get count 0.
                    int month1 = Integer.parseInt(nowDate.split("-")[1]);
                    int month2 = Integer.parseInt(date.split("-")[1]);

                    if (month1 < month2) {
                        c1 = 0;
                    }
                }

                Map<String, Object> map = new HashMap<>();
                map.put("count", c1);
                // 这里默认每个套餐卖c1份,计算它的总价为 价格 * 数量，保留两位小数
                map.put("payMoney", String.format("%.2f", (c1 * priceArray[c2])));
                map.put("payTime", date);
                dataList.add(map);
            });
            return dataList;
        }

        return dataList;
    }


    /**
     * Generates random user counts per day for the 30-day chart; any other dateLimit gives an
     * empty list.
     */
    private List<Map<String, Object>> getTestUserGroupData(String dateLimit) {
        List<Map<String, Object>> dataList = new ArrayList<>();
        if (dateLimit.equals("lately30")) {
            List<String> listDate = DateUtil.getListDate(dateLimit);
            listDate.forEach(date -> {
                int c1 = RandomUtil.randomInt(0, 200);

                Map<String, Object> map = new HashMap<>();
                map.put("count", c1);
                map.put("createTime", date);

                dataList.add(map);
            });

            return dataList;
        }
        return dataList;
    }
}
