package com.dalsario.commons.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dalsario.commons.domain.WechatPayInfo;

/**
 * <p>
 * 微信支付信息表 Mapper 接口
 * </p>
 *
 */
public interface WechatPayInfoDao extends BaseMapper<WechatPayInfo> {

}
