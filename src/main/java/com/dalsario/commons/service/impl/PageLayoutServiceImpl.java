/*
 * Maintains page layout rows. It lists them by classify, optionally narrowed by shop and by
 * status, ordered by sort ascending. It flips a row's status, and creates or updates rows after
 * AttachmentUtil strips a prefix from the image URL. New rows get default values and always start
 * with status false.
 */
package com.dalsario.commons.service.impl;

import cn.hutool.core.util.ObjectUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.ruoyi.common.exception.ServiceException;
import com.dalsario.commons.dao.PageLayoutDao;
import com.dalsario.commons.domain.PageLayout;
import com.dalsario.commons.service.PageLayoutService;
import com.dalsario.utils.AttachmentUtil;

import java.util.List;

import lombok.AllArgsConstructor;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 页面布局 服务实现类
 * </p>
 */
@Service
@AllArgsConstructor
public class PageLayoutServiceImpl extends ServiceImpl<PageLayoutDao, PageLayout> implements PageLayoutService {

    private static final Logger log = LoggerFactory.getLogger(PageLayoutServiceImpl.class);

    /**
     * Used by updateBy and createBy to remove the URL prefix before the image path is stored.
     */
    private AttachmentUtil attachmentUtil;

    @Override
    public List<PageLayout> listByClassify(Integer classify) {
        LambdaQueryWrapper<PageLayout> lambdaQueryWrapper = Wrappers.lambdaQuery();
        // An empty classify drops the filter, so all layouts are returned ordered by sort.
        lambdaQueryWrapper.eq(ObjectUtil.isNotEmpty(classify),PageLayout::getClassify, classify).orderByAsc(PageLayout::getSort);
        return this.list(lambdaQueryWrapper);
    }

    @Override
    public List<PageLayout> listByClassify(Long shopId, Integer classify,Integer status) {
        LambdaQueryWrapper<PageLayout> lambdaQueryWrapper = Wrappers.lambdaQuery();
        // The integer status becomes a boolean condition: 1 matches true rows, and any other value
        // matches false rows. status must be non-null, since it is unboxed for the comparison.
        lambdaQueryWrapper.eq(ObjectUtil.isNotEmpty(classify),PageLayout::getClassify, classify)
                .eq(ObjectUtil.isNotEmpty(shopId),PageLayout::getShopId, shopId)
                .eq(PageLayout::getStatus,status == 1)
                .orderByAsc(PageLayout::getSort);
        return this.list(lambdaQueryWrapper);
    }

    @Override
    public Boolean changeStatus(Integer id) {
        PageLayout pageLayout = this.getById(id);
        if (pageLayout == null) {
            throw new ServiceException("没有查询到修改对象");
        }
        // Toggles the stored flag, so calling this twice restores the original status.
        pageLayout.setStatus(!pageLayout.getStatus());
        return this.updateById(pageLayout);
    }

    @Override
    public Boolean updateBy(PageLayout pageLayout) {
        PageLayout entity = this.getById(pageLayout.getId());
        // Spring's copyProperties copies every readable property, nulls included, so fields left
        // null in the request overwrite the stored values.
        BeanUtils.copyProperties(pageLayout, entity);
        entity.setImageUrl(this.attachmentUtil.clearPrefix(entity.getImageUrl()));
        return this.updateById(entity);
    }

    @Override
    public Boolean createBy(PageLayout pageLayout) {
        // Defaults are a description equal to the name, shop 1 and sort 100.
        if (StringUtils.isBlank(pageLayout.getDescribes())) {
            pageLayout.setDescribes(pageLayout.getName());
        }
        if (ObjectUtil.isEmpty(pageLayout.getShopId())) {
            pageLayout.setShopId(1L);
        }
        // 设置初始排序
        if (ObjectUtil.isEmpty(pageLayout.getSort())) {
            pageLayout.setSort(100);
        }
        // 默认关闭
        pageLayout.setStatus(false);
        pageLayout.setImageUrl(attachmentUtil.clearPrefix(pageLayout.getImageUrl()));
        return this.save(pageLayout);
    }

}
