package com.cyromex.app.shop.member;

import com.cyromex.app.shop.AppTest;

import org.junit.Before;

/** Base of this area's tests. */
public abstract class MemberBase extends AppTest {

    /**
     * xUtils drops a tap that comes within 300 ms of the one before, in any test: each test starts
     * after that pause, so its first tap (often the login button) is not taken for a double tap.
     */
    @Before
    public void pauseAfterThePreviousTest() throws InterruptedException {
        Thread.sleep(320);
    }
}
