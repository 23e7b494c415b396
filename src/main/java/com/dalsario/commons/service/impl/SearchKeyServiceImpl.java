/*
 * Adds a hot-word row named after the given keyword; other operations come from the generic
 * MyBatis-Plus service.
 */
package com.dalsario.commons.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.dalsario.commons.dao.SearchKeyDao;
import com.dalsario.commons.domain.SearchKey;
import com.dalsario.commons.service.SearchKeyService;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 搜索热词 服务实现类
 * </p>
 */
@Service
public class SearchKeyServiceImpl extends ServiceImpl<SearchKeyDao, SearchKey> implements SearchKeyService {

    @Override
    public Boolean createBy(String keyword) {
        // Does not check for an existing hot word with the same name.
        return this.save(new SearchKey().setName(keyword));
    }
}
