/*
 * Drives the favourites screen and the study-record pages of one account against the backend, with
 * each test seeding its data through the app's own API calls before opening a screen. The helpers
 * lay a RecyclerView out at 1080x1920 so its rows exist as children, find a page's list through
 * the fragment manager, read a row's text and press the positive button of the latest dialog.
 * loginAndCollect logs in, starts MainActivity as the context for the calls, and collects
 * questions one at a time. The favourites tests then switch question types with the radio buttons
 * and check rows, deletion and the empty state.
 */
package com.syrelia.lmj.mine;

import static com.syrelia.lmj.mine.MineTabTest.MINE_PWD;
import static com.syrelia.lmj.mine.MineTabTest.MINE_USER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.syrelia.lmj.AppTestBase;
import com.syrelia.lmj.R;
import com.syrelia.lmj.bean.FinishAnswerBean;
import com.syrelia.lmj.bean.ShiTiDataBean;
import com.syrelia.lmj.bean.StrBean;
import com.syrelia.lmj.http.CommACallBack;
import com.syrelia.lmj.http.CommAPI;
import com.syrelia.lmj.ui.activity.MainActivity;
import com.syrelia.lmj.ui.activity.answer.AnswerActivity;
import com.syrelia.lmj.ui.activity.answer.AnswerJieXiActivity;
import com.syrelia.lmj.ui.activity.answer.AnswerJieXiForOneActivity;
import com.syrelia.lmj.ui.activity.course.CourseDetailActivity;
import com.syrelia.lmj.ui.activity.persion.MyCollectActivity;
import com.syrelia.lmj.ui.activity.persion.StudyRecordActivity;
import com.syrelia.lmj.ui.fragment.persion.studyRecord.StudyCourseFragment;
import com.syrelia.lmj.ui.fragment.persion.studyRecord.StudyKaoshiFragment;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import okhttp3.OkHttpClient;

/** Favourites and study records of account 13800000009, which only these tests use. */
public class MineListsTest extends AppTestBase {

