package com.dalsario.commons.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dalsario.commons.domain.HelpWord;

/**
 * <p>
 * KH 帮助内容 Mapper 接口
 */
public interface HelpWordDao extends BaseMapper<HelpWord> {

}
