package com.dalsario.commons.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dalsario.commons.domain.SearchKey;

/**
 * <p>
 * J 搜索词 Mapper 接口
 * </p>
 *
 */
public interface SearchKeyDao extends BaseMapper<SearchKey> {

}
