/*
 * Builds the statistics behind a shop owner's dashboard, a two-level team summary and the admin
 * home page, by querying DAOs and services and packing the results into maps and response objects.
 * The chart methods fetch rows grouped by date and turn them into a date-to-value map.
 * parseOrderData then lays those values onto a fixed, ordered list of slots and fills gaps with
 * zero. The user overview picks a current period and a comparison period from a keyword or a
 * "start,end" range. It fills the current period with every metric and the comparison period with
 * only three counts, and getCommonResponse then adds period-over-period percentages.
 */
package com.dalsario.commons.service.impl;

import cn.hutool.core.date.DateTime;
import cn.hutool.core.date.DateUnit;
import cn.hutool.core.date.DateUtil;
import cn.hutool.core.util.StrUtil;

import com.ruoyi.common.exception.ServiceException;
import com.dalsario.common.constants.Constants;
import com.dalsario.common.vo.DateLimitUtilVo;
import com.dalsario.commons.dao.CommentReplyDao;
import com.dalsario.commons.dao.OrdersProductDao;
import com.dalsario.commons.dao.ProductDao;
import com.dalsario.commons.dao.UserBrowseDao;
import com.dalsario.commons.dao.UserDao;
import com.dalsario.commons.domain.AppUser;
import com.dalsario.commons.response.HomeBusinessResponse;
import com.dalsario.commons.response.HomeIndexResponse;
import com.dalsario.commons.response.HomeUserOverviewResponse;
import com.dalsario.commons.service.CashOutService;
import com.dalsario.commons.service.CommentReplyService;
import com.dalsario.commons.service.MessageInfoService;
import com.dalsario.commons.service.OrdersProductService;
import com.dalsario.commons.service.OrdersRechargeService;
import com.dalsario.commons.service.OrdersVipService;
import com.dalsario.commons.service.PayDetailsService;
import com.dalsario.commons.service.ProductService;
import com.dalsario.commons.service.ShopJoinApplyService;
import com.dalsario.commons.service.StatisticDataService;
import com.dalsario.commons.service.UserService;
import com.dalsario.commons.service.UserShopService;
import com.dalsario.commons.service.UserVipService;
import com.dalsario.commons.service.UserVisitService;
import com.dalsario.commons.service.UserWorkerService;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.springframework.stereotype.Service;

@Service
@AllArgsConstructor
@Slf4j
public class StatisticDataServiceImpl implements StatisticDataService {

    /**
     * Data-access objects queried directly by the shop dashboard, the chart methods and the
     * platform count; they return raw sums, counts or row maps.
     */
    private OrdersProductDao ordersProductDao;
    private ProductDao productDao;
    private UserDao userDao;
    private CommentReplyDao commentReplyDao;
    private UserBrowseDao userBrowseDao;

    /**
     * Service-layer collaborators for the admin dashboard and user overview. Several expose a
     * per-date and a per-period variant of the same count, which the overview helpers below
     * combine.
     */
    private UserService userService;
    private PayDetailsService payDetailsService;
    private OrdersProductService ordersProductService;
    private OrdersRechargeService ordersRechargeService;
    private OrdersVipService ordersVipService;
    private UserVisitService userVisitService;
    private UserVipService userVipService;
    private ProductService productService;
    private CommentReplyService commentReplyService;
    private ShopJoinApplyService shopJoinApplyService;
    private UserWorkerService userWorkerService;
    private CashOutService cashOutService;
    private MessageInfoService messageInfoService;
    private UserShopService userShopService;

    /**
     * Gathers one shop user's dashboard. Lifetime order money, order count and average score are
     * queried with null time bounds. Money, count, refund, browse, comment and state-filtered
     * order figures are limited to startTime..endTime. The three product counts take no time
     * arguments at all, so they ignore the window. The three order-state counts differ only in the
     * state code passed to sumUserOrdersStateCount.
     */
    @Override
    public Map<String, Object> appShopIndexDatas(Long userId, String startTime, String endTime) {
        //总销售额
        BigDecimal sumOrdersMoney = ordersProductDao.sumUserOrdersMoney(userId, null, null);

        //总订单数
        Integer sumOrdersCount = ordersProductDao.sumUserOrdersCount(userId, null, null);

        //平均评分
        Float sumOrdersScore = ordersProductDao.avgUserOrdersScore(userId);

        //选中时间段总销售额
        BigDecimal ordersMoney = ordersProductDao.sumUserOrdersMoney(userId, startTime, endTime);

        //选中时间段订单数
        int ordersCount = ordersProductDao.sumUserOrdersCount(userId, startTime, endTime);

        //选中时间段退款总额
        BigDecimal refundMoney = ordersProductDao.sumUserOrdersRefundMoney(userId, startTime, endTime);

        //选中时间段浏览量
        Integer userBrowseCount = userBrowseDao.sumUserBrowseCount(userId, startTime, endTime);

        //选中时间段退款订单数
        Integer ordersRefundCount = ordersProductDao.sumUserOrdersStateCount(userId, 3, startTime, endTime);

        //选中时间段进行中的订单数
        Integer ordersUnderwayCount = ordersProductDao.sumUserOrdersStateCount(userId, 1, startTime, endTime);

        //选中时间段已完成订单数
        Integer ordersAccomplishCount = ordersProductDao.sumUserOrdersStateCount(userId, 2, startTime, endTime);

        //选中时间段新增评论
        Integer commentCount = commentReplyDao.userProductCommentCount(userId, startTime, endTime);

        //审核中
        Integer shenheCount = productDao.sumOtherProductCount(userId, 1);

        //上架数
        Integer shangCount = productDao.sumUserProductCount(userId, 0);

        //下架数
        Integer xiaCount = productDao.sumOtherProductCount(userId, 2);

        // A HashMap does not keep insertion order, so consumers can rely on the key names but not
        // on key order.
        Map<String, Object> result = new HashMap<>();
        // The sum* keys hold the unbounded totals; the unprefixed order keys below hold the
        // window-limited figures.
        result.put("sumOrdersMoney", sumOrdersMoney);
        result.put("sumOrdersCount", sumOrdersCount);
        result.put("sumOrdersScore", sumOrdersScore);

        result.put("ordersMoney", ordersMoney);
        result.put("ordersCount", ordersCount);
        result.put("refundMoney", refundMoney);
        result.put("userBrowseCount", userBrowseCount);
        result.put("ordersRefundCount", ordersRefundCount);

        result.put("ordersUnderwayCount", ordersUnderwayCount);
        result.put("ordersAccomplishCount", ordersAccomplishCount);
        result.put("commentCount", commentCount);
        // The three product counts use the keys shangCount, xiaCount and shenheCount exactly as
        // named; renaming a key changes the response contract.
        result.put("shangCount", shangCount);
        result.put("xiaCount", xiaCount);
        result.put("shenheCount", shenheCount);
        return result;
    }

