package com.dalsario.commons.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dalsario.commons.domain.CommentFake;

/**
 * <p>
 * A 虚假评论 Mapper 接口
 * </p>
 *
 */
public interface CommentFakeDao extends BaseMapper<CommentFake> {

}
