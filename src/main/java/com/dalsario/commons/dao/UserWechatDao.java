package com.dalsario.commons.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dalsario.commons.domain.UserWechat;

/**
 * <p>
 * 用户微信表 Mapper 接口
 * </p>
 *
 */
public interface UserWechatDao extends BaseMapper<UserWechat> {

}