    /**
     * Looks up the user for the invitation code, counts team members at levels 1 and 2 by that
     * code, and sums order money for both levels by user id. Example: teamACount 4 and teamBCount
     * 6 give teamCount 10; teamAMoney 12.5 and teamBMoney 7.5 give teamMoney 20.0.
     */
    @Override
    public Map<String, Object> appTeamUserStatistic(Long userId) {
        // The user row is needed only for its invitation code, which both team counts key on; the
        // order-money queries use userId directly.
        AppUser userInfo = userService.getById(userId);

        //我的一级团队人数
        Integer teamACount = userService.teamUserCount(userInfo.getInvitationCode(), 1);

        //我的二级团队人数
        Integer teamBCount = userService.teamUserCount(userInfo.getInvitationCode(), 2);

        // Integer addition unboxes both counts; the result is the combined level-1 plus level-2
        // head count.
        Integer teamCount = teamACount + teamBCount;

        //一级团队订单金额
        Double teamAMoney = ordersProductService.teamUserOrdersMoney(userId, 1);

        //二级团队订单金额
        Double teamBMoney = ordersProductService.teamUserOrdersMoney(userId, 2);

        // BigDecimal.valueOf(double) goes through Double.toString, so 0.1 becomes exactly 0.1
        // rather than the long binary expansion of the double. The total is a BigDecimal, while
        // the two parts stay Double in the map.
        BigDecimal teamMoney = BigDecimal.valueOf(teamAMoney).add(BigDecimal.valueOf(teamBMoney));

        Map<String, Object> result = new HashMap<>();
        result.put("teamCount", teamCount);
        result.put("teamMoney", teamMoney);

        result.put("teamACount", teamACount);
        result.put("teamBCount", teamBCount);
        result.put("teamAMoney", teamAMoney);
        result.put("teamBMoney", teamBMoney);

        return result;
    }

    /**
     * Returns user, order and revenue figures. Each is fetched four times with mode codes 0 to 3
     * and a null second argument, and the total, today, month and year keys are paired with codes
     * 0, 1, 2 and 3 in that order.
     */
    @Override
    public Map<String, Object> adminHomeDatas(String startTime, String endTime) {
        // 用户量统计
        Integer totalUsers = userService.getUserCount(0, null);
        Integer todayUsers = userService.getUserCount(1, null);
        Integer monthUsers = userService.getUserCount(2, null);
        Integer yearUsers = userService.getUserCount(3, null);

        // 订单数统计
        Integer totalOrders = ordersProductService.getOrdersCount(0, null);
        Integer todayOrders = ordersProductService.getOrdersCount(1, null);
        Integer monthOrders = ordersProductService.getOrdersCount(2, null);
        Integer yearOrders = ordersProductService.getOrdersCount(3, null);

        // 收入统计
        Double totalRevenue = payDetailsService.getPayMoney(0, null);
        Double todayRevenue = payDetailsService.getPayMoney(1, null);
        Double monthRevenue = payDetailsService.getPayMoney(2, null);
        Double yearRevenue = payDetailsService.getPayMoney(3, null);

        // 组合返回数据
        Map<String, Object> result = new HashMap<>();
        // Twelve keys, grouped by metric, each holding the value its service call returned
        // unchanged.
        result.put("totalUsers", totalUsers);
        result.put("todayUsers", todayUsers);
        result.put("monthUsers", monthUsers);
        result.put("yearUsers", yearUsers);

        result.put("totalOrders", totalOrders);
        result.put("todayOrders", todayOrders);
        result.put("monthOrders", monthOrders);
        result.put("yearOrders", yearOrders);

        result.put("totalRevenue", totalRevenue);
        result.put("todayRevenue", todayRevenue);
        result.put("monthRevenue", monthRevenue);
        result.put("yearRevenue", yearRevenue);

        return result;
    }

    /**
     * Builds eight title/value cards comparing today with yesterday. Both days are formatted as
     * yyyy-MM-dd strings, and each card calls the same per-date service method once for each day.
     * The list keeps the order in which the cards are added.
     */
    @Override
    public List<HomeIndexResponse> adminHomeIndexData() {
        // DateUtil.date() reads the server clock in the default time zone, so "today" and
        // "yesterday" are the server's calendar days.
        String today = DateUtil.date().toString("yyyy-MM-dd");
        String yesterday = DateUtil.yesterday().toString("yyyy-MM-dd");

        List<HomeIndexResponse> resultList = new ArrayList<>();
        // One variable is reused for every card, but a new instance is created before each add, so
        // list entries never share state.
        HomeIndexResponse response = null;

        response = new HomeIndexResponse();
        response.setTitle("新增用户");
        // Today's value is rendered with toString. Yesterday's value is built by string
        // concatenation, and here a unit suffix is appended after the number.
        response.setTodayValues(userService.getRegisterNumByDate(today).toString());
        response.setYesterdayValues(userService.getRegisterNumByDate(yesterday) + " 人");
        resultList.add(response);

        response = new HomeIndexResponse();
        response.setTitle("用户访问量");
        response.setTodayValues(userVisitService.getNumByDate(today).toString());
        response.setYesterdayValues(userVisitService.getNumByDate(yesterday).toString());
        resultList.add(response);

        response = new HomeIndexResponse();
        response.setTitle("新增会员");
        response.setTodayValues(userVipService.getNumByDate(today).toString());
        response.setYesterdayValues(userVipService.getNumByDate(yesterday) + " 人");
        resultList.add(response);

        response = new HomeIndexResponse();
        response.setTitle("会员充值");
        // The three money cards all use sumPayMoneyByDate and differ only in the type code passed
        // (2, 1 and 3). The count cards use their own services instead.
        response.setTodayValues(payDetailsService.sumPayMoneyByDate(today, 2).toString());
        response.setYesterdayValues(payDetailsService.sumPayMoneyByDate(yesterday, 2).toString());
        resultList.add(response);

        response = new HomeIndexResponse();
        response.setTitle("成交订单");
        response.setTodayValues(ordersProductService.getNumByDate(today).toString());
        response.setYesterdayValues(ordersProductService.getNumByDate(yesterday) + " 单");
        resultList.add(response);

        response = new HomeIndexResponse();
        response.setTitle("订单收入");
        response.setTodayValues(payDetailsService.sumPayMoneyByDate(today, 1).toString());
        response.setYesterdayValues(payDetailsService.sumPayMoneyByDate(yesterday, 1).toString());
        resultList.add(response);

        response = new HomeIndexResponse();
        response.setTitle("充值订单");
        response.setTodayValues(ordersRechargeService.getNumByDate(today).toString());
        response.setYesterdayValues(ordersRechargeService.getNumByDate(yesterday) + " 单");
        resultList.add(response);

        response = new HomeIndexResponse();
        response.setTitle("充值收入");
        response.setTodayValues(payDetailsService.sumPayMoneyByDate(today, 3).toString());
        response.setYesterdayValues(payDetailsService.sumPayMoneyByDate(yesterday, 3).toString());
        resultList.add(response);
        return resultList;
    }

