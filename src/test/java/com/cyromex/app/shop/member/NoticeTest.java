/*
 * Drives a company user and a personal user through the app's screens to check two flows: the
 * notice list opened from the main screen, with notice details stepped through by previous and
 * next links, and the personal message centre with its two tabs, including opening it straight on
 * the second tab through an intent extra. The static helpers force a RecyclerView to lay out its
 * rows so a row can be found by the text it shows, and waitRow polls until data loaded in the
 * background has produced such a row. Login, opening activities, finding the next started activity
 * and waiting come from inherited helpers and MemberTest.
 */
package com.cyromex.app.shop.member;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cyromex.app.shop.R;
import com.cyromex.app.shop.TbiApplication;
import com.cyromex.app.shop.view.MainActivity;
import com.cyromex.app.shop.view.company.user.CNoticeActivity;
import com.cyromex.app.shop.view.company.user.CNoticeDetailsActivity;
import com.cyromex.app.shop.view.persion.user.PMsgActivity;

import org.junit.Test;

import java.time.Duration;

import static com.cyromex.app.shop.member.MemberTest.WAIT;
import static com.cyromex.app.shop.member.MemberTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The company notices (from the home screen) and the personal message centre. */
public class NoticeTest extends MemberBase {

    /** Lays a list out and answers the row showing the text. */
    static View row(RecyclerView rv, int textId, String text) {
        // The list is measured and laid out here so its adapter has bound child views to search;
        // the width is fixed at 1080 px and the height may grow up to 20000 px, so a short list
        // gets a child view for each row.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, 20000);
        // Only children bound by this layout pass are searched, and a child without the textId
        // view is skipped by the null check below.
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView t = rv.getChildAt(i).findViewById(textId);
            if (t != null && text.equals(t.getText().toString())) {
                return rv.getChildAt(i);
            }
        }
        // Throwing on a miss is what shows relies on to turn a missing row into false.
        throw new AssertionError("no row showing " + text);
    }

    /** Whether the list shows a row with the text. */
    static boolean shows(RecyclerView rv, int textId, String text) {
        // Each call lays the list out again through row, so repeated polls see rows bound since
        // the previous poll.
        try {
            row(rv, textId, text);
            return true;
        } catch (AssertionError e) {
            return false;
        }
    }

    /** Waits until the list shows a row with the text, and answers it. */
    static View waitRow(RecyclerView rv, int textId, String text) {
        // The same check shows uses is passed as the condition with the WAIT limit, and once it
        // holds, row lays the list out once more to return the matching view.
        waitFor("a row showing " + text, () -> shows(rv, textId, text), WAIT);
        return row(rv, textId, text);
    }

    @Test
    public void noticesAreListedAndReadOneAfterAnother() {
        MainActivity main = (MainActivity) companyLogin("zhangsan", "123456");
        click(main, R.id.c_main_new_tv_more);
        Activity notices = next(main, WAIT);
        assertEquals(CNoticeActivity.class, notices.getClass());
        RecyclerView rv = notices.findViewById(R.id.c_notice_list_rv);
        // At least three notices must be loaded because the test walks from the first notice to
        // the second and then the third.
        waitFor("the notices", () -> rv.getAdapter().getItemCount() >= 3, WAIT);
        View first = row(rv, R.id.c_notice_list_title, "春节期间客服安排");
        // Only the first ten characters of the date text are compared, so any time shown after the
        // day is ignored.
        assertEquals("2027-01-20", ((TextView) first.findViewById(R.id.c_notice_list_date)).getText().toString().substring(0, 10));

        first.performClick();
        Activity details = next(notices, WAIT);
        assertEquals(CNoticeDetailsActivity.class, details.getClass());
        assertEquals("春节期间客服安排", text(details, R.id.c_notice_details_tv_title));
        assertTrue(text(details, R.id.c_notice_details_tv_content).startsWith("2027年2月5日至2月11日春节期间"));
        // The first notice has no predecessor, so its previous link is hidden while the next link
        // already names the second notice.
        assertEquals(View.GONE, details.findViewById(R.id.c_notice_details_pre).getVisibility());
        assertEquals("火车票预订规则调整", text(details, R.id.c_notice_details_next_tv_title));

        // Next replaces the content inside the same details activity rather than starting a new
        // one, which is why details is still the screen inspected afterwards.
        click(details, R.id.c_notice_details_next);
        assertEquals("火车票预订规则调整", text(details, R.id.c_notice_details_tv_title));
        assertEquals(View.VISIBLE, details.findViewById(R.id.c_notice_details_pre).getVisibility());
        assertEquals("春节期间客服安排", text(details, R.id.c_notice_details_pre_tv_title));
        assertEquals("差旅政策更新", text(details, R.id.c_notice_details_next_tv_title));

        click(details, R.id.c_notice_details_next);
        assertEquals("差旅政策更新", text(details, R.id.c_notice_details_tv_title));
        // On the third notice the next link is gone, and previous steps back one notice.
        assertEquals(View.GONE, details.findViewById(R.id.c_notice_details_next).getVisibility());
        click(details, R.id.c_notice_details_pre);
        assertEquals("火车票预订规则调整", text(details, R.id.c_notice_details_tv_title));
    }

    @Test
    public void messagesOfOrdersAndOthers() {
        // The message centre reads the personal login that personalLogin saves.
        TravellerTest.personalLogin();
        PMsgActivity msg = open(PMsgActivity.class, new Intent(TbiApplication.getInstance(), PMsgActivity.class));
        RecyclerView rv = msg.findViewById(R.id.c_order_rv);
        View paid = waitRow(rv, R.id.tv_msg_content, "您的三亚5天4晚自由行订单已支付成功，出发日期2027-04-10。");
        // A message in this first list shows no title, while the one found on the second tab does.
        assertEquals(View.GONE, paid.findViewById(R.id.tv_msg_title).getVisibility());
        assertFalse(((TextView) paid.findViewById(R.id.tv_msg_time)).getText().toString().isEmpty());

        TabLayout tabs = msg.findViewById(R.id.tablayout_msg);
        // Selecting tab index 1 reloads the same RecyclerView with the other kind of message, so
        // waitRow keeps polling rv.
        tabs.getTabAt(1).select();
        View points = waitRow(rv, R.id.tv_msg_title, "积分到账");
        assertEquals(View.VISIBLE, points.findViewById(R.id.tv_msg_title).getVisibility());
        assertEquals("您的账户新增积分200，可在个人中心查看。", ((TextView) points.findViewById(R.id.tv_msg_content)).getText().toString());

        // A push of type 2 opens the centre on the other tab
        PMsgActivity other = open(PMsgActivity.class, new Intent(TbiApplication.getInstance(), PMsgActivity.class).putExtra("type", "2"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); // the tab is chosen 100 ms after the start
        // An intent extra type of "2" leaves position 1, the second tab, selected.
        assertEquals(1, ((TabLayout) other.findViewById(R.id.tablayout_msg)).getSelectedTabPosition());
        // The list is looked up on the new activity, because rv belongs to the first instance.
        View holiday = waitRow(other.findViewById(R.id.c_order_rv), R.id.tv_msg_title, "清明小长假出行提示");
        assertEquals(View.VISIBLE, holiday.findViewById(R.id.tv_msg_title).getVisibility());
    }
}
