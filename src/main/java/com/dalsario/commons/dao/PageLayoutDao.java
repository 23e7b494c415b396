package com.dalsario.commons.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dalsario.commons.domain.PageLayout;

/**
 * <p>
 * PL 页面布局 Mapper 接口
 * </p>
 *
 */
public interface PageLayoutDao extends BaseMapper<PageLayout> {

}
