package com.dalsario.commons.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.dalsario.commons.domain.PageLayout;

import java.util.List;

/**
 * @Description 页面布局接口类
 */
public interface PageLayoutService extends IService<PageLayout> {

    /**
     * 根据分类查询所有数据
     */
    List<PageLayout> listByClassify(Integer classify);

    /**
     * 多条件筛选
     */
    List<PageLayout> listByClassify(Long shopId, Integer classify, Integer status);

    /**
     * 修改状态
     */
    Boolean changeStatus(Integer id);

    /**
     * 修改数据
     */
    Boolean updateBy(PageLayout pageLayout);

    /**
     * 新增数据
     */
    Boolean createBy(PageLayout pageLayout);
}
