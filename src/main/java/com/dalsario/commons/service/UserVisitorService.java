package com.dalsario.commons.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.dalsario.commons.domain.UserVisitor;
import com.dalsario.commons.response.UserVisitorResponse;

import java.util.List;

/**
 * @Description 访客接口类
 */
public interface UserVisitorService extends IService<UserVisitor> {

    /** 访问过该用户的访客 */
    List<UserVisitorResponse> listByUserId(Long userId);
}