    /**
     * Builds ten snapshot cards not tied to a date: nine counts and one payment sum. Each value is
     * turned into text with toString and placed under a fixed title, in the order added.
     */
    @Override
    public List<HomeBusinessResponse> adminHomeBusinessData() {
        List<HomeBusinessResponse> resultList = new ArrayList<>();
        HomeBusinessResponse response = null;
        response = new HomeBusinessResponse();
        response.setTitle("注册用户");
        // Passes null for both date bounds of getUserCountByDate.
        response.setValue(userService.getUserCountByDate(null, null).toString());
        resultList.add(response);

        response = new HomeBusinessResponse();
        response.setTitle("会员人数");
        response.setValue(userVipService.getValidNum().toString());
        resultList.add(response);

        response = new HomeBusinessResponse();
        response.setTitle("上架服务");
        response.setValue(productService.getValidNum().toString());
        resultList.add(response);

        response = new HomeBusinessResponse();
        response.setTitle("入驻店铺");
        response.setValue(userShopService.getNumByAll().toString());
        resultList.add(response);

        response = new HomeBusinessResponse();
        response.setTitle("评论数量");
        response.setValue(commentReplyService.getNumByAll().toString());
        resultList.add(response);

        response = new HomeBusinessResponse();
        response.setTitle("入驻待审核");
        // The status codes passed to getNumByStatus belong to each service: 1 here for join
        // applications, 0 below for cash-outs. They are not interchangeable.
        response.setValue(shopJoinApplyService.getNumByStatus(1).toString());
        resultList.add(response);

        response = new HomeBusinessResponse();
        response.setTitle("在岗技工");
        response.setValue(userWorkerService.getOnlineWorkerNum().toString());
        resultList.add(response);

        response = new HomeBusinessResponse();
        response.setTitle("提现待审核");
        response.setValue(cashOutService.getNumByStatus(0).toString());
        resultList.add(response);

        response = new HomeBusinessResponse();
        response.setTitle("投诉待处理");
        response.setValue(messageInfoService.getComplaintUndoNum().toString());
        resultList.add(response);

        response = new HomeBusinessResponse();
        response.setTitle("账户充值");
        // Sums payments with type code 3, the same code the index cards use for their
        // recharge-income card.
        response.setValue(payDetailsService.sumPayMoney(3).toString());
        resultList.add(response);

        return resultList;
    }


    /**
     * Pass-through: each map is one row exactly as userDao returns it.
     */
    @Override
    public List<Map<String, Object>> adminHomeUserPlatformCount() {
        return userDao.listUserPlatformCount();
    }

    /**
     * One DAO query over the lately30 window yields rows carrying payTime, count and payMoney. The
     * same rows feed both the quantity and the amount series, so the query runs once, and
     * parseOrderData pads each series to one entry per day.
     */
    @Override
    public Map<String, Object> chartOrderIn30Days() {
        Map<String, Object> resultMap = new HashMap<>();
        // The project's own DateUtil is written fully qualified because the Hutool DateUtil is
        // imported under the same simple name.
        DateLimitUtilVo dateLimit = com.dalsario.common.utils.DateUtil.getDateLimit("lately30");
        // The third argument is 10 for the daily charts and 7 for the yearly one. It must make the
        // DAO produce payTime keys in the form parseOrderData looks up, yyyy-MM-dd strings here.
        List<Map<String, Object>> dataList = ordersProductDao.listOrderGroupByDate(dateLimit.getStartTime(), dateLimit.getEndTime(), 10);

        resultMap.put("quantity", parseOrderData(getOrderCountGroupByDate(dataList), "lately30"));
        resultMap.put("amount", parseOrderData(getOrderPriceGroupByDate(dataList), "lately30"));
        return resultMap;
    }

    /**
     * Runs the grouped query twice, once for the current week and once for the previous week, and
     * returns four series: quantity and amount for each. Both weeks are keyed by the same weekday
     * labels, so the two series line up slot for slot.
     */
    @Override
    public Map<String, Object> chartOrderInWeek() {
        Map<String, Object> resultMap = new HashMap<>();

        DateLimitUtilVo dateLimit = com.dalsario.common.utils.DateUtil.getDateLimit("week");
        List<Map<String, Object>> dataList = ordersProductDao.listOrderGroupByDate(dateLimit.getStartTime(), dateLimit.getEndTime(), 10);

        // The previous window comes from the preWeek keyword, and its slot dates come from the
        // same keyword inside parseOrderData, so both must agree on which days form that week.
        DateLimitUtilVo preDateLimit = com.dalsario.common.utils.DateUtil.getDateLimit("preWeek");
        List<Map<String, Object>> preDataList = ordersProductDao.listOrderGroupByDate(preDateLimit.getStartTime(), preDateLimit.getEndTime(), 10);

        resultMap.put("quantity", parseOrderData(getOrderCountGroupByDate(dataList), "week"));
        resultMap.put("amount", parseOrderData(getOrderPriceGroupByDate(dataList), "week"));
        resultMap.put("preQuantity", parseOrderData(getOrderCountGroupByDate(preDataList), "preWeek"));
        resultMap.put("preAmount", parseOrderData(getOrderPriceGroupByDate(preDataList), "preWeek"));
        return resultMap;
    }

    /**
     * Same pattern for this month and last month. Slots are labelled "1", "2", ... by position, so
     * the two series can differ in length when the months have different numbers of days.
     */
    @Override
    public Map<String, Object> chartOrderInMonth() {
        Map<String, Object> resultMap = new HashMap<>();

        DateLimitUtilVo dateLimit = com.dalsario.common.utils.DateUtil.getDateLimit("month");
        List<Map<String, Object>> dataList = ordersProductDao.listOrderGroupByDate(dateLimit.getStartTime(), dateLimit.getEndTime(), 10);

        DateLimitUtilVo preDateLimit = com.dalsario.common.utils.DateUtil.getDateLimit("preMonth");
        List<Map<String, Object>> preDataList = ordersProductDao.listOrderGroupByDate(preDateLimit.getStartTime(), preDateLimit.getEndTime(), 10);

        resultMap.put("quantity", parseOrderData(getOrderCountGroupByDate(dataList), "month"));
        resultMap.put("amount", parseOrderData(getOrderPriceGroupByDate(dataList), "month"));
        resultMap.put("preQuantity", parseOrderData(getOrderCountGroupByDate(preDataList), "preMonth"));
        resultMap.put("preAmount", parseOrderData(getOrderPriceGroupByDate(preDataList), "preMonth"));
        return resultMap;
    }

    /**
     * Same pattern for this year and last year, but with the grouping argument 7. parseOrderData
     * looks these rows up under year-MM keys such as year + "-03".
     */
    @Override
    public Map<String, Object> chartOrderInYear() {
        Map<String, Object> resultMap = new HashMap<>();

        DateLimitUtilVo dateLimit = com.dalsario.common.utils.DateUtil.getDateLimit("year");
        List<Map<String, Object>> dataList = ordersProductDao.listOrderGroupByDate(dateLimit.getStartTime(), dateLimit.getEndTime(), 7);

        DateLimitUtilVo preDateLimit = com.dalsario.common.utils.DateUtil.getDateLimit("preYear");
        List<Map<String, Object>> preDataList = ordersProductDao.listOrderGroupByDate(preDateLimit.getStartTime(), preDateLimit.getEndTime(), 7);

        resultMap.put("quantity", parseOrderData(getOrderCountGroupByDate(dataList), "year"));
        resultMap.put("amount", parseOrderData(getOrderPriceGroupByDate(dataList), "year"));
        resultMap.put("preQuantity", parseOrderData(getOrderCountGroupByDate(preDataList), "preYear"));
        resultMap.put("preAmount", parseOrderData(getOrderPriceGroupByDate(preDataList), "preYear"));
        return resultMap;
    }

