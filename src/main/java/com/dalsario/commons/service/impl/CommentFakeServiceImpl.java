/*
 * Looks up the fake-comment profile, meaning display name and avatar, that is attached to one
 * comment reply by its id.
 */
package com.dalsario.commons.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.dalsario.commons.dao.CommentFakeDao;
import com.dalsario.commons.domain.CommentFake;
import com.dalsario.commons.service.CommentFakeService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * 虚拟评论Service业务层处理
 */
@Service
public class CommentFakeServiceImpl extends ServiceImpl<CommentFakeDao, CommentFake> implements CommentFakeService {
    private static final Logger log = LoggerFactory.getLogger(CommentFakeServiceImpl.class);

    @Override
    public CommentFake getByReplyId(Integer replyId) {
        LambdaQueryWrapper<CommentFake> queryWrapper = Wrappers.lambdaQuery();
        // limit 1 keeps getOne from throwing when several rows share the replyId; no match returns
        // null.
        queryWrapper.eq(CommentFake::getReplyId, replyId)
                .last("limit 1");
        return getOne(queryWrapper);
    }
}
