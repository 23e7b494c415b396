/*
 * Stores each keyword a user searches as a new row, lists that user's rows newest first, and
 * clears them all.
 */
package com.dalsario.commons.service.impl;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.dalsario.commons.dao.SearchHistoryDao;
import com.dalsario.commons.domain.SearchHistory;
import com.dalsario.commons.service.SearchHistoryService;

import java.util.List;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 搜索历史 服务实现类
 * </p>
 */
@Service
public class SearchHistoryServiceImpl extends ServiceImpl<SearchHistoryDao, SearchHistory> implements SearchHistoryService {

    @Override
    public Boolean insertSearch(String keyword, Long userId) {
        // Every call adds a row, so a repeated keyword appears repeatedly.
        return this.save(new SearchHistory().setKeyword(keyword).setUserId(userId));
    }

    @Override
    public Boolean deleteAll(Long userId) {
        return this.remove(Wrappers.<SearchHistory>lambdaQuery().eq(SearchHistory::getUserId, userId));
    }

    @Override
    public List<SearchHistory> getSearchInfos(Long userId) {
        // Rows sharing a createTime are ordered by id, highest first.
        return this.list(Wrappers.<SearchHistory>lambdaQuery().eq(SearchHistory::getUserId, userId)
                .orderByDesc(SearchHistory::getCreateTime).orderByDesc(SearchHistory::getId));
    }
}