    /**
     * Counts new users per day over lately30 from rows keyed by createTime. It reuses
     * parseOrderData to pad the days, so the result uses the same MM-dd keys as the 30-day order
     * chart.
     */
    @Override
    public Map<String, Object> chartUserIn30Days() {
        DateLimitUtilVo dateLimit = com.dalsario.common.utils.DateUtil.getDateLimit("lately30");
        List<Map<String, Object>> dataList = userDao.listUserCountGroupByDate(dateLimit.getStartTime(), dateLimit.getEndTime(), 10);
        return parseOrderData(getUserCountGroupByDate(dataList), "lately30");
    }


    /**
     * Turns grouped order rows into a payTime → count map. If two rows share a payTime, the later
     * row overwrites the earlier one. An empty list gives an empty map, which parseOrderData pads
     * to all zeros.
     */
    private Map<Object, Object> getOrderCountGroupByDate(List<Map<String, Object>> list) {
        Map<Object, Object> resultMap = new HashMap<>();
        if (list.size() > 0) {
            list.forEach(dataMap -> {
                resultMap.put(dataMap.get("payTime"), dataMap.get("count"));
            });
        }
        return resultMap;
    }

    /**
     * Same as the count variant, but maps payTime → payMoney, so money values keep whatever
     * numeric type the DAO produced.
     */
    private Map<Object, Object> getOrderPriceGroupByDate(List<Map<String, Object>> list) {
        Map<Object, Object> resultMap = new HashMap<>();
        if (list.size() > 0) {
            list.forEach(dataMap -> {
                resultMap.put(dataMap.get("payTime"), dataMap.get("payMoney"));
            });
        }
        return resultMap;
    }

    /**
     * User-count variant, keyed on createTime instead of payTime.
     */
    private Map<Object, Object> getUserCountGroupByDate(List<Map<String, Object>> list) {
        Map<Object, Object> resultMap = new HashMap<>();
        if (list.size() > 0) {
            list.forEach(dataMap -> {
                resultMap.put(dataMap.get("createTime"), dataMap.get("count"));
            });
        }
        return resultMap;
    }

