package com.dalsario.commons.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.dalsario.commons.domain.AppVersion;

import java.util.List;

/**
 * Service for app version records, with generic CRUD inherited from IService.
 */
public interface AppVersionService extends IService<AppVersion> {
    List<AppVersion> listBy(String appid);
    /**
     * Returns the most recent version for the given app id.
     */
    AppVersion getLastVersion(String appid);
}
