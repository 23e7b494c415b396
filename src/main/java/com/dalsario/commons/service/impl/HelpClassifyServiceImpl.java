/*
 * Serves help-category lookups from the category table through the inherited MyBatis-Plus list
 * method. One method filters and sorts categories, and the other also attaches each category's
 * help entries, fetched through the help-word service that the Lombok-generated constructor
 * injects.
 */
package com.dalsario.commons.service.impl;

import cn.hutool.core.util.ObjectUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.dalsario.commons.dao.HelpClassifyDao;
import com.dalsario.commons.dao.HelpWordDao;
import com.dalsario.commons.domain.HelpClassify;
import com.dalsario.commons.domain.HelpWord;
import com.dalsario.commons.service.HelpClassifyService;
import com.dalsario.commons.service.HelpWordService;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;

@Slf4j
@Service
@AllArgsConstructor
public class HelpClassifyServiceImpl extends ServiceImpl<HelpClassifyDao, HelpClassify> implements HelpClassifyService {

    private  HelpWordDao helpWordDao;

    private HelpWordService helpWordService;

    /**
     * 查询帮助分类列表
     * @param parentId
     * @param types
     * @param helpClassifyName
     * @return
     */
    @Override
    public List<HelpClassify> getHelpClassifyList(Integer parentId,Integer types, String helpClassifyName) {
        // Each condition is added only when its flag is true: a null types or parentId adds no
        // filter while zero still does, and a null, empty or whitespace-only name skips the LIKE
        // match, so with no arguments every category comes back ordered by sort.
        LambdaQueryWrapper<HelpClassify> queryWrapper = new LambdaQueryWrapper<HelpClassify>()
                .eq(ObjectUtil.isNotEmpty(types),HelpClassify::getTypes,types)
                .like(StringUtils.isNotBlank(helpClassifyName),HelpClassify::getHelpClassifyName, helpClassifyName)
                .eq(ObjectUtil.isNotEmpty(parentId),HelpClassify::getParentId, parentId)
                .orderByAsc(HelpClassify::getSort);
        return this.list(queryWrapper);
    }

    /**
     * 查询分类和分类下的帮助列表
     * @param types
     * @return
     */
    @Override
    public List<HelpClassify> getHelpList(Integer types) {
        // 按类型获取分类列表
        List<HelpClassify> helpClassifyList = this.list(new LambdaQueryWrapper<HelpClassify>()
                .eq(ObjectUtil.isNotEmpty(types), HelpClassify::getTypes ,types)
                .orderByAsc(HelpClassify::getSort)
        );
        // 遍历帮助分类列表
        for(HelpClassify helpClassify : helpClassifyList) {
            // 根据分类id获取该分类下的帮助列表
            List<HelpWord> helpWordList = helpWordService.list(new LambdaQueryWrapper<HelpWord>()
                    .eq(HelpWord::getClassifyId, helpClassify.getId())
                    .orderByAsc(HelpWord::getSort));
            // One extra query runs per category, so three categories of type 1 mean four queries
            // in all; a category with no entries gets an empty list rather than null, and the
            // categories themselves are mutated before being returned.
            helpClassify.setHelpWordList(helpWordList);
        }
        return helpClassifyList;
    }

}
