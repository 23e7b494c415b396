/*
 * Lists the visitor records of a user through the UserVisitorDao mapper.
 */
package com.dalsario.commons.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.dalsario.commons.dao.UserVisitorDao;
import com.dalsario.commons.domain.UserVisitor;
import com.dalsario.commons.response.UserVisitorResponse;
import com.dalsario.commons.service.UserVisitorService;

import java.util.List;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 访客 服务实现类
 * </p>
 */
@Service
public class UserVisitorServiceImpl extends ServiceImpl<UserVisitorDao, UserVisitor> implements UserVisitorService {

    @Override
    public List<UserVisitorResponse> listByUserId(Long userId) {
        // The query and the shape of each response are defined in the mapper.
        return this.baseMapper.listByUserId(userId);
    }
}
