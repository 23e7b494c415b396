package com.dalsario.commons.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.dalsario.commons.domain.SearchKey;

/**
 * @Description 搜索热词接口类
 */
public interface SearchKeyService extends IService<SearchKey> {

    /**
     * 新增
     */
    Boolean createBy(String keyword);
}
