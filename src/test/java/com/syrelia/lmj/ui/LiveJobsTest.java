/*
 * Drives the live tab and its recordings screen under Robolectric, always reading rows through the
 * same helper chain. liveTab finds the live fragment after its radio button is clicked, and
 * liveList waits until the fragment's list holds three rooms. row scrolls to a position and waits
 * for its laid-out item view, which text and texts then read. Recordings are checked in
 * BeforeZhiBoActivity, started either from a room row's button or directly with a room id in the
 * "data" extra. Its mLoadingPage state tells the outcomes apart: 2 once rows are in, 0 with child
 * 0 shown for an empty channel, and 1 with child 1 shown for an error.
 */
package com.syrelia.lmj.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.easefun.polyv.cloudclassdemo.watch.PolyvCloudClassHomeActivity;
import com.syrelia.lmj.AppTestBase;
import com.syrelia.lmj.R;
import com.syrelia.lmj.ui.activity.MainActivity;
import com.syrelia.lmj.ui.activity.login.LoginActivity;
import com.syrelia.lmj.ui.activity.zhibo.BeforeZhiBoActivity;
import com.syrelia.lmj.ui.fragment.ZhiBoFragment;
import com.syrelia.lmj.utils.CommonUtil;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The live tab: room list, entering a room, past recordings. */
public class LiveJobsTest extends AppTestBase {

