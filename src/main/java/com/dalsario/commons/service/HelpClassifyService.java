/*
 * Service for help categories, adding to the IService base a filtered admin list and an H5 list
 * keyed only by type.
 */
package com.dalsario.commons.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.dalsario.commons.domain.HelpClassify;

import java.util.List;

public interface HelpClassifyService extends IService<HelpClassify> {

    /**
     * Filters help categories by parent, type and name.
     */
    List<HelpClassify> getHelpClassifyList(Integer parentId, Integer types, String helpClassifyName);

    /**
     * 获取文章列表[H5]
     */
    List<HelpClassify> getHelpList(Integer types);
}
