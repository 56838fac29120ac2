/*
 * Date built from epoch milliseconds, adding nothing else.
 */
package com.cyromex.app.lib.util;

import java.util.Date;

/**
 * 由毫秒数构造的时间
 */
public class DateTime extends Date {

    public DateTime(long millis) {
        super(millis);
    }
}
