/*
 * Callback contract for header button clicks: goHisClick may throw any checked Exception, while
 * SubmitClick declares none.
 */
package com.cyromex.app.shop.event;

public interface HeaderBtnOnClickListener {
    void goHisClick() throws Exception;
    void SubmitClick();
}
