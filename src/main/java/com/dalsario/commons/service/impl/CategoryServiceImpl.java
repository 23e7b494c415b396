/*
 * Manages service categories that form a tree through their parent ID, where 0 marks a top-level
 * category. Besides flat lists and edits, it builds the nested tree in memory from one flat query
 * grouped by parent. It also toggles a category between status 1 and 0.
 */
package com.dalsario.commons.service.impl;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.dalsario.commons.dao.CategoryDao;
import com.dalsario.commons.domain.Category;
import com.dalsario.commons.request.CategoryRequest;
import com.dalsario.commons.response.CategoryResponse;
import com.dalsario.commons.service.CategoryService;
import com.ruoyi.common.exception.ServiceException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 服务品类 服务实现类
 * </p>
 */
@Service
public class CategoryServiceImpl extends ServiceImpl<CategoryDao, Category> implements CategoryService {

    @Override
    public List<Category> listByClassA(Integer status, Integer type) {
        // Returns only top-level categories (pid 0) of the given type and status, with higher sort
        // values first and then lower IDs first.
        return this.list(Wrappers.<Category>lambdaQuery()
                .eq(Category::getType, type)
                .eq(Category::getStatus, status)
                .eq(Category::getPid, 0)
                .orderByDesc(Category::getSort).orderByAsc(Category::getId));
    }

    @Override
    public List<CategoryResponse> listBy(Integer type, Integer status, Integer pid) {
        return this.baseMapper.listBy(type, status, pid);
    }

    @Override
    public List<Category> listByIds(List<Integer> ids) {
        return this.list(Wrappers.<Category>lambdaQuery().in(Category::getId, ids));
    }

    @Override
    public List<Category> listParentByIds(List<Integer> ids) {
        // Collects the distinct parent IDs of the given categories and loads them. For example,
        // children 5 and 6 under parent 2 give [2] and so one category. A top-level category
        // contributes pid 0, which matches no row unless a category with ID 0 exists.
        List<Integer> pids = listByIds(ids).stream().map(Category::getPid).distinct().collect(Collectors.toList());
        // When no category matched, returns an empty list directly instead of querying.
        return pids.isEmpty() ? new ArrayList<>() : listByIds(pids);
    }

    @Override
    public List<CategoryResponse> listByTreeVo(Integer type, Integer status, Integer pid) {
        // Reads the whole flat list without a parent filter and groups it by pid, so one query
        // feeds the whole tree. A status filter also hides the subtree below a filtered-out
        // category, because its children are never reached.
        Map<Integer, List<CategoryResponse>> byParent = this.baseMapper.listBy(type, status, null).stream()
                .collect(Collectors.groupingBy(Category::getPid));
        // A null pid starts the tree at the top level, 0.
        return children(byParent, pid == null ? 0 : pid);
    }

    private List<CategoryResponse> children(Map<Integer, List<CategoryResponse>> byParent, Integer pid) {
        // A pid with no children yields a new empty list, so leaves get an empty child list
        // instead of null.
        List<CategoryResponse> list = byParent.getOrDefault(pid, new ArrayList<>());
        for (CategoryResponse category : list) {
            category.setChild(children(byParent, category.getId()));
        }
        return list;
    }

    @Override
    public Boolean changeStatus(Integer id) {
        Category category = getExisting(id);
        // Only status 1 flips to 0; 0, null or any other value becomes 1.
        category.setStatus(Integer.valueOf(1).equals(category.getStatus()) ? 0 : 1);
        return this.updateById(category);
    }

    @Override
    public Boolean updateBy(CategoryRequest categoryRequest) {
        Category category = getExisting(categoryRequest.getId());
        // Spring's copyProperties copies every same-named property onto the loaded entity, nulls
        // included, and the ID also comes from the request.
        BeanUtils.copyProperties(categoryRequest, category);
        return this.updateById(category);
    }

    @Override
    public Boolean createBy(CategoryRequest categoryRequest) {
        Category category = new Category();
        BeanUtils.copyProperties(categoryRequest, category);
        return this.save(category);
    }

    @Override
    public Boolean removeBy(Integer id) {
        return this.removeById(id);
    }

    /**
     * Shared by the edit paths, so a missing ID fails with a ServiceException before any write.
     */
    private Category getExisting(Integer id) {
        Category category = this.getById(id);
        if (category == null) {
            throw new ServiceException("没有查询到修改对象");
        }
        return category;
    }
}
