package com.cyromex.app.shop;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.cyromex.app.shop.core.TbiAppActivity;
import com.cyromex.app.shop.travel.Personal;
import com.cyromex.app.shop.view.LoginActivity;
import com.cyromex.backend.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: the backend stand-in on this machine's port 7178 (config.xml points the
 * app at it), and the steps a person takes: open a screen, wait for the app, follow the screen that
 * it opens, read what is shown.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {TabHostAsOnDevice.class, TabHostAsOnDevice.Spec.class})
public abstract class AppTest {

    private static Backend backend;

    protected static synchronized Backend backend() {
        if (backend == null) {
            try {
                backend = new Backend(Backend.defaultDir()).start(7178);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return backend;
    }

    protected AppTest() {
        backend();
    }

    /** Closes the app's database, which xUtils keeps open across tests, so the next test starts clean. */
    @After
    public void closeDatabase() throws Exception {
        if (TbiApplication.getInstance() != null) {
            TbiApplication.getInstance().getDb().close();
        }
    }

    /** Each test is a new start of the app's process: the login that screens share is not loaded yet. */
    @Before
    public void newProcess() {
        TbiAppActivity.tbiLoginConfig = null;
        TbiAppActivity.userBaseInfo = null;
        allowNextClick();
    }

    /**
     * xUtils drops a click that comes within 300 ms of the one before, in any screen: a person's
     * next tap comes later than that, so the guard is cleared before a tap.
     */
    protected static void allowNextClick() {
        try {
            Field last = Class.forName("org.xutils.view.EventListenerManager$DynamicHandler").getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The person allows what the app asks for (location, camera, storage, phone). */
    @Before
    public void allowPermissions() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        shadowOf(app).grantPermissions(info.requestedPermissions);
    }

    /** Opens a screen as the program does, with the intent's extras. */
    protected static <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent);
        c.setup();
        idle();
        return c.get();
    }

    protected static <T extends Activity> T open(Class<T> type) {
        return open(type, null);
    }

    /** Runs what is waiting on the main thread. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the app work (its server calls and timers) until the condition holds, or fails. */
    protected static void waitFor(String what, BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Waits for the screen that the given one starts, and opens it with the intent it was given. */
    protected static Activity next(Activity from, long millis) {
        final Intent[] started = new Intent[1];
        waitFor("a screen started from " + from.getClass().getSimpleName(),
                () -> (started[0] = shadowOf(from).getNextStartedActivity()) != null, millis);
        return follow(started[0]);
    }

    /**
     * Opens the activity named by a started intent, with a copy of the intent made through a Parcel:
     * as on Android, the screen gets extras of its own, not the objects of the screen that started it.
     */
    @SuppressWarnings("unchecked")
    protected static Activity follow(Intent intent) {
        if (intent.getComponent() == null) {
            throw new AssertionError("not a screen of the app: " + intent);
        }
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return open(type, parcelled(intent));
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A copy of an intent made through a Parcel, as Android hands an intent to another screen. */
    public static Intent parcelled(Intent intent) {
        if (intent == null) {
            return null;
        }
        Parcel parcel = Parcel.obtain();
        try {
            intent.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            return Intent.CREATOR.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }

    /** The screen hands its result back to the one that started it with the request, as a copy made through a Parcel. */
    protected static void back(Activity to, Intent request, Activity from) {
        shadowOf(to).receiveResult(request, shadowOf(from).getResultCode(), parcelled(shadowOf(from).getResultIntent()));
        idle();
    }

    /** Logs in on the company tab of the login screen as a person does; answers the home screen. */
    /** Picks the first of the person's travellers for a personal order. */
    protected static void pickFirstTraveller(Activity order) {
        Personal.tap(order.findViewById(R.id.tv_sel_people_tips));
        Intent pick = shadowOf(order).getNextStartedActivity();
        Activity travellers = follow(pick);
        RecyclerView people = travellers.findViewById(R.id.rv_traveler);
        waitFor("travellers", () -> people.getAdapter() != null && people.getAdapter().getItemCount() > 0, 15000);
        Personal.tap(Personal.row(people, 0).findViewById(R.id.cb));
        Personal.tap(travellers.findViewById(R.id.btn_finish));
        back(order, pick, travellers);
    }

    protected static Activity companyLogin(String user, String password) {
        Activity login = open(LoginActivity.class);
        ((EditText) login.findViewById(R.id.c_login_et_username)).setText(user);
        ((EditText) login.findViewById(R.id.c_login_et_password)).setText(password);
        allowNextClick();
        login.findViewById(R.id.c_login_btn_submit).performClick();
        return next(login, 15000);
    }

    /** Taps a day on a calendar screen (the month list laid out on a tall screen), as a person does. */
    protected static void tapDay(Activity picker, java.util.Date day) {
        View root = picker.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(30000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 30000);
        View cell = dayCell(root, new java.text.SimpleDateFormat("yyyy-MM-dd").format(day));
        if (cell == null) {
            throw new AssertionError("no calendar day " + day);
        }
        allowNextClick();
        cell.performClick();
        idle();
    }

    private static View dayCell(View v, String day) {
        if (v instanceof com.squareup.timessquare.CalendarCellView && ((com.squareup.timessquare.CalendarCellView) v).isCurrentMonth()) {
            try {
                java.lang.reflect.Method date = v.getTag().getClass().getDeclaredMethod("getDate");
                date.setAccessible(true);
                if (day.equals(new java.text.SimpleDateFormat("yyyy-MM-dd").format(date.invoke(v.getTag())))) {
                    return v;
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View c = dayCell(((ViewGroup) v).getChildAt(i), day);
                if (c != null) {
                    return c;
                }
            }
        }
        return null;
    }

    /** The day that lies the given number of days after today. */
    protected static java.util.Date daysAhead(int days) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.set(java.util.Calendar.HOUR_OF_DAY, 0);
        c.set(java.util.Calendar.MINUTE, 0);
        c.set(java.util.Calendar.SECOND, 0);
        c.set(java.util.Calendar.MILLISECOND, 0);
        c.add(java.util.Calendar.DATE, days);
        return c.getTime();
    }

    /** The text that a view of a screen shows. */
    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The texts of a view and its visible children (a row, a dialog), in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, false, false, out);
        return out;
    }

    /** The texts that a person sees on a screen, in layout order. */
    protected static List<String> texts(Activity activity) {
        return texts(activity, false);
    }

    /** The texts of a screen; with onScreen, only those within the screen's bounds now. */
    protected static List<String> texts(Activity activity, boolean onScreen) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), onScreen, true, out);
        return out;
    }

    private static void collect(View v, boolean onScreen, boolean hints, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && (!onScreen || v.getGlobalVisibleRect(new Rect()))) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.toString().trim().length() > 0) {
                out.add(t.toString().trim());
            } else if (hints && ((TextView) v).getHint() != null) {
                out.add("[" + ((TextView) v).getHint() + "]");
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), onScreen, hints, out);
            }
        }
    }
}
