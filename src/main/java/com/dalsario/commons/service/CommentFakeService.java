/*
 * Service for CommentFake records; beyond the IService base it adds only a lookup by reply id.
 */
package com.dalsario.commons.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.dalsario.commons.domain.CommentFake;

public interface CommentFakeService extends IService<CommentFake> {

    /**
     * 根据回复ID来获取回复
     * @param replyId
     * @return
     */
    CommentFake getByReplyId(Integer replyId);

}
