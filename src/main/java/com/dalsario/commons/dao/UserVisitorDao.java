/*
 * Mapper for UserVisitor with BaseMapper CRUD plus a lookup by user.
 */
package com.dalsario.commons.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dalsario.commons.domain.UserVisitor;
import com.dalsario.commons.response.UserVisitorResponse;

import java.util.List;

/**
 * <p>
 * 用户访客表 Mapper 接口
 * </p>
 *
 */
public interface UserVisitorDao extends BaseMapper<UserVisitor> {

    List<UserVisitorResponse> listByUserId(Long userId);

}
