package com.dalsario.commons.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dalsario.commons.domain.HelpClassify;

/**
 * <p>
 * K 帮助中心分类 Mapper 接口
 */
public interface HelpClassifyDao extends BaseMapper<HelpClassify> {

}
