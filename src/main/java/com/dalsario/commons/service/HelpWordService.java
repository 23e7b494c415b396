package com.dalsario.commons.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.dalsario.commons.domain.HelpWord;

import java.util.List;

public interface HelpWordService extends IService<HelpWord> {

    /**
     * Lists help articles under category classifyId, filtered by title.
     */
    List<HelpWord> getHelpWordList(Integer classifyId, String title);

}