    @Test
    public void liveTabListsRoomsAndRefreshReplacesThem() throws Exception {
        // Rows must come in this order: row 0 live, row 1 not yet started, row 2 ended, each
        // status read from tv_zhiboing.
        RecyclerView rv = liveList(openLiveTab());
        View live = row(rv, 0);
        assertEquals("马原 考前串讲", text(live, R.id.tvTitle));
        assertEquals("王老师", text(live, R.id.tvTeacherName));
        assertEquals("直播中", text(live, R.id.tv_zhiboing));
        assertEquals("在线人数128", text(live, R.id.tvPersionNum));
        // Images arrive asynchronously, so this polls until both the cover and the teacher's
        // avatar hold a decoded BitmapDrawable.
        waitFor(() -> ((ImageView) live.findViewById(R.id.iv)).getDrawable() instanceof BitmapDrawable
                && ((ImageView) live.findViewById(R.id.ivHeader)).getDrawable() instanceof BitmapDrawable);
        assertEquals("未开始", text(row(rv, 1), R.id.tv_zhiboing));
        assertEquals("已结束", text(row(rv, 2), R.id.tv_zhiboing));
        assertEquals("在线人数356", text(row(rv, 2), R.id.tvPersionNum));

        // The swipe layout is the list's direct parent; its listener is read from the private
        // mListener field by reflection and called directly, which runs the fragment's refresh
        // without a swipe gesture.
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) rv.getParent();
        Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(swipe)).onRefresh();
        // The listener sets the refreshing flag before the reload completes, so it is true right
        // away and the wait then polls until it is cleared.
        assertTrue(swipe.isRefreshing());
        waitFor(() -> !swipe.isRefreshing());
        // Still three rows after the reload shows the new data replaced the old list instead of
        // being appended to it.
        assertEquals(3, rv.getAdapter().getItemCount());
    }

    @Test
    public void rowsToastOrOpenTheLiveRoom() {
        RecyclerView rv = liveList(openLiveTab());
        // Rows 1 and 2 aren't live, so a click only toasts their status text.
        row(rv, 1).performClick();
        assertEquals("未开始", ShadowToast.getTextOfLatestToast());
        row(rv, 2).performClick();
        assertEquals("已结束", ShadowToast.getTextOfLatestToast());
        row(rv, 0).performClick();
        // The live row's activity start is awaited by peeking at the started-activity queue, which
        // leaves the intent there for nextStarted to take.
        waitFor(() -> org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication())
                .peekNextStartedActivity() != null);
        PolyvCloudClassHomeActivity room = start(PolyvCloudClassHomeActivity.class,
                nextStarted(PolyvCloudClassHomeActivity.class));
        // texts joins every TextView of the room screen depth first with no separators, which is
        // why channel id, user id, live type and app id run together here.
        assertEquals("直播间 (live room)channelId: 880001userId: polyv-user-01live type: normal (alone)"
                + "appId: YOUR_APP_ID", texts(room.getWindow().getDecorView()));
    }

    @Test
    public void rowButtonListsPastRecordingsAndTapViewsOne() {
        RecyclerView rv = liveList(openLiveTab());
        // tvBeforeSP sits inside the row and opens BeforeZhiBoActivity for that room's recordings.
        row(rv, 2).findViewById(R.id.tvBeforeSP).performClick();
        BeforeZhiBoActivity a = start(BeforeZhiBoActivity.class, nextStarted(BeforeZhiBoActivity.class));
        RecyclerView list = a.findViewById(R.id.rv);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("真题讲评 第一场", text(row(list, 0), R.id.tv_title));
        assertEquals("2024-02-17 19:00", text(row(list, 1), R.id.tv_date));
        // A recording is handed to an outside player: an ACTION_VIEW intent with the file URL as
        // data and video/mp4 as its type.
        row(list, 1).performClick();
        Intent view = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://media.example/files/record/880003-3.mp4", view.getDataString());
        assertEquals("video/mp4", view.getType());
    }

    /** 31 recordings: a full page of 30 turns load-more on, the next page (1) turns it off. */
    @Test
    public void recordingsPageBy30AndAnEmptyChannelShowsTheEmptyPage() {
        login(USER, PASSWORD);
        BeforeZhiBoActivity a = recordings("880001");
        RecyclerView list = a.findViewById(R.id.rv);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // getData holds only loaded items while getItemCount adds a load-more footer, so 30 items
        // show as 31 rows while more pages may follow.
        waitFor(() -> adapter.getData().size() == 30);
        assertEquals(31, adapter.getItemCount());
        // Bringing position 30, the footer, into view triggers the request for the next page.
        list.scrollToPosition(30);
        waitFor(() -> adapter.getData().size() == 31);
        // Still 31, but all of them are now data rows: the one-item page removed the footer.
        assertEquals(31, adapter.getItemCount());
        assertEquals("马原 考前串讲（第31讲）", text(row(list, 30), R.id.tv_title));
        assertEquals(2, a.mLoadingPage.mState);

        // Channel 880002 has no recordings, so the page settles in state 0 with its empty view,
        // child 0, visible.
        BeforeZhiBoActivity empty = recordings("880002");
        waitFor(() -> empty.mLoadingPage.mState == 0);
        assertEquals("暂无数据", texts(empty.mLoadingPage.getChildAt(0)));
        assertEquals(View.VISIBLE, empty.mLoadingPage.getChildAt(0).getVisibility());
    }

    /** A stale session on the live tab sends back to login; an unknown channel shows the error page. */
    @Test
    public void staleSessionGoesToLoginAndAnUnknownChannelShowsTheErrorPage() {
        login(USER, PASSWORD);
        MainActivity main = start(MainActivity.class);
        // The session id is overwritten after MainActivity starts but before the tab loads, so the
        // tab's first request carries a session the server rejects.
        CommonUtil.set2SP("JSESSIONID", "stale");
        ZhiBoFragment zhiBo = liveTab(main);
        RecyclerView rv = zhiBo.getView().findViewById(R.id.rv);
        waitForToast("登录已过期，请重新登录");
        // The rejected session logs the user out and opens LoginActivity, and the list falls back
        // to a single empty-state row.
        assertFalse(CommonUtil.getIsLogin());
        nextStarted(LoginActivity.class);
        assertEquals("暂无数据", texts(row(rv, 0)));

        // Logging in again makes the next failure about the channel, not the session.
        login(USER, PASSWORD);
        // Room 999999 doesn't exist: the server's message is toasted and the page switches to
        // state 1, whose child 1 is the error view.
        BeforeZhiBoActivity a = recordings("999999");
        waitFor(() -> a.mLoadingPage.mState == 1);
        assertEquals("直播间不存在", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, a.mLoadingPage.getChildAt(1).getVisibility());
        assertEquals("加载失败，请检查网络后重试", texts(a.mLoadingPage.getChildAt(1)));
    }

    /** Logs in, opens MainActivity's live tab and returns its fragment. */
    private static ZhiBoFragment openLiveTab() {
        login(USER, PASSWORD);
        return liveTab(start(MainActivity.class));
    }

    /**
     * The fragment is found by type among MainActivity's attached fragments after the tab click;
     * reaching the AssertionError means the tab attached no live fragment.
     */
    private static ZhiBoFragment liveTab(MainActivity main) {
        click(main, R.id.rb_ZhiBo);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ZhiBoFragment) {
                return (ZhiBoFragment) f;
            }
        }
        throw new AssertionError("no live tab");
    }

    /** The live tab's list once the stand-in's three rooms are in. */
    private static RecyclerView liveList(ZhiBoFragment zhiBo) {
        RecyclerView rv = zhiBo.getView().findViewById(R.id.rv);
        waitFor(() -> rv.getAdapter().getItemCount() == 3);
        return rv;
    }

    /**
     * The room id travels in the "data" extra.
     */
    private static BeforeZhiBoActivity recordings(String roomId) {
        return start(BeforeZhiBoActivity.class, new Intent().putExtra("data", roomId));
    }

    /** The laid-out row view at an adapter position. */
    private static View row(RecyclerView rv, int pos) {
        // A RecyclerView only has holders for laid-out positions, so
        // findViewHolderForAdapterPosition returns null until the scroll has been laid out; hence
        // the wait before reading itemView.
        rv.scrollToPosition(pos);
        waitFor(() -> rv.findViewHolderForAdapterPosition(pos) != null);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Depth-first concatenation of every TextView under v in child order, with no separators; a
     * leaf that is neither a TextView nor a ViewGroup adds an empty string.
     */
    private static String texts(View v) {
        if (v instanceof TextView) {
            return ((TextView) v).getText().toString();
        }
        StringBuilder b = new StringBuilder();
        if (v instanceof android.view.ViewGroup) {
            for (int k = 0; k < ((android.view.ViewGroup) v).getChildCount(); k++) {
                b.append(texts(((android.view.ViewGroup) v).getChildAt(k)));
            }
        }
        return b.toString();
    }
}
