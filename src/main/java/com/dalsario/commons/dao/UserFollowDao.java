package com.dalsario.commons.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dalsario.commons.domain.UserFollow;

/**
 * <p>
 * 关注 Mapper 接口
 */
public interface UserFollowDao extends BaseMapper<UserFollow> {

}
