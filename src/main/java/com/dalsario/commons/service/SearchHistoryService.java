package com.dalsario.commons.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.dalsario.commons.domain.SearchHistory;

import java.util.List;

/**
 * @Description 搜索历史接口类
 */
public interface SearchHistoryService extends IService<SearchHistory> {

    /**
     * 新增记录
     */
    Boolean insertSearch(String keyword, Long userId);

    /**
     * 根据用户id，删除搜索记录
     */
    Boolean deleteAll(Long userId);

    /**
     * 根据用户id，获取搜索历史记录
     */
    List<SearchHistory> getSearchInfos(Long userId);
}