    /**
     * Lays grouped values onto a fixed, ordered list of slots for the named window, and the
     * LinkedHashMap keeps that slot order for the caller. Lookup uses containsKey with the date
     * string, so a grouped key matches only if it equals that string. A slot with no match gets
     * Integer 0, while a matched slot keeps the DAO's own value type. Any other dateLimit yields
     * an empty map.
     */
    private Map<String, Object> parseOrderData(Map<Object, Object> dataGroup, String dateLimit) {
        Map<String, Object> resultMap = new LinkedHashMap<>();

        // For lately30, each key drops its first five characters, so a yyyy-MM-dd string becomes
        // MM-dd. Within a 30-day list every MM-dd is distinct, so no slot overwrites another.
        if (dateLimit.equals("lately30")) {
            List<String> listDate = com.dalsario.common.utils.DateUtil.getListDate(dateLimit);
            listDate.forEach(day -> {
                Object value = 0;
                if (dataGroup.containsKey(day)) {
                    value = dataGroup.get(day);
                }
                resultMap.put(day.substring(5), value);
            });
            return resultMap;
        }

        // Labels come from Constants.WEEK_DAY_ARR by position, so the list from getListDate must
        // line up with that array, first date to first label.
        if (dateLimit.equals("week") || dateLimit.equals("preWeek")) {
            List<String> listDate = com.dalsario.common.utils.DateUtil.getListDate(dateLimit);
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

        // The label is the 1-based position in the list: the fifth date gets the key "5".
        if (dateLimit.equals("month") || dateLimit.equals("preMonth")) {
            List<String> listDate = com.dalsario.common.utils.DateUtil.getListDate(dateLimit);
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

        // The twelve month keys are built here from nowYear() or lastYear() instead of being
        // fetched. Single-digit months are zero-padded: i = 3 gives year + "-03", and i = 11 gives
        // year + "-11".
        if (dateLimit.equals("year") || dateLimit.equals("preYear")) {
            List<String> listDate = new ArrayList<>();
            String year = "";
            if (dateLimit.equals("year")) {
                year = com.dalsario.common.utils.DateUtil.nowYear();
            }
            if (dateLimit.equals("preYear")) {
                year = com.dalsario.common.utils.DateUtil.lastYear();
            }
            for (int i = 1; i <= 12; i++) {
                String month = String.valueOf(i);
                if (i < 10) month = "0" + i;
                listDate.add(year + "-" + month);
            }

            // Each month key is matched and then labelled with Constants.MONTH_ARR at the same
            // index, January at index 0.
            int i = 0;
            for (String date : listDate) {
                Object value = 0;
                if (dataGroup.containsKey(date)) {
                    value = dataGroup.get(date);
                }
                resultMap.put(Constants.MONTH_ARR[i], value);
                i++;
            }
            return resultMap;
        }
        // Reached for any window keyword other than the four groups above; the map is still empty
        // here.
        return resultMap;
    }

    /**
     * Picks a current period and a comparison period of the same length from dateLimit. dateLimit
     * is today, yesterday, lately7, lately30, week, month, year, or a "start,end" pair of dates.
     * The current period gets every metric, and the comparison period gets only the three counts
     * the ratios need. A current period that includes today is built as a period query up to
     * yesterday plus a one-day query for today, then merged field by field.
     */
    @Override
    public HomeUserOverviewResponse adminHomeUserOverview(String dateLimit) {
        // Blank input (null, empty or whitespace) is rejected before any branch, so the later
        // split never sees null.
        if (StrUtil.isBlank(dateLimit)) {
            throw new ServiceException("日期参数不能为空");
        }
        // Today is compared with yesterday. The comparison day uses the simple helper because
        // getCommonResponse reads only registerNum, activeUserNum and rechargeUserNum from it.
        if ("today".equals(dateLimit)) {
            HomeUserOverviewResponse nowDayData = getDataByDate(DateUtil.date().toString("yyyy-MM-dd"));
            DateTime yesterday = DateUtil.yesterday();
            String yesterdayStr = yesterday.toString("yyyy-MM-dd");
            HomeUserOverviewResponse yesterdayData = getSimpleDataByDate(yesterdayStr);

            return getCommonResponse(nowDayData, yesterdayData);
        } else if ("yesterday".equals(dateLimit)) {
            DateTime yesterday = DateUtil.yesterday();
            String yesterdayStr = yesterday.toString("yyyy-MM-dd");
            HomeUserOverviewResponse yesterdayData = getDataByDate(yesterdayStr);

            // The day before yesterday is found by stepping back one more day from yesterday.
            String beforeDay = DateUtil.offsetDay(yesterday, -1).toString("yyyy-MM-dd");
            HomeUserOverviewResponse beforeDayDta = getSimpleDataByDate(beforeDay);

            return getCommonResponse(yesterdayData, beforeDayDta);
        } else if ("lately7".equals(dateLimit)) {
            DateTime nowDate = DateUtil.date();
            //当天数据
            String nowDate1 = nowDate.toString("yyyy-MM-dd");
            HomeUserOverviewResponse nowDayData = getDataByDate(nowDate1);

            //近7日数据
            String beforeSevenDateStr = DateUtil.offsetDay(nowDate, -6).toString("yyyy-MM-dd");
            String yesterdayStr = DateUtil.yesterday().toString("yyyy-MM-dd");
            HomeUserOverviewResponse intervalDate = getDataByPeriod(beforeSevenDateStr, yesterdayStr);
            // 合并当日数据
            intervalDate.setRegisterNum(intervalDate.getRegisterNum() + nowDayData.getRegisterNum());
            intervalDate.setPageviews(intervalDate.getPageviews() + nowDayData.getPageviews());
            intervalDate.setActiveUserNum(intervalDate.getActiveUserNum() + nowDayData.getActiveUserNum());
            intervalDate.setOrderUserNum(intervalDate.getOrderUserNum() + nowDayData.getOrderUserNum());
            intervalDate.setRechargeUserNum(intervalDate.getRechargeUserNum() + nowDayData.getRechargeUserNum());
            intervalDate.setOrderPayUserNum(intervalDate.getOrderPayUserNum() + nowDayData.getOrderPayUserNum());
            intervalDate.setPayOrderAmount(intervalDate.getPayOrderAmount().add(nowDayData.getPayOrderAmount()));
            // Customer price is a ratio, so it is recomputed from the merged amount and merged
            // payer count rather than added. For example, 300.00 over 12 payers plus 100.00 over 3
            // payers gives 400.00 / 15 = 26.67, not 25.00 + 33.33.
            intervalDate.setCustomerPrice(commonCustomerPrice(intervalDate.getPayOrderAmount(), intervalDate.getOrderPayUserNum()));

            //再前7日数据
            String beforeFourteenDateStr = DateUtil.offsetDay(nowDate, -13).toString("yyyy-MM-dd");
            String beforeEightDateStr = DateUtil.offsetDay(nowDate, -7).toString("yyyy-MM-dd");
            // The comparison window runs from 13 to 7 days before today, also seven days. The
            // simple helper leaves its pageviews, order and amount fields unset, because only the
            // three ratios read this object.
            HomeUserOverviewResponse intervalDate2 = getSimpleDataByPeriod(beforeFourteenDateStr, beforeEightDateStr);
            return getCommonResponse(intervalDate, intervalDate2);
        } else if ("lately30".equals(dateLimit)) {
            DateTime nowDate = DateUtil.date();
            //当天数据
            String nowDate1 = nowDate.toString("yyyy-MM-dd");
            HomeUserOverviewResponse nowDayData = getDataByDate(nowDate1);

            //近30日数据
            String beforeSevenDateStr = DateUtil.offsetDay(nowDate, -29).toString("yyyy-MM-dd");
            String yesterdayStr = DateUtil.yesterday().toString("yyyy-MM-dd");
            HomeUserOverviewResponse intervalDate = getDataByPeriod(beforeSevenDateStr, yesterdayStr);
            // 合并当日数据
            intervalDate.setRegisterNum(intervalDate.getRegisterNum() + nowDayData.getRegisterNum());
            intervalDate.setPageviews(intervalDate.getPageviews() + nowDayData.getPageviews());
            intervalDate.setActiveUserNum(intervalDate.getActiveUserNum() + nowDayData.getActiveUserNum());
            intervalDate.setOrderUserNum(intervalDate.getOrderUserNum() + nowDayData.getOrderUserNum());
            intervalDate.setRechargeUserNum(intervalDate.getRechargeUserNum() + nowDayData.getRechargeUserNum());
            intervalDate.setOrderPayUserNum(intervalDate.getOrderPayUserNum() + nowDayData.getOrderPayUserNum());
            intervalDate.setPayOrderAmount(intervalDate.getPayOrderAmount().add(nowDayData.getPayOrderAmount()));
            intervalDate.setCustomerPrice(commonCustomerPrice(intervalDate.getPayOrderAmount(), intervalDate.getOrderPayUserNum()));

            //再前30日数据
            String beforeFourteenDateStr = DateUtil.offsetDay(nowDate, -59).toString("yyyy-MM-dd");
            // Here the variables named beforeFourteenDateStr and beforeEightDateStr hold the
            // bounds 59 and 30 days back, so the comparison window is also 30 days.
            String beforeEightDateStr = DateUtil.offsetDay(nowDate, -30).toString("yyyy-MM-dd");
            HomeUserOverviewResponse intervalDate2 = getSimpleDataByPeriod(beforeFourteenDateStr, beforeEightDateStr);
            return getCommonResponse(intervalDate, intervalDate2);
        } else if ("week".equals(dateLimit)) {
            //此周数据
            int dayOfWeek = DateUtil.thisDayOfWeek();
            DateTime nowDate = DateUtil.date();
            // Starts as an empty response. The second-day branch fills it with setters, while the
            // other two branches replace it with a fetched object.
            HomeUserOverviewResponse intervalDate = new HomeUserOverviewResponse();
            // Hutool's thisDayOfWeek follows Calendar numbering, where Sunday is 1 and Monday is
            // 2. So Monday uses today alone, and Tuesday adds Monday's and today's one-day
            // figures. Every other day, Sunday included, queries from Hutool's beginOfWeek through
            // yesterday and then adds today.
            if (dayOfWeek == 2) {
                //是本周的第一天
                intervalDate = getDataByDate(nowDate.toString("yyyy-MM-dd"));
            } else if (dayOfWeek == 3) {
                //是本周的第2天
                HomeUserOverviewResponse nowDayData = getDataByDate(nowDate.toString("yyyy-MM-dd"));
                String yesterdayStr = DateUtil.yesterday().toString("yyyy-MM-dd");
                HomeUserOverviewResponse yesterdayData = getDataByDate(yesterdayStr);

                // On the second day the two single days are summed directly, so no period query is
                // made.
                intervalDate.setRegisterNum(yesterdayData.getRegisterNum() + nowDayData.getRegisterNum());
                intervalDate.setPageviews(yesterdayData.getPageviews() + nowDayData.getPageviews());
                intervalDate.setActiveUserNum(yesterdayData.getActiveUserNum() + nowDayData.getActiveUserNum());
                intervalDate.setOrderUserNum(yesterdayData.getOrderUserNum() + nowDayData.getOrderUserNum());
                intervalDate.setRechargeUserNum(yesterdayData.getRechargeUserNum() + nowDayData.getRechargeUserNum());
                intervalDate.setOrderPayUserNum(yesterdayData.getOrderPayUserNum() + nowDayData.getOrderPayUserNum());
                intervalDate.setPayOrderAmount(yesterdayData.getPayOrderAmount().add(nowDayData.getPayOrderAmount()));
                intervalDate.setCustomerPrice(commonCustomerPrice(intervalDate.getPayOrderAmount(), intervalDate.getOrderPayUserNum()));
            } else {
                HomeUserOverviewResponse nowDayData = getDataByDate(nowDate.toString("yyyy-MM-dd"));
                //不是本周第一天
                String weekStartDateStr = DateUtil.beginOfWeek(nowDate).toString("yyyy-MM-dd");
                String yesterdayStr = DateUtil.yesterday().toString("yyyy-MM-dd");
                intervalDate = getDataByPeriod(weekStartDateStr, yesterdayStr);
                //本周实际数据
                intervalDate.setRegisterNum(intervalDate.getRegisterNum() + nowDayData.getRegisterNum());
                intervalDate.setPageviews(intervalDate.getPageviews() + nowDayData.getPageviews());
                intervalDate.setActiveUserNum(intervalDate.getActiveUserNum() + nowDayData.getActiveUserNum());
                intervalDate.setOrderUserNum(intervalDate.getOrderUserNum() + nowDayData.getOrderUserNum());
                intervalDate.setRechargeUserNum(intervalDate.getRechargeUserNum() + nowDayData.getRechargeUserNum());
                intervalDate.setOrderPayUserNum(intervalDate.getOrderPayUserNum() + nowDayData.getOrderPayUserNum());
                intervalDate.setPayOrderAmount(intervalDate.getPayOrderAmount().add(nowDayData.getPayOrderAmount()));
                intervalDate.setCustomerPrice(commonCustomerPrice(intervalDate.getPayOrderAmount(), intervalDate.getOrderPayUserNum()));
            }

            //上周数据
            DateTime offsetWeek = DateUtil.offsetWeek(nowDate, -1);
            // Last week is the whole week containing the date one week back, from beginOfWeek to
            // endOfWeek, while the current week may be only partly over.
            String beforeWeekStartDateStr = DateUtil.beginOfWeek(offsetWeek).toString("yyyy-MM-dd");
            String beforeWeekEndDateStr = DateUtil.endOfWeek(offsetWeek).toString("yyyy-MM-dd");
            HomeUserOverviewResponse intervalDate2 = getSimpleDataByPeriod(beforeWeekStartDateStr, beforeWeekEndDateStr);

            return getCommonResponse(intervalDate, intervalDate2);
        } else if ("month".equals(dateLimit)) {
            //此月数据
            int dayOfMonth = DateUtil.thisDayOfMonth();
            DateTime nowDate = DateUtil.date();
            HomeUserOverviewResponse intervalDate = new HomeUserOverviewResponse();
            // thisDayOfMonth is 1-based. Day 1 uses today alone, and day 2 adds yesterday's and
            // today's one-day figures. Later days query from the first of the month through
            // yesterday and then add today.
            if (dayOfMonth == 1) {
                //是本月第一天
                intervalDate = getDataByDate(nowDate.toString("yyyy-MM-dd"));
            } else if (dayOfMonth == 2) {
                //是本月的第2天
                HomeUserOverviewResponse nowDayData = getDataByDate(nowDate.toString("yyyy-MM-dd"));
                String yesterdayStr = DateUtil.yesterday().toString("yyyy-MM-dd");
                HomeUserOverviewResponse yesterdayData = getDataByDate(yesterdayStr);

                intervalDate.setRegisterNum(yesterdayData.getRegisterNum() + nowDayData.getRegisterNum());
                intervalDate.setPageviews(yesterdayData.getPageviews() + nowDayData.getPageviews());
                intervalDate.setActiveUserNum(yesterdayData.getActiveUserNum() + nowDayData.getActiveUserNum());
                intervalDate.setOrderUserNum(yesterdayData.getOrderUserNum() + nowDayData.getOrderUserNum());
                intervalDate.setRechargeUserNum(yesterdayData.getRechargeUserNum() + nowDayData.getRechargeUserNum());
                intervalDate.setOrderPayUserNum(yesterdayData.getOrderPayUserNum() + nowDayData.getOrderPayUserNum());
                intervalDate.setPayOrderAmount(yesterdayData.getPayOrderAmount().add(nowDayData.getPayOrderAmount()));
                intervalDate.setCustomerPrice(commonCustomerPrice(intervalDate.getPayOrderAmount(), intervalDate.getOrderPayUserNum()));
            } else {
                HomeUserOverviewResponse nowDayData = getDataByDate(nowDate.toString("yyyy-MM-dd"));
                //不是本月第一天
                String monthStartDateStr = DateUtil.beginOfMonth(nowDate).toString("yyyy-MM-dd");
                String yesterdayStr = DateUtil.yesterday().toString("yyyy-MM-dd");
                intervalDate = getDataByPeriod(monthStartDateStr, yesterdayStr);
                //本月实际数据
                intervalDate.setRegisterNum(intervalDate.getRegisterNum() + nowDayData.getRegisterNum());
                intervalDate.setPageviews(intervalDate.getPageviews() + nowDayData.getPageviews());
                intervalDate.setActiveUserNum(intervalDate.getActiveUserNum() + nowDayData.getActiveUserNum());
                intervalDate.setOrderUserNum(intervalDate.getOrderUserNum() + nowDayData.getOrderUserNum());
                intervalDate.setRechargeUserNum(intervalDate.getRechargeUserNum() + nowDayData.getRechargeUserNum());
                intervalDate.setOrderPayUserNum(intervalDate.getOrderPayUserNum() + nowDayData.getOrderPayUserNum());
                intervalDate.setPayOrderAmount(intervalDate.getPayOrderAmount().add(nowDayData.getPayOrderAmount()));
                intervalDate.setCustomerPrice(commonCustomerPrice(intervalDate.getPayOrderAmount(), intervalDate.getOrderPayUserNum()));
            }

            //上月数据
            DateTime offsetMonth = DateUtil.offsetMonth(nowDate, -1);
            // offsetMonth by -1 lands inside the previous month even from a day number that month
            // lacks, because Calendar-style month arithmetic clamps to its last day. That month's
            // first to last day forms the comparison window.
            String beforeMonthStartDateStr = DateUtil.beginOfMonth(offsetMonth).toString("yyyy-MM-dd");
            String beforeMonthEndDateStr = DateUtil.endOfMonth(offsetMonth).toString("yyyy-MM-dd");
            HomeUserOverviewResponse intervalDate2 = getSimpleDataByPeriod(beforeMonthStartDateStr, beforeMonthEndDateStr);

            return getCommonResponse(intervalDate, intervalDate2);
        } else if ("year".equals(dateLimit)) {
            //此年数据
            DateTime nowDate = DateUtil.date();
            HomeUserOverviewResponse intervalDate = new HomeUserOverviewResponse();
            // The day of the year is found by comparing formatted strings: today equal to
            // beginOfYear means the first day, and yesterday equal to it means the second day.
            String beginOfYear = DateUtil.beginOfYear(nowDate).toString("yyyy-MM-dd");
            String yesterdayStr = DateUtil.yesterday().toString("yyyy-MM-dd");
            if (beginOfYear.equals(nowDate.toString("yyyy-MM-dd"))) {
                //是本年第一天
                intervalDate = getDataByDate(nowDate.toString("yyyy-MM-dd"));
            } else if (beginOfYear.equals(yesterdayStr)) {
                //是本年第二天
                HomeUserOverviewResponse nowDayData = getDataByDate(nowDate.toString("yyyy-MM-dd"));
                HomeUserOverviewResponse yesterdayData = getDataByDate(yesterdayStr);

                intervalDate.setRegisterNum(yesterdayData.getRegisterNum() + nowDayData.getRegisterNum());
                intervalDate.setPageviews(yesterdayData.getPageviews() + nowDayData.getPageviews());
                intervalDate.setActiveUserNum(yesterdayData.getActiveUserNum() + nowDayData.getActiveUserNum());
                intervalDate.setOrderUserNum(yesterdayData.getOrderUserNum() + nowDayData.getOrderUserNum());
                intervalDate.setRechargeUserNum(yesterdayData.getRechargeUserNum() + nowDayData.getRechargeUserNum());
                intervalDate.setOrderPayUserNum(yesterdayData.getOrderPayUserNum() + nowDayData.getOrderPayUserNum());
                intervalDate.setPayOrderAmount(yesterdayData.getPayOrderAmount().add(nowDayData.getPayOrderAmount()));
                intervalDate.setCustomerPrice(commonCustomerPrice(intervalDate.getPayOrderAmount(), intervalDate.getOrderPayUserNum()));
            } else {
                HomeUserOverviewResponse nowDayData = getDataByDate(nowDate.toString("yyyy-MM-dd"));
                //不是本年第一天
                intervalDate = getDataByPeriod(beginOfYear, yesterdayStr);
                //本年实际数据
                intervalDate.setRegisterNum(intervalDate.getRegisterNum() + nowDayData.getRegisterNum());
                intervalDate.setPageviews(intervalDate.getPageviews() + nowDayData.getPageviews());
                intervalDate.setActiveUserNum(intervalDate.getActiveUserNum() + nowDayData.getActiveUserNum());
                intervalDate.setOrderUserNum(intervalDate.getOrderUserNum() + nowDayData.getOrderUserNum());
                intervalDate.setRechargeUserNum(intervalDate.getRechargeUserNum() + nowDayData.getRechargeUserNum());
                intervalDate.setOrderPayUserNum(intervalDate.getOrderPayUserNum() + nowDayData.getOrderPayUserNum());
                intervalDate.setPayOrderAmount(intervalDate.getPayOrderAmount().add(nowDayData.getPayOrderAmount()));
                intervalDate.setCustomerPrice(commonCustomerPrice(intervalDate.getPayOrderAmount(), intervalDate.getOrderPayUserNum()));
            }

            //上年数据
            DateTime offsetYear = DateUtil.offsetDay(DateUtil.beginOfYear(nowDate), -1);
            // offsetYear is one day before this year's first day, which always falls in the
            // previous year. Its beginOfYear and endOfYear give last year's full range.
            String beforeYearStartDateStr = DateUtil.beginOfYear(offsetYear).toString("yyyy-MM-dd");
            String beforeYearEndDateStr = DateUtil.endOfYear(offsetYear).toString("yyyy-MM-dd");
            HomeUserOverviewResponse intervalDate2 = getSimpleDataByPeriod(beforeYearStartDateStr, beforeYearEndDateStr);

            return getCommonResponse(intervalDate, intervalDate2);
        } else {
            //时间区间选择
            String[] split = dateLimit.split(",");
            // A custom range expects "start,end". Fewer than two comma-separated parts is
            // rejected, and any parts after the second are ignored.
            if (split.length < 2) {
                throw new ServiceException("请选择正确的时间范围");
            }
            // parseDate reads each part as a date and throws on text it cannot parse.
            DateTime startDate = DateUtil.parseDate(split[0]);
            DateTime endDate = DateUtil.parseDate(split[1]);
            //选了2个时间，判断2个时间是否是同一天
            if (DateUtil.isSameDay(startDate, endDate)) {
                //是同一天
                String dateStr = startDate.toString("yyyy-MM-dd");
                // A single selected day equal to today is compared with yesterday; any other
                // single day is compared with the day before it.
                if (DateUtil.isSameDay(startDate, DateUtil.date())) {
                    //选中了今天
                    HomeUserOverviewResponse nowDayData = getDataByDate(DateUtil.date().toString("yyyy-MM-dd"));
                    DateTime yesterday = DateUtil.yesterday();
                    String yesterdayStr = yesterday.toString("yyyy-MM-dd");
                    HomeUserOverviewResponse yesterdayData = getSimpleDataByDate(yesterdayStr);
                    return getCommonResponse(nowDayData, yesterdayData);
                } else {
                    //普通的一天
                    HomeUserOverviewResponse dayData = getDataByDate(dateStr);
                    String beforeDateStr = DateUtil.offsetDay(startDate, -1).toString("yyyy-MM-dd");
                    HomeUserOverviewResponse beforeDayData = getSimpleDataByDate(beforeDateStr);
                    return getCommonResponse(dayData, beforeDayData);
                }
            } else {
                //不是同一天
                if (startDate.compareTo(endDate) >= 0) {
                    // Reaching this point means the two days differ, so only start after end is
                    // rejected; equal days were handled above.
                    throw new ServiceException("请选择正确的时间范围");
                }
                //开始时间至少早于结束时间
                long between = DateUtil.between(startDate, endDate, DateUnit.DAY);
                HomeUserOverviewResponse intervalDate = new HomeUserOverviewResponse();
                // A start equal to today means the end lies ahead. That case queries from start
                // through yesterday and adds today's one-day figures. Any other start is queried
                // directly from start to end.
                if (DateUtil.isSameDay(startDate, DateUtil.date())) {
                    //是今天
                    HomeUserOverviewResponse nowDayData = getDataByDate(DateUtil.date().toString("yyyy-MM-dd"));
                    String yesterdayStr = DateUtil.yesterday().toString("yyyy-MM-dd");
                    intervalDate = getDataByPeriod(startDate.toString("yyyy-MM-dd"), yesterdayStr);

                    intervalDate.setRegisterNum(intervalDate.getRegisterNum() + nowDayData.getRegisterNum());
                    intervalDate.setPageviews(intervalDate.getPageviews() + nowDayData.getPageviews());
                    intervalDate.setActiveUserNum(intervalDate.getActiveUserNum() + nowDayData.getActiveUserNum());
                    intervalDate.setOrderUserNum(intervalDate.getOrderUserNum() + nowDayData.getOrderUserNum());
                    intervalDate.setRechargeUserNum(intervalDate.getRechargeUserNum() + nowDayData.getRechargeUserNum());
                    intervalDate.setOrderPayUserNum(intervalDate.getOrderPayUserNum() + nowDayData.getOrderPayUserNum());
                    intervalDate.setPayOrderAmount(intervalDate.getPayOrderAmount().add(nowDayData.getPayOrderAmount()));
                    intervalDate.setCustomerPrice(commonCustomerPrice(intervalDate.getPayOrderAmount(), intervalDate.getOrderPayUserNum()));
                } else {
                    //不是今天
                    intervalDate = getDataByPeriod(startDate.toString("yyyy-MM-dd"), endDate.toString("yyyy-MM-dd"));
                }

                //上次期间
                String beforeDateStr = DateUtil.offsetDay(startDate, -((int) between + 1)).toString("yyyy-MM-dd");
                // The comparison window ends the day before start and begins between + 1 days
                // before start, matching the selected range's length. For example, a start on the
                // 10th and an end on the 16th give between 6, so the comparison runs from the 3rd
                // to the 9th, seven days each.
                String beforeEndDateStr = DateUtil.offsetDay(startDate, -1).toString("yyyy-MM-dd");
                HomeUserOverviewResponse intervalDate2 = getSimpleDataByPeriod(beforeDateStr, beforeEndDateStr);

                return getCommonResponse(intervalDate, intervalDate2);
            }
        }
    }

    /**
     * Collects all eight overview metrics for one yyyy-MM-dd day. Order users and paying order
     * users come from the same service method, differing only by the boolean flag. Customer price
     * is the paid amount divided by the paying users.
     */
    private HomeUserOverviewResponse getDataByDate(String date) {
        Integer registerNum = userService.getRegisterNumByDate(date);
        Integer pageviews = userVisitService.getNumByDate(date);
        Integer activeUserNum = userVisitService.getActiveUserNumByDate(date);
        Integer orderUserNum = ordersProductService.getOrderUserNumByDate(date, false);
        Integer orderPayUserNum = ordersProductService.getOrderUserNumByDate(date, true);
        Integer rechargeUserNum = ordersRechargeService.getRechargeUserNumByDate(date);
        BigDecimal payOrderAmount = ordersProductService.getPayOrderAmountByDate(date);
        BigDecimal customerPrice = commonCustomerPrice(payOrderAmount, orderPayUserNum);

        HomeUserOverviewResponse response = new HomeUserOverviewResponse();
        response.setRegisterNum(registerNum);
        response.setPageviews(pageviews);
        response.setActiveUserNum(activeUserNum);
        response.setOrderUserNum(orderUserNum);
        response.setRechargeUserNum(rechargeUserNum);
        response.setOrderPayUserNum(orderPayUserNum);
        response.setPayOrderAmount(payOrderAmount);
        response.setCustomerPrice(customerPrice);
        return response;
    }

    /**
     * Fills only registerNum, activeUserNum and rechargeUserNum, the three fields
     * getCommonResponse compares; every other field keeps the response object's default.
     */
    private HomeUserOverviewResponse getSimpleDataByDate(String date) {
        Integer registerNum = userService.getRegisterNumByDate(date);
        Integer activeUserNum = userVisitService.getActiveUserNumByDate(date);
        Integer rechargeUserNum = ordersRechargeService.getRechargeUserNumByDate(date);

        HomeUserOverviewResponse response = new HomeUserOverviewResponse();
        response.setRegisterNum(registerNum);
        response.setActiveUserNum(activeUserNum);
        response.setRechargeUserNum(rechargeUserNum);
        return response;
    }

    /**
     * Collects the same eight metrics as getDataByDate, but over a start..end range through the
     * services' ByPeriod methods. Callers that include today add today's figures into the returned
     * object.
     */
    private HomeUserOverviewResponse getDataByPeriod(String startDate, String endDate) {
        Integer registerNum = userService.getRegisterNumByPeriod(startDate, endDate);
        Integer pageviews = userVisitService.getNumByPeriod(startDate, endDate);
        Integer activeUserNum = userVisitService.getActiveUserNumByPeriod(startDate, endDate);
        Integer orderUserNum = ordersProductService.getOrderUserNumByPeriod(startDate, endDate, false);
        Integer orderPayUserNum = ordersProductService.getOrderUserNumByPeriod(startDate, endDate, true);
        Integer rechargeUserNum = ordersRechargeService.getRechargeUserNumByPeriod(startDate, endDate);
        BigDecimal payOrderAmount = ordersProductService.getPayOrderAmountByPeriod(startDate, endDate);
        BigDecimal customerPrice = commonCustomerPrice(payOrderAmount, orderPayUserNum);

        HomeUserOverviewResponse response = new HomeUserOverviewResponse();
        response.setRegisterNum(registerNum);
        response.setPageviews(pageviews);
        response.setActiveUserNum(activeUserNum);
        response.setOrderUserNum(orderUserNum);
        response.setRechargeUserNum(rechargeUserNum);
        response.setOrderPayUserNum(orderPayUserNum);
        response.setPayOrderAmount(payOrderAmount);
        response.setCustomerPrice(customerPrice);
        return response;
    }

    /**
     * Period counterpart of getSimpleDataByDate: three queries instead of seven, filling just the
     * fields the ratios read.
     */
    private HomeUserOverviewResponse getSimpleDataByPeriod(String startDate, String endDate) {
        Integer registerNum = userService.getRegisterNumByPeriod(startDate, endDate);
        Integer activeUserNum = userVisitService.getActiveUserNumByPeriod(startDate, endDate);
        Integer rechargeUserNum = ordersRechargeService.getRechargeUserNumByPeriod(startDate, endDate);

        HomeUserOverviewResponse response = new HomeUserOverviewResponse();
        response.setRegisterNum(registerNum);
        response.setActiveUserNum(activeUserNum);
        response.setRechargeUserNum(rechargeUserNum);
        return response;
    }

    /**
     * Returns the average paid amount per paying user, rounded half-up to two places: 100.00 over
     * 3 users gives 33.33, and 0.05 over 2 gives 0.03. No payers or a zero amount returns
     * BigDecimal.ZERO, which also keeps divide from ever getting a zero divisor.
     */
    private BigDecimal commonCustomerPrice(BigDecimal amount, Integer peopleNum) {
        if (peopleNum.equals(0)) {
            return BigDecimal.ZERO;
        }
        // compareTo is used rather than equals, so 0.00 with scale 2 still counts as zero.
        if (BigDecimal.ZERO.compareTo(amount) == 0) {
            return BigDecimal.ZERO;
        }
        return amount.divide(BigDecimal.valueOf(peopleNum), 2, BigDecimal.ROUND_HALF_UP);
    }

    /**
     * Writes three percentage strings onto the first response and returns that same object; the
     * second response is only read.
     */
    private HomeUserOverviewResponse getCommonResponse(HomeUserOverviewResponse response, HomeUserOverviewResponse tempResponse) {
        response.setRegisterNumRatio(calculateRatio(response.getRegisterNum(), tempResponse.getRegisterNum()));
        response.setActiveUserNumRatio(calculateRatio(response.getActiveUserNum(), tempResponse.getActiveUserNum()));
        response.setRechargeUserNumRatio(calculateRatio(response.getRechargeUserNum(), tempResponse.getRechargeUserNum()));
        return response;
    }

    /**
     * Returns the change from beforeData to data as a whole-number percent string. Equal values
     * give "0%", including 0 against 0. A zero baseline with any non-zero current value gives
     * "100%". Otherwise the relative change is rounded to two places, then scaled: 150 against 120
     * gives "25%", 90 against 120 gives "-25%", and 4 against 3 gives 0.33, so "33%".
     */
    private String calculateRatio(Integer data, Integer beforeData) {
        if (data - beforeData == 0) {
            return "0%";
        }
        if (beforeData.equals(0)) {
            return "100%";
        }
        BigDecimal bigDecimal = new BigDecimal(data);
        BigDecimal beforeBigDecimal = new BigDecimal(beforeData);
        // Rounding half-up to two places fixes the precision here, so the percentage moves in
        // steps of 1%.
        BigDecimal ratio = bigDecimal.subtract(beforeBigDecimal).divide(beforeBigDecimal, 2, RoundingMode.HALF_UP);
        // Multiplying by ten twice scales the fraction to percent, and intValue drops the trailing
        // zeros: 0.25 becomes 25.00 and then 25.
        int intValue = ratio.multiply(BigDecimal.TEN).multiply(BigDecimal.TEN).intValue();
        return intValue + "%";
    }

}
