package com.cyromex.app.shop.order;

import com.cyromex.app.shop.AppTest;

import org.junit.After;
import org.junit.Before;

/**
 * xUtils drops a click that comes within 300 ms of the one before it (in any screen, across
 * tests), so each test starts and ends with a pause, as a person's taps are apart.
 */
public abstract class OrderTestBase extends AppTest {

    @Before
    public void pauseBefore() throws InterruptedException {
        Thread.sleep(350);
    }

    @After
    public void pauseAfter() throws InterruptedException {
        Thread.sleep(350);
    }
}
