package com.cyromex.app.lib.util.validator;

/**
 * 附加校验，返回 true 表示通过
 */
public interface IValidatorResult {
    boolean validator();
}