    /** The list's rows, laid out as on a phone screen. */
    private static List<View> rows(RecyclerView rv) {
        // Measuring with EXACTLY specs and laying out at the same size makes the RecyclerView bind
        // and attach rows for a phone-sized area; only attached children are returned, so rows
        // beyond that height are not in the list.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        List<View> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            out.add(rv.getChildAt(i));
        }
        return out;
    }

    private static RecyclerView page(StudyRecordActivity a, Class<? extends Fragment> cls) {
        // Only fragments the manager already holds are searched and the first of the class wins;
        // if none matches, an AssertionError naming the class is thrown, so the page must exist
        // before this is called.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return f.getView().findViewById(R.id.rv);
            }
        }
        throw new AssertionError(cls.getSimpleName());
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Waits for the list the screen opens with (单选), as a user would before choosing another type. */
    private static RecyclerView firstList(MyCollectActivity a) {
        RecyclerView rv = a.findViewById(R.id.rv);
        // Rows or a visible no-data view both count as loaded, so the helper also works when the
        // opening type has nothing collected.
        waitFor(() -> !rows(rv).isEmpty() || a.findViewById(R.id.ll_nodata).getVisibility() == View.VISIBLE);
        return rv;
    }

    /**
     * Must be called right after the action that opened the confirmation, because it acts on the
     * latest dialog; the cast fails if that dialog is not a support AlertDialog.
     */
    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Collects questions through the app's own collect call, as the exam screens do. */
    private static MainActivity loginAndCollect(int... tmIds) {
        login(MINE_USER, MINE_PWD);
        MainActivity m = start(MainActivity.class);
        AtomicInteger done = new AtomicInteger();
        // One counter serves all ids: each collect call is awaited until its success callback has
        // counted, then the counter is reset, so the calls reach the server one at a time and in
        // the given order.
        for (int tmId : tmIds) {
            CommAPI.addSiTiCollect(m, tmId, "0", new CommACallBack<StrBean>(m) {
                @Override
                public void onSuccess(StrBean data) {
                    done.incrementAndGet();
                }
            });
            waitFor(() -> done.get() > 0);
            done.set(0);
        }
        return m;
    }

    @Test
    public void favouritesListOpenAndSwipeDelete() {
        // The row counts below expect two of these questions in the single-choice list and two in
        // the multiple-choice list.
        loginAndCollect(70101, 70102, 70103, 70202);
        MyCollectActivity a = start(MyCollectActivity.class);
        RecyclerView rv = a.findViewById(R.id.rv);
        waitFor(() -> rows(rv).size() == 2);
        assertEquals("马克思主义哲学的直接理论来源是", text(rows(rv).get(0), R.id.tv_timu));
        assertEquals("A:德国古典哲学", text(rows(rv).get(0), R.id.tv_answer));
        assertEquals(a.getResources().getColor(R.color.red), ((TextView) rows(rv).get(0).findViewById(R.id.tv_answer)).getCurrentTextColor());
        assertEquals("B:客观实在性", text(rows(rv).get(1), R.id.tv_answer));

        click(a, R.id.rb_duoxuan);
        waitFor(() -> rows(rv).size() == 2);
        // A multiple-choice answer lists its options one per line, joined with newlines.
        assertEquals("A:技术技能\nB:人际技能\nC:概念技能", text(rows(rv).get(1), R.id.tv_answer));

        // The click goes to the row's inner ll view; nextStarted hands back the intent that click
        // started, and that intent is used to create the single-question screen.
        rows(rv).get(0).findViewById(R.id.ll).performClick();
        Intent open = nextStarted(AnswerJieXiForOneActivity.class);
        AnswerJieXiForOneActivity one = start(AnswerJieXiForOneActivity.class, open);
        assertEquals("下列属于意识能动作用的有", ((TextView) one.findViewById(R.id.tv_question)).getText().toString());
        // The first option of the opened question is disabled, so it can be read but not answered.
        assertFalse(((ViewGroup) one.findViewById(R.id.ll_item)).getChildAt(0).isEnabled());

        // The row's right menu holds the delete button as its first child, whose second child
        // carries the label.
        SwipeMenuLayout row = (SwipeMenuLayout) rows(rv).get(0);
        ViewGroup menu = row.findViewById(R.id.swipe_right);
        row.scrollTo(menu.getWidth(), 0);                       // the row swiped left
        assertEquals("删除", ((TextView) ((ViewGroup) menu.getChildAt(0)).getChildAt(1)).getText().toString());
        // Delete only opens a confirmation; the row goes after confirm() and the server's reply,
        // hence the wait for one row, with the remaining multiple-choice question moving to the
        // top.
        menu.getChildAt(0).performClick();
        confirm();
        waitFor(() -> rows(rv).size() == 1);
        assertEquals("管理者的技能包括", text(rows(rv).get(0), R.id.tv_timu));

        // A new screen loads the list from the server again, which shows the deletion was stored
        // and not only removed from the adapter.
        MyCollectActivity again = start(MyCollectActivity.class);
        RecyclerView rv2 = firstList(again);
        click(again, R.id.rb_duoxuan);
        waitFor(() -> rows(rv2).size() == 1);
        assertEquals("管理者的技能包括", text(rows(rv2).get(0), R.id.tv_timu));
    }

    @Test
    public void favouritesFollowTheTypeChosenWhileARequestRuns() {
        // Seeds two single-choice questions and one multiple-choice question, as the row counts
        // below expect.
        loginAndCollect(70101, 70102, 70202);
        // a slow network: the lists come only after 多选 has been chosen, while 单选's is on its way
        CountDownLatch[] slow = {new CountDownLatch(1)};
        OkHttpClient c = OkGo.getInstance().getOkHttpClient();
        // Every request through OkGo's client waits for the latch, or at most 15 seconds, and is
        // then sent anyway; an interrupt becomes an IOException, so OkHttp reports the call as
        // failed.
        OkGo.getInstance().setOkHttpClient(c.newBuilder().addInterceptor(chain -> {
            try {
                slow[0].await(15, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            return chain.proceed(chain.request());
        }).build());
        MyCollectActivity a = start(MyCollectActivity.class);
        // The type is switched while the opening single-choice request is still held, so its reply
        // arrives after the switch and must not replace the multiple-choice row.
        click(a, R.id.rb_duoxuan);
        slow[0].countDown();
        RecyclerView rv = a.findViewById(R.id.rv);
        settled();
        assertEquals(1, rows(rv).size());
        assertEquals("管理者的技能包括", text(rows(rv).get(0), R.id.tv_timu));
        // and 单选 chosen again while its first list is on its way: it is listed once
        slow[0] = new CountDownLatch(1);
        // Three switches are made while every request is held, so their replies arrive together
        // after the release; two rows means neither the held multiple-choice reply nor a second
        // single-choice reply adds rows.
        click(a, R.id.rb_danxuan);
        click(a, R.id.rb_duoxuan);
        click(a, R.id.rb_danxuan);
        slow[0].countDown();
        settled();
        assertEquals(2, rows(rv).size());

        // the 多选 row is deleted, and 单选 chosen before the server confirms
        click(a, R.id.rb_duoxuan);
        SwipeMenuLayout row = (SwipeMenuLayout) rows(rv).get(0);
        ViewGroup menu = row.findViewById(R.id.swipe_right);
        row.scrollTo(menu.getWidth(), 0);
        menu.getChildAt(0).performClick();
        // The new latch is set after the delete click but before confirm(), so the delete request
        // sent on confirmation is held; idle() runs the confirmation on the main looper before
        // single-choice is chosen.
        slow[0] = new CountDownLatch(1);
        confirm();
        shadowOf(Looper.getMainLooper()).idle();
        click(a, R.id.rb_danxuan);
        slow[0].countDown();
        settled();
        // The late delete reply leaves the single-choice list at its two rows; switching back
        // shows the no-data view, since the deleted row was the only multiple-choice favourite.
        assertEquals(2, rows(rv).size());
        click(a, R.id.rb_duoxuan);
        waitFor(() -> a.findViewById(R.id.ll_nodata).getVisibility() == View.VISIBLE);
    }

    @Test
    public void favouritesEmptyTypeAndClearAll() {
        loginAndCollect(70104, 70105);
        MyCollectActivity a = start(MyCollectActivity.class);
        RecyclerView rv = firstList(a);
        click(a, R.id.rb_tiankong);
        waitFor(() -> rows(rv).size() == 1);
        assertEquals("对立统一", text(rows(rv).get(0), R.id.tv_answer));
        click(a, R.id.rb_zhuguan);
        // A type with nothing collected hides the list entirely (GONE) and shows the no-data view
        // in its place.
        waitFor(() -> a.findViewById(R.id.ll_nodata).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, rv.getVisibility());

        click(a, R.id.rb_panduan);
        waitFor(() -> rows(rv).size() > 0);
        // The header's right icon is pressed from the rb_panduan list, yet a fresh screen then
        // shows no data for rb_tiankong as well, so the clear is expected to remove favourites of
        // every type.
        click(a, R.id.iv_right_header);
        confirm();
        waitFor(() -> rows(rv).isEmpty());
        MyCollectActivity again = start(MyCollectActivity.class);
        firstList(again);
        click(again, R.id.rb_tiankong);
        waitFor(() -> again.findViewById(R.id.ll_nodata).getVisibility() == View.VISIBLE);
    }

    @Test
    public void courseRecordsReopenTheCourseAtThePeriod() {
        // With no ids, loginAndCollect only logs in and starts MainActivity for the API calls.
        MainActivity m = loginAndCollect();
        AtomicInteger done = new AtomicInteger();
        // Each record is committed and awaited before the next; the list shows the later one,
        // course 503 period 5031, in row 0, and tapping it must open CourseDetailActivity with
        // exactly those values as the cid and periodID extras.
        for (String[] p : new String[][]{{"501", "5012"}, {"503", "5031"}}) {
            CommAPI.commitStudyRecord(m, p[0], p[1], new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    done.incrementAndGet();
                }
            });
            waitFor(() -> done.get() > 0);
            done.set(0);
        }
        StudyRecordActivity a = start(StudyRecordActivity.class);
        RecyclerView rv = page(a, StudyCourseFragment.class);
        waitFor(() -> rows(rv).size() >= 2);
        View first = rows(rv).get(0);
        assertEquals("导学 管理的含义", text(first, R.id.tv_title));
        assertEquals("授课老师：陈老师", text(first, R.id.tv_teacher));
        assertEquals("第2讲 会计要素", text(rows(rv).get(1), R.id.tv_title));
        first.findViewById(R.id.rl).performClick();
        Intent course = nextStarted(CourseDetailActivity.class);
        assertEquals("503", course.getStringExtra("cid"));
        assertEquals("5031", course.getStringExtra("periodID"));
    }

    /** Opens a new attempt of the paper and hands it in (isTj 0) or saves it (isTj 1), as AnswerActivity does. */
    private static String attempt(MainActivity m, String paper, int isTj, String answers) {
        // getKSSJ opens a new attempt and its reply carries the scoreID, which is then needed to
        // commit that same attempt.
        AtomicReference<String> id = new AtomicReference<>();
        CommAPI.getKSSJ(m, paper, "0", "0", new CommACallBack<ShiTiDataBean>(m) {
            @Override
            public void onSuccess(ShiTiDataBean data) {
                id.set(data.getData().getScoreID() + "");
            }
        });
        waitFor(() -> id.get() != null);
        AtomicInteger done = new AtomicInteger();
        // Built by hand, giving for example
        // {"scoreID":"12","isTj":1,"hasUseTime":"00:05:00","sjdata":[]}; the scoreID is quoted
        // while isTj is a bare number, and answers is inserted unchanged, so it must already be a
        // JSON array.
        String json = "{\"scoreID\":\"" + id.get() + "\",\"isTj\":" + isTj + ",\"hasUseTime\":\"00:05:00\",\"sjdata\":" + answers + "}";
        CommAPI.commitSJ(m, json, new CommACallBack<FinishAnswerBean>(m) {
            @Override
            public void onSuccess(FinishAnswerBean data) {
                done.incrementAndGet();
            }
        });
        // Only the success callback counts, so a failed commit leaves done at 0 and the wait
        // unmet.
        waitFor(() -> done.get() == 1);
        return id.get();
    }

    @Test
    public void examRecordsContinueSavedAndLookAtHandedIn() {
        MainActivity m = loginAndCollect();
        // The saved attempt is made first and the handed-in one second; the list below shows the
        // handed-in attempt in row 0 and the saved one in row 1.
        String saved = attempt(m, "701", 1, "[]");
        String handed = attempt(m, "703", 0, "[{\"tmId\":70301,\"tmnr\":\"A\"}]");
        StudyRecordActivity a = start(StudyRecordActivity.class);
        ViewPager pager = a.findViewById(R.id.viewpager);
        // Page 1 is selected before the lookup because page() throws when the fragment manager
        // does not hold the exam fragment.
        pager.setCurrentItem(1);
        RecyclerView rv = page(a, StudyKaoshiFragment.class);
        waitFor(() -> rows(rv).size() >= 2);
        View look = rows(rv).get(0);
        View cont = rows(rv).get(1);
        assertEquals("大学语文 古代文学小测", text(look, R.id.tv_name));
        assertEquals("考试时间：00:05:00 得分：5", text(look, R.id.tv_msg));
        // A handed-in row shows its time and score and hides the continue button as INVISIBLE,
        // while a saved row reads 未交卷 instead.
        assertEquals(View.INVISIBLE, look.findViewById(R.id.tv_continue).getVisibility());
        assertEquals("未交卷", text(cont, R.id.tv_msg));

        look.findViewById(R.id.tv_look).performClick();
        // Look opens the answer review with the handed-in scoreID as sjid; continue reopens
        // AnswerActivity with the saved scoreID and isContinue set to "1".
        assertEquals(handed, nextStarted(AnswerJieXiActivity.class).getStringExtra("sjid"));
        cont.findViewById(R.id.tv_continue).performClick();
        Intent go = nextStarted(AnswerActivity.class);
        assertEquals(saved, go.getStringExtra("scoreID"));
        assertEquals("1", go.getStringExtra("isContinue"));
    }

    @Test
    public void aFavouriteOpenedAloneShowsCollectedAndUncollects() {
        loginAndCollect(70201);
        MyCollectActivity a = start(MyCollectActivity.class);
        RecyclerView rv = a.findViewById(R.id.rv);
        // The row is found by its question text rather than by position, so other favourites of
        // the account do not change the outcome.
        waitFor(() -> rows(rv).stream().anyMatch(r -> "管理的首要职能是".equals(text(r, R.id.tv_timu))));
        rows(rv).stream().filter(r -> "管理的首要职能是".equals(text(r, R.id.tv_timu))).findFirst().get().findViewById(R.id.ll).performClick();
        AnswerJieXiForOneActivity one = start(AnswerJieXiForOneActivity.class, nextStarted(AnswerJieXiForOneActivity.class));
        CheckBox box = one.findViewById(R.id.cb_collect);
        // The checkbox starts checked for a collected question; unchecking it waits for the
        // success toast, after which a fresh favourites screen must not list the question.
        assertTrue(box.isChecked());
        box.performClick();
        waitForToast("取消成功");
        RecyclerView again = firstList(start(MyCollectActivity.class));
        assertTrue(rows(again).stream().noneMatch(r -> "管理的首要职能是".equals(text(r, R.id.tv_timu))));
    }
}
