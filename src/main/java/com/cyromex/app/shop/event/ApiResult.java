package com.cyromex.app.shop.event;

/**
 * 接口统一返回结构：后台每个接口都以 {code, message, content} 的 JSON 回答，由 Gson 直接填充字段。
 *
 * @param <T> content 的类型
 */
public class ApiResult<T> {

    /**
     * 返回码，成功为 ApiCodeEnum.SUCCESS 的 code
     */
    private int code;

    /**
     * 提示信息
     */
    private String message;

    /**
     * 业务数据
     */
    private T content;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getContent() {
        return content;
    }
}
