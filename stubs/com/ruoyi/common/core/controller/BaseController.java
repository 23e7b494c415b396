/* Stand-in for the RuoYi framework class of this name (not served by any registry): only the members this project calls. */
package com.ruoyi.common.core.controller;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import com.ruoyi.common.core.domain.ResResult;
import com.ruoyi.common.core.page.TableDataInfo;
import com.ruoyi.common.utils.ServletUtils;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;

public class BaseController {

    /**
     * Starts PageHelper paging from the request parameters pageNum and pageSize; without them
     * nothing is paged.
     */
    protected <E> Page<E> startPage() {
        HttpServletRequest request = ServletUtils.getRequest();
        String pageNum = request.getParameter("pageNum");
        String pageSize = request.getParameter("pageSize");
        if (StringUtils.isNumeric(pageNum) && StringUtils.isNumeric(pageSize)) {
            return PageHelper.startPage(Integer.parseInt(pageNum), Integer.parseInt(pageSize));
        }
        return null;
    }

    protected <T> TableDataInfo<T> toDataTable(List<?> list) {
        return toDataTable(new PageInfo<>(list));
    }

    protected <T> TableDataInfo<T> toDataTable(PageInfo<?> pageInfo) {
        TableDataInfo<T> table = new TableDataInfo<>();
        table.setCode(ResResult.SUCCESS);
        table.setMsg("查询成功");
        table.setRows(pageInfo.getList());
        table.setTotal(pageInfo.getTotal());
        return table;
    }

    protected <T> ResResult<T> toResult(boolean result) {
        return result ? ResResult.success() : ResResult.error();
    }

    protected <T> ResResult<T> toResult(Boolean result, String msg) {
        if (!Boolean.TRUE.equals(result)) {
            return ResResult.error();
        }
        ResResult<T> success = ResResult.success();
        success.setMsg(msg);
        return success;
    }
}
