package com.umeng.analytics;

/**
 * Stand-in for the Umeng analytics SDK (an outside statistics service that cannot be had here; the
 * served jar's bytecode also fails the JVM's verifier). It keeps the one setting the app makes.
 */
public class MobclickAgent {

    private static boolean encrypt;

    public static void enableEncrypt(boolean enable) {
        encrypt = enable;
    }
}
