/* Stand-in for the RuoYi framework class of this name (not served by any registry): only the members this project calls. */
package com.ruoyi.common.core.domain;

import lombok.Data;

@Data
public class ResResult<T> {

    public static final int SUCCESS = 200;

    public static final int FAIL = 500;

    private int code;

    private String msg;

    private T data;

    public static <T> ResResult<T> success() {
        return success(null);
    }

    public static <T> ResResult<T> success(T data) {
        return build(SUCCESS, "操作成功", data);
    }

    public static <T> ResResult<T> error() {
        return error("操作失败");
    }

    public static <T> ResResult<T> error(String msg) {
        return error(FAIL, msg);
    }

    public static <T> ResResult<T> error(int code, String msg) {
        return build(code, msg, null);
    }

    private static <T> ResResult<T> build(int code, String msg, T data) {
        ResResult<T> result = new ResResult<>();
        result.setCode(code);
        result.setMsg(msg);
        result.setData(data);
        return result;
    }
}
