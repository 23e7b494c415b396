/*
 * Serves the admin dashboard statistics under /api/admin/statistic. Summary, business and
 * user-source data come from StatisticDataService and are wrapped as tables. The five trend-chart
 * handlers choose between that service and StatisticDemoService based on an optional showDemo
 * flag. The user overview passes a date-limit string straight through.
 */
package com.dalsario.commons.controller;

import com.ruoyi.common.core.controller.BaseController;
import com.ruoyi.common.core.domain.ResResult;
import com.ruoyi.common.core.page.TableDataInfo;
import com.dalsario.commons.response.HomeBusinessResponse;
import com.dalsario.commons.response.HomeIndexResponse;
import com.dalsario.commons.response.HomeUserOverviewResponse;
import com.dalsario.commons.service.StatisticDataService;
import com.dalsario.commons.service.StatisticDemoService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;
import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@Slf4j
@RestController
@RequestMapping("/api/admin/statistic")
@Api(tags = "Q 全局数据统计 admin")
@AllArgsConstructor
public class StatisticControllerA extends BaseController {

    private StatisticDataService statisticDataService;
    private StatisticDemoService statisticDemoService;

    @ApiOperation("admin端首页-数据大纲")
    @RequestMapping(value = "/home/index", method = RequestMethod.GET)
    public TableDataInfo<List<HomeIndexResponse>> homeIndex() {
        // No startPage call comes before these table handlers, so toDataTable wraps whatever the
        // service returns without paging driven by the request.
        return toDataTable(statisticDataService.adminHomeIndexData());
    }

    @ApiOperation("admin端首页-经营数据")
    @RequestMapping(value = "/home/business", method = RequestMethod.GET)
    public TableDataInfo<List<HomeBusinessResponse>> adminHomeBusinessData() {
        return toDataTable(statisticDataService.adminHomeBusinessData());
    }

    @ApiOperation("admin端首页-用户来源统计")
    @RequestMapping(value = "/home/userPlatformCount", method = RequestMethod.GET)
    public TableDataInfo<Map<String, Object>> userPlatformCount() {
        // The rows here are plain maps rather than a response type, so the service sets their
        // keys.
        return toDataTable(statisticDataService.adminHomeUserPlatformCount());
    }

    /**
     * showDemo has no annotation, so Spring binds it from an optional query parameter with the
     * same name, and it is null when omitted.
     */
    @ApiOperation("admin端首页-30天订单量趋势")
    @RequestMapping(value = "/home/chart/order/30day", method = RequestMethod.GET)
    public ResResult<Map<String, Object>> chartOrderIn30Days(Boolean showDemo) {
        // Boolean.TRUE.equals handles null. showDemo=true gives demo data, while false or a
        // missing parameter falls through to the real query below.
        if (Boolean.TRUE.equals(showDemo)) {
            return ResResult.success(statisticDemoService.chartOrderIn30Days());
        }
        return ResResult.success(statisticDataService.chartOrderIn30Days());
    }

    @ApiOperation("admin端首页-周订单量趋势")
    @RequestMapping(value = "/home/chart/order/week", method = RequestMethod.GET)
    public ResResult<Map<String, Object>> chartOrderInWeek(Boolean showDemo) {
        // This uses the same switch as the 30-day chart: only an explicit true selects the demo
        // service.
        if (Boolean.TRUE.equals(showDemo)) {
            return ResResult.success(statisticDemoService.chartOrderInWeek());
        }
        return ResResult.success(statisticDataService.chartOrderInWeek());
    }

    @ApiOperation("admin端首页-月订单量趋势")
    @RequestMapping(value = "/home/chart/order/month", method = RequestMethod.GET)
    public ResResult<Map<String, Object>> chartOrderInMonth(Boolean showDemo) {
        // Same switch; for example, showDemo=false reaches chartOrderInMonth on the data service.
        if (Boolean.TRUE.equals(showDemo)) {
            return ResResult.success(statisticDemoService.chartOrderInMonth());
        }
        return ResResult.success(statisticDataService.chartOrderInMonth());
    }

    @ApiOperation("admin端首页-年订单量趋势")
    @RequestMapping(value = "/home/chart/order/year", method = RequestMethod.GET)
    public ResResult<Map<String, Object>> chartOrderInYear(Boolean showDemo) {
        // Same switch, choosing between the two chartOrderInYear methods.
        if (Boolean.TRUE.equals(showDemo)) {
            return ResResult.success(statisticDemoService.chartOrderInYear());
        }
        return ResResult.success(statisticDataService.chartOrderInYear());
    }

    @ApiOperation("admin端首页-30天注册用户趋势")
    @RequestMapping(value = "/home/chart/user/30day", method = RequestMethod.GET)
    public ResResult<Map<String, Object>> chartUser(Boolean showDemo) {
        // The registered-user trend uses the same switch, calling chartUserIn30Days on whichever
        // service is chosen.
        if (Boolean.TRUE.equals(showDemo)) {
            return ResResult.success(statisticDemoService.chartUserIn30Days());
        }
        return ResResult.success(statisticDataService.chartUserIn30Days());
    }

    @ApiOperation("用户概览列表")
    @RequestMapping(value = "home/user/overview", method = RequestMethod.GET)
    public ResResult<HomeUserOverviewResponse> homeUserOverview(@RequestParam(value = "dateLimit", defaultValue = "") String dateLimit) {
        // dateLimit defaults to an empty string when omitted, so the service always gets a
        // non-null value and interprets it itself.
        return ResResult.success(statisticDataService.adminHomeUserOverview(dateLimit));
    }

}
