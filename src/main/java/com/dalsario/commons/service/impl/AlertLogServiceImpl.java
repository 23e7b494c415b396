/*
 * Reads the log of safety alert SMS sent for a user.
 */
package com.dalsario.commons.service.impl;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.dalsario.commons.dao.AlertLogDao;
import com.dalsario.commons.domain.AlertLog;
import com.dalsario.commons.service.AlertLogService;

import java.util.List;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 安全预警发送记录 服务实现类
 * </p>
 */
@Service
public class AlertLogServiceImpl extends ServiceImpl<AlertLogDao, AlertLog> implements AlertLogService {

    @Override
    public List<AlertLog> listBy(Long userId) {
        // Returns every log row of the user, with the highest ID first.
        return this.list(Wrappers.<AlertLog>lambdaQuery().eq(AlertLog::getUserId, userId).orderByDesc(AlertLog::getId));
    }
}
