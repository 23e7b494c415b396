/*
 * Serves two app statistics endpoints for logged-in users. Each passes the caller's userId, taken
 * from a request attribute, to StatisticDataService: shop index data over an optional time range,
 * and team statistics.
 */
package com.dalsario.commons.controller;

import com.ruoyi.common.core.controller.BaseController;
import com.ruoyi.common.core.domain.ResResult;
import com.dalsario.common.annotation.Login;
import com.dalsario.commons.service.StatisticDataService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import lombok.AllArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.springframework.web.bind.annotation.RequestAttribute;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

@Slf4j
@RestController
@RequestMapping("/api/app/statistic")
@Api(tags = "Q 全局数据统计 app")
@AllArgsConstructor
public class StatisticControllerF extends BaseController {

    private StatisticDataService statisticDataService;

    @Login
    @ApiOperation("商户首页数据统计")
    @RequestMapping(value = "/shopData", method = RequestMethod.GET)
    public ResResult shopData(@RequestAttribute Long userId,
                              String startTime, String endTime) {
        // startTime and endTime have no annotation, so Spring binds them from query parameters
        // with the same names as optional strings, and they are null when absent.
        return ResResult.success(statisticDataService.appShopIndexDatas(userId, startTime, endTime));
    }

    @Login
    @ApiOperation("团队数据统计")
    @RequestMapping(value = "/teamData", method = RequestMethod.GET)
    public ResResult teamStatistics(@RequestAttribute Long userId) {
        // Takes only the caller's ID, so the client cannot choose a team or user.
        return ResResult.success(statisticDataService.appTeamUserStatistic(userId));
    }
}
