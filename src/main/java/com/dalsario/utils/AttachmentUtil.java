/*
 * Converts stored upload paths to CDN URLs and back, using system configuration for the upload
 * mode and the prefix. prefixImage rewrites every "znyunfile/upload/" segment to sit behind the
 * prefix from getCdnUrl, adding the context path only when upload type 1 runs under the "dev"
 * profile; clearPrefix strips the context path and that prefix again. Each overload pair differs
 * only in where the context path comes from: the current HTTP request or the
 * server.servlet.context-path property.
 */
package com.dalsario.utils;

import com.ruoyi.common.config.EnvConfig;
import com.ruoyi.common.utils.ServletUtils;
import com.ruoyi.common.utils.spring.SpringUtils;
import com.dalsario.common.service.SystemConfigService;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * 附件工具类
 *
 */
@Component
public class AttachmentUtil {
    private static final Logger log = LoggerFactory.getLogger(AttachmentUtil.class);
    private SystemConfigService systemConfigService;

    public String prefixImage(String str) {
        String re = "";
        String sys_upload_root = "znyunfile/upload";
        // Config type 600 must hold an integer string, or parseInt throws; getCdnUrl reads the
        // same entry again.
        Integer cdnValue = Integer.parseInt(systemConfigService.findByType(600).getValue());
        if(1 == cdnValue && "dev".equals(EnvConfig.getActive())) {
            //配置了项目路径时，在CDN前缀后拼接项目路径
            String contextPath = ServletUtils.getRequest().getContextPath();
            if (null != contextPath && !contextPath.equals("/")) {
                re = str.replace(sys_upload_root+"/", getCdnUrl() + contextPath+"/"+sys_upload_root+"/");
            } else {
                re = str.replace(sys_upload_root+"/", getCdnUrl() + "/" + sys_upload_root + "/");
            }
        } else {
            re = str.replace(sys_upload_root+"/", getCdnUrl() + "/" + sys_upload_root+"/");
        }
        // A path that began with "/znyunfile/upload/" now has a slash before the absolute CDN URL;
        // this turns that "/http" into "http", and changes any other "/http" in the string too.
        return re.replace("/http", "http");
    }

    public String prefixImage(String str, Boolean isSocket) {
        String re = "";
        String sys_upload_root = "znyunfile/upload";
        Integer cdnValue = Integer.parseInt(systemConfigService.findByType(600).getValue());
        if(1 == cdnValue && "dev".equals(EnvConfig.getActive())) {
            //配置了项目路径时，在CDN前缀后拼接项目路径
            String contextPath = SpringUtils.getRequiredProperty("server.servlet.context-path");
            if (null != contextPath && !contextPath.equals("/")) {
                re = str.replace(sys_upload_root+"/", getCdnUrl() + contextPath+"/"+sys_upload_root+"/");
            } else {
                re = str.replace(sys_upload_root+"/", getCdnUrl() + "/" + sys_upload_root + "/");
            }
        } else {
            re = str.replace(sys_upload_root+"/", getCdnUrl() + "/" + sys_upload_root+"/");
        }
        return re.replace("/http", "http");
    }

    //消除CDN前缀路径
    public String clearPrefix(String url) {
        // Blank input, including null, comes back unchanged before any request or config lookup.
        if (StringUtils.isBlank(url)) {
            return url;
        }
        // 获取项目中路径 /boss
        String contextPath = ServletUtils.getRequest().getContextPath();
        //delete imagePath when contextPath not empty && not default
        if (null != contextPath && !contextPath.equals("/")) {
            // Every occurrence of the context path is removed, whatever the upload type or
            // profile, unlike prefixImage which adds it only for type 1 in dev.
            url = url.replace(contextPath, "");
        }
        if (url.contains(getCdnUrl() + "/")) {
            // Example: with prefix P, "P/znyunfile/upload/a.jpg" becomes "znyunfile/upload/a.jpg";
            // a URL without "P/" returns unchanged after the context-path step.
            return url.replace(getCdnUrl() + "/", "");
        } else {
            return url;
        }
    }

    //消除CDN前缀路径
    public String clearPrefix(String url, Boolean isSocket) {
        if (StringUtils.isBlank(url)) {
            return url;
        }
        // 获取项目中路径 /boss
        String contextPath = SpringUtils.getRequiredProperty("server.servlet.context-path");
        //delete imagePath when contextPath not empty && not default
        if (null != contextPath && !contextPath.equals("/")) {
            url = url.replace(contextPath, "");
        }
        if (url.contains(getCdnUrl() + "/")) {
            return url.replace(getCdnUrl() + "/", "");
        } else {
            return url;
        }
    }

    //获取CDN前缀路径
    public String getCdnUrl() {
        // Upload types 1, 2 and 3 select the values of config types 606, 605 and 612; any other
        // integer gives an empty prefix, and a non-numeric value makes Integer.valueOf throw.
        String uploadType = systemConfigService.findByType(600).getValue();
        if (1 == Integer.valueOf(uploadType)) {
            return systemConfigService.findByType(606).getValue();
        } else if (2 == Integer.valueOf(uploadType)) {
            return systemConfigService.findByType(605).getValue();
        } else if (3 == Integer.valueOf(uploadType)) {
            return systemConfigService.findByType(612).getValue();
        }
        return "";
    }

    public AttachmentUtil(SystemConfigService systemConfigService) {
        this.systemConfigService = systemConfigService;
    }
}
