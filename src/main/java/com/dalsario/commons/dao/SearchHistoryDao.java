package com.dalsario.commons.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dalsario.commons.domain.SearchHistory;

/**
 * <p>
 * J 搜索历史记录 Mapper 接口
 * </p>
 *
 */
public interface SearchHistoryDao extends BaseMapper<SearchHistory> {

}
