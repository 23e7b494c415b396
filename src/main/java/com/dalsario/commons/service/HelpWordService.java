package com.dalsario.commons.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.dalsario.commons.domain.HelpWord;

import java.util.List;

public interface HelpWordService extends IService<HelpWord> {

    /**
     * Lists help articles under category pid, filtered by keyword.
     */
    List<HelpWord> getHelpWordList(Integer pid, String keyword);

}
