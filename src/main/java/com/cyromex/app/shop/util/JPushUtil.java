/*
 * Saves the push alias and a comma-joined tag string in PrefManager under KEY_ALIAS and KEY_TAGS,
 * where PushUtils.init later reads the alias. It only stores the values and writes a log line; no
 * network call is made.
 */
package com.cyromex.app.shop.util;

import android.content.Context;
import android.text.TextUtils;

import com.cyromex.app.lib.util.sys.LogMe;
import com.cyromex.app.lib.util.sys.PrefManager;

import java.util.Set;

/**
 * 极光推送的别名与标签。
 * <p>
 * 极光推送（JPush）是外部服务，本构建中没有它的 SDK 与服务端：这里只做应用在本机能做的部分，
 * 即把登录后要注册的别名与标签记在本机（PrefManager 的 "jpushAlias" / "jpushTags"），供 PushUtils 启动时读取；
 * 不会向任何推送服务注册。
 */
public class JPushUtil {

    public static final String KEY_ALIAS = "jpushAlias";
    public static final String KEY_TAGS = "jpushTags";

    /**
     * 记下推送别名（用户 id 或手机号）与标签
     */
    public void setJPush(Context context, String alias, Set<String> tags) {
        // Null tags become ""; {"vip","sh"} becomes "vip,sh" in the set's iteration order.
        String tagStr = tags == null ? "" : TextUtils.join(",", tags);
        PrefManager.saveString(context, KEY_ALIAS, alias);
        PrefManager.saveString(context, KEY_TAGS, tagStr);
        LogMe.d("JPush", "alias=" + alias + " tags=" + tagStr + " (saved locally; no push service in this build)");
    }
}
