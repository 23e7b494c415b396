package com.dalsario.commons.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.dalsario.commons.domain.HelpClassify;

import java.util.List;

public interface HelpClassifyService extends IService<HelpClassify> {

    /**
     * Filters help categories by grade, status and keyword.
     */
    List<HelpClassify> getHelpClassifyList(Integer grade, Integer status, String keyword);

    /**
     * 获取文章列表[H5]
     */
    List<HelpClassify> getHelpList(Integer cid);
}
