/*
 * Lists help entries from the help-word table through the inherited MyBatis-Plus list method,
 * optionally narrowed by category and title and always ordered by sort ascending.
 */
package com.dalsario.commons.service.impl;

import cn.hutool.core.util.ObjectUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.dalsario.commons.dao.HelpWordDao;
import com.dalsario.commons.domain.HelpWord;
import com.dalsario.commons.service.HelpWordService;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;

@Slf4j
@Service
@AllArgsConstructor
public class HelpWordServiceImpl extends ServiceImpl<HelpWordDao, HelpWord> implements HelpWordService {

    private HelpWordDao helpWordDao;

    /**
     * 查询帮助列表
     * @param classifyId
     * @param title
     * @return
     */
    @Override
    public List<HelpWord> getHelpWordList(Integer classifyId, String title) {
        // A null classifyId leaves the category unfiltered, while any non-null id, zero included,
        // is matched exactly; a non-blank title becomes a contains-style LIKE, so title "pay"
        // matches "online repayment"; with both absent every entry is returned.
        LambdaQueryWrapper<HelpWord> lambdaQueryWrapper = new LambdaQueryWrapper<HelpWord>()
                .eq(ObjectUtil.isNotEmpty(classifyId), HelpWord::getClassifyId, classifyId)
                .like(StringUtils.isNotBlank(title), HelpWord::getTitle, title)
                .orderByAsc(HelpWord::getSort);
        return this.list(lambdaQueryWrapper);
    }

}
