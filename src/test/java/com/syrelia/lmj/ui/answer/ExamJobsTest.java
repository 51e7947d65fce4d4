/*
 * Exercises the exam flow under Robolectric, logged in by default before each test. It covers the
 * question-bank pickers and paper list, an AnswerActivity exam with a fragment per question, the
 * answer card, saving or handing in, the result screen, analysis and favourites. Questions are
 * read from AnswerActivity's static ShiTiDataBean, which each newly loaded exam replaces, so
 * assertions read it right after the activity that loaded it. Answers go in through choose and
 * write: these tap the current pager page, then advance the main looper 500 ms so the page turn
 * and any prompt that follow a confirm get to run. Each started AnswerActivity is kept in exams so
 * it can be taken off EventBus; otherwise a finished exam would still receive the answer card's
 * events.
 */
package com.syrelia.lmj.ui.answer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.syrelia.lmj.AppTestBase;
import com.syrelia.lmj.R;
import com.syrelia.lmj.bean.FinishAnswerBean;
import com.syrelia.lmj.bean.ShiTiDataBean.DataBean.SJTKBean;
import com.syrelia.lmj.ui.activity.MainActivity;
import com.syrelia.lmj.ui.activity.answer.AnswerActivity;
import com.syrelia.lmj.ui.activity.answer.AnswerFinishActivity;
import com.syrelia.lmj.ui.activity.answer.AnswerJieXiActivity;
import com.syrelia.lmj.ui.activity.answer.DatikaDoingActivity;
import com.syrelia.lmj.ui.activity.answer.DatikaOverActivity;
import com.syrelia.lmj.ui.fragment.TiKuFragment;
import com.syrelia.lmj.ui.fragment.answer.AnswerJieDaFragment;
import com.syrelia.lmj.ui.fragment.answer.AnswerManySelectFragment;
import com.syrelia.lmj.ui.fragment.answer.AnswerPanDuanFragment;
import com.syrelia.lmj.ui.fragment.answer.AnswerSingleSelectFragment;
import com.syrelia.lmj.ui.fragment.answer.AnswerTianKongFragment;
import com.syrelia.lmj.ui.fragment.tiku.ZxmkFragment;
import com.syrelia.lmj.ui.view.SelectOptionView;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import okhttp3.OkHttpClient;

/** The exam jobs: mock-exam page, exam, answer card, submit/save, result, analysis, favourites. */
public class ExamJobsTest extends AppTestBase {

    /**
     * Every AnswerActivity these tests start, kept so their EventBus registrations can be undone.
     */
    private final List<AnswerActivity> exams = new ArrayList<>();

    @Before
    public void logIn() {
        login("13800000002", "abc123");
    }

    /**
     * Unregisters the exams that onDestroy would have (Robolectric doesn't destroy what finish() ends):
     * they would still take the answer card's events.
     */
    @After
    public void unregister() {
        unregister(true);
    }

    /**
     * With all false, only finishing exams are unregistered, so the one on screen keeps its
     * subscription; with all true, every tracked exam is dropped. isRegistered skips ones already
     * removed.
     */
    private void unregister(boolean all) {
        for (AnswerActivity a : exams) {
            if ((all || a.isFinishing()) && EventBus.getDefault().isRegistered(a)) EventBus.getDefault().unregister(a);
        }
    }

    private AnswerActivity exam(Intent i) {
        // Exams that finished earlier are unregistered before a new one starts, so answer-card
        // events reach only the running exam.
        unregister(false);
        AnswerActivity a = start(AnswerActivity.class, i);
        exams.add(a);
        // Both the static question data and this activity's pager adapter must be set before q,
        // page and the answer helpers can be used.
        waitFor(() -> AnswerActivity.getShiTiDataBean() != null && pager(a).getAdapter() != null);
        return a;
    }

    private AnswerActivity newExam(String sjid) {
        return exam(new Intent().putExtra("sjid", sjid));
    }

    private static ViewPager pager(Activity a) {
        return a.findViewById(R.id.vp);
    }

    private static View page(Activity a, int i) {
        // instantiateItem hands back the fragment for position i, so its view can be read even
        // when that page isn't the current one.
        return ((Fragment) pager(a).getAdapter().instantiateItem(pager(a), i)).getView();
    }

    private static SJTKBean q(int i) {
        // Indexes the static question list in paper order, which is also the pager's page order:
        // q(2) is page 2's question.
        return AnswerActivity.getShiTiDataBean().getData().getSJTK().get(i);
    }

    private static void later(int ms) {
        // Moves the paused main looper's clock forward by ms, running posted work that falls due,
        // such as the exam's one-second countdown ticks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Taps the options (0-based) of the current page, then its confirm. */
    private static void choose(Activity a, int... options) {
        View p = page(a, pager(a).getCurrentItem());
        // Options are the children of ll_item in display order; on a single-choice page the last
        // tap wins, so choose(a, 3, 1) records B.
        for (int o : options) ((ViewGroup) p.findViewById(R.id.ll_item)).getChildAt(o).performClick();
        // Called with no options, this taps confirm alone, which brings up the empty-answer toast.
        p.findViewById(R.id.confirm).performClick();
        later(500);
    }

    /**
     * Sets the answer text directly, then confirms; blank text such as a single space is refused
     * with a prompt rather than saved.
     */
    private static void write(Activity a, String text) {
        View p = page(a, pager(a).getCurrentItem());
        ((EditText) p.findViewById(R.id.et_answer)).setText(text);
        p.findViewById(R.id.confirm).performClick();
        later(500);
    }

    private static void dialog(int button) {
        // Clicks a button of the latest custom dialog by id, then idles the main looper so the
        // work the click posts runs before the test goes on.
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** A page's question counter, "number/count". */
    private static String counter(Activity a, int i) {
        // tv_curPage and tv_allPage hold the number and the count separately; they are joined here
        // as, for example, 1/3.
        return text(page(a, i), R.id.tv_curPage) + "/" + text(page(a, i), R.id.tv_allPage);
    }

    private static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    private static View row(RecyclerView rv, int i) {
        // The list is measured and laid out by hand before a holder is asked for, so rows exist
        // even without a visible window.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 2000);
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    /** Paper 701 answered: 1 A right, 2 skipped, 3 A B C right, 4 B wrong, 5 right fill-in, 6 wrong text; handed in. */
    private AnswerFinishActivity submitHalfRight() {
        // The first choose answers question 1, iv_next leaves question 2 unanswered, and each
        // later confirm moves one page on. The write on page 6 is therefore the last answer and
        // brings up the hand-in prompt counting one unanswered question.
        AnswerActivity a = newExam("701");
        choose(a, 0);
        click(a, R.id.iv_next);
        choose(a, 0, 1, 2);
        choose(a, 1);
        write(a, "对立统一");
        write(a, "不知道");
        assertEquals("有1题未作答，是否交卷？", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.content));
        dialog(R.id.btn_ok);
        // Handing in finishes the exam and records an intent for AnswerFinishActivity. Robolectric
        // doesn't launch recorded intents, so the result screen is started from that intent here.
        waitFor(a::isFinishing);
        return start(AnswerFinishActivity.class, nextStarted(AnswerFinishActivity.class));
    }

    @Test
    public void pickersListPapersAndOpenTheExam() {
        MainActivity m = start(MainActivity.class);
        click(m, R.id.rb_Design);
        // rb_Design opens the question-bank tab, whose first child fragment is the paper list with
        // its subject and chapter pickers.
        Fragment tiku = m.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof TiKuFragment).findFirst().get();
        View v = tiku.getChildFragmentManager().getFragments().get(0).getView();
        RecyclerView rv = v.findViewById(R.id.rv);
        waitFor(() -> rv.getAdapter().getItemCount() == 1);
        assertEquals("马克思主义基本原理 模拟卷一", text(row(rv, 0), R.id.name));
        assertEquals("马克思主义基本原理 ▼", text(v, R.id.tv_zhuanye));
        assertEquals("第一章 ▼", text(v, R.id.tv_course));

        // Picking the second chapter reloads the list; that chapter has no papers, so the no-data
        // view becomes visible.
        click(m, R.id.tv_course);
        RecyclerView courses = popup().findViewById(R.id.recycler_view);
        row(courses, 1).findViewById(R.id.ll).performClick();
        waitFor(() -> v.findViewById(R.id.view_nodata).getVisibility() == View.VISIBLE);
        assertEquals("第二章 ▼", text(v, R.id.tv_course));

        // While the subject popup is open its arrow turns to ▲. Each child of ll_content holds a
        // flow layout of subject chips; choosing one sets the course label to that subject's first
        // course and reloads the papers.
        v.findViewById(R.id.tv_zhuanye).performClick();
        assertEquals("马克思主义基本原理 ▲", text(v, R.id.tv_zhuanye));
        ViewGroup groups = popup().findViewById(R.id.ll_content);
        ((ViewGroup) groups.getChildAt(0).findViewById(R.id.id_flowlayout)).getChildAt(1).performClick();
        waitFor(() -> rv.getVisibility() == View.VISIBLE);
        assertEquals("大学语文 ▼", text(v, R.id.tv_zhuanye));
        assertEquals("古代文学 ▼", text(v, R.id.tv_course));
        assertEquals("大学语文 古代文学小测", text(row(rv, 0), R.id.name));

        // tv_ceshi on a paper row starts the exam for that paper, whose id is read back from the
        // sjid extra.
        row(rv, 0).findViewById(R.id.tv_ceshi).performClick();
        assertEquals("703", nextStarted(AnswerActivity.class).getStringExtra("sjid"));
    }

    @Test
    public void papersPageBy30AndARefreshStartsOver() {
        MainActivity m = start(MainActivity.class);
        click(m, R.id.rb_Design);
        Fragment tiku = m.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof TiKuFragment).findFirst().get();
        ZxmkFragment zxmk = (ZxmkFragment) tiku.getChildFragmentManager().getFragments().get(0);
        View v = zxmk.getView();
        RecyclerView rv = v.findViewById(R.id.rv);
        waitFor(() -> rv.getAdapter().getItemCount() == 1);
        v.findViewById(R.id.tv_zhuanye).performClick();
        ViewGroup groups = popup().findViewById(R.id.ll_content);
        ((ViewGroup) groups.getChildAt(1).findViewById(R.id.id_flowlayout)).getChildAt(0).performClick();
        waitFor(() -> "全真模拟 ▼".equals(text(v, R.id.tv_course)));
        settled(); // the class's list, before a chapter is picked
        click(m, R.id.tv_course);
        // Chapter 2 of the newly picked subject holds 31 papers, loaded in pages of 30.
        row(popup().findViewById(R.id.recycler_view), 1).findViewById(R.id.ll).performClick();

        BaseQuickAdapter<?, ?> papers = (BaseQuickAdapter<?, ?>) rv.getAdapter();
        waitFor(() -> papers.getData().size() == 30);
        // 30 data items plus the load-more footer make 31 rows; after the one-item second page the
        // footer is gone and all 31 rows are data.
        assertEquals(31, papers.getItemCount());
        rv.scrollToPosition(30);
        waitFor(() -> papers.getData().size() == 31);
        assertEquals("管理学原理 章节练习31", text(row(rv, 30), R.id.name));
        assertEquals(31, papers.getItemCount());
        // onRefresh goes back to the first page, so the list is replaced with 30 items, not
        // extended.
        zxmk.onRefresh();
        waitFor(() -> papers.getData().size() == 30);
    }

    @Test
    public void takeTheExamAndHandIn() {
        AnswerActivity a = newExam("701");
        // Paper 701 has six questions, and each position must get the fragment class listed at
        // that index of kinds.
        assertEquals(6, pager(a).getAdapter().getCount());
        Class<?>[] kinds = {AnswerSingleSelectFragment.class, AnswerSingleSelectFragment.class, AnswerManySelectFragment.class,
                AnswerPanDuanFragment.class, AnswerTianKongFragment.class, AnswerJieDaFragment.class};
        for (int i = 0; i < 6; i++) {
            assertEquals(kinds[i], pager(a).getAdapter().instantiateItem(pager(a), i).getClass());
        }
        // A bare confirm is refused with a toast and stays on page 0; options 3 then 1 then record
        // B and move to page 1.
        choose(a);
        waitForToast("请选择答案");
        choose(a, 3, 1);
        assertEquals("B", q(0).userAnswer);
        assertEquals(1, pager(a).getCurrentItem());
        // Navigation wraps around: from page 1, two iv_pre presses reach page 5, and after the
        // blank answer is refused there, iv_next goes back to 0.
        click(a, R.id.iv_pre);
        click(a, R.id.iv_pre);
        assertEquals(5, pager(a).getCurrentItem());
        write(a, " ");
        waitForToast("请输入答案");
        click(a, R.id.iv_next);
        assertEquals(0, pager(a).getCurrentItem());

        AnswerFinishActivity f = submitHalfRight();
        // Three right and three wrong out of six: the skipped question 2 is counted with the wrong
        // ones.
        assertEquals("9", text(f.getWindow().getDecorView(), R.id.fenshu));
        assertEquals("6", text(f.getWindow().getDecorView(), R.id.tv_sum));
        assertEquals("3", text(f.getWindow().getDecorView(), R.id.tv_right));
        assertEquals("3", text(f.getWindow().getDecorView(), R.id.tv_error));
    }

    @Test
    public void timerCountsDownAndHandsInAtZero() {
        // Paper 703 has a thirty-minute limit shown in the title as mm:ss; each later(1000) is one
        // tick.
        AnswerActivity a = newExam("703");
        TextView title = a.findViewById(R.id.tv_title_header);
        assertEquals("倒计时30:00", title.getText().toString());
        later(1000);
        assertEquals("倒计时29:59", title.getText().toString());
        // With sumTime at one second left, the next tick reaches 00:00 and the exam hands itself
        // in; nothing was answered, so the score is 0.
        a.sumTime = 1;
        later(1000);
        assertEquals("倒计时00:00", title.getText().toString());
        waitFor(a::isFinishing);
        AnswerFinishActivity f = start(AnswerFinishActivity.class, nextStarted(AnswerFinishActivity.class));
        assertEquals("0", text(f.getWindow().getDecorView(), R.id.fenshu));
    }

    @Test
    public void answerCardJumpsClearsAndSavesThenContinueRestores() {
        AnswerActivity a = newExam("702");
        choose(a, 0);
        // The answer card is opened for a result, and its intent is kept so the result can be
        // passed back below.
        click(a, R.id.cb_answerPage);
        Intent asked = nextStarted(DatikaDoingActivity.class);
        DatikaDoingActivity card = start(DatikaDoingActivity.class, asked);
        ViewGroup groups = card.findViewById(R.id.ll_content);
        // The card groups questions by type, five groups for paper 702. Question 1 shows answered;
        // group 1's first number shows current because answering moved the page on; the rest show
        // undone.
        assertEquals(5, groups.getChildCount());
        assertEquals("单选题", text(groups.getChildAt(0), R.id.tv_name));
        assertEquals("判断题", text(groups.getChildAt(2), R.id.tv_name));
        assertEquals(R.drawable.shape_dtk_answer_haddo, mark(card, 0, 0));
        assertEquals(R.drawable.shape_dtk_answer_curposition, mark(card, 1, 0));
        assertEquals(R.drawable.shape_dtk_answer_undo, mark(card, 2, 0));
        RecyclerView judge = groups.getChildAt(2).findViewById(R.id.rv);
        // Tapping the second number of the third group ends the card with result 10001.
        // Robolectric doesn't deliver results by itself, so receiveResult hands it to the exam,
        // which jumps to page 3.
        row(judge, 1).findViewById(R.id.ll).performClick();
        assertEquals(10001, shadowOf(card).getResultCode());
        shadowOf(a).receiveResult(asked, 10001, shadowOf(card).getResultIntent());
        assertEquals(3, pager(a).getCurrentItem());

        // A second card started with an empty intent still drives the running exam: saving
        // (btn_cancel) instead of handing in toasts success and finishes it.
        card = start(DatikaDoingActivity.class, new Intent());
        card.findViewById(R.id.commitSJ).performClick();
        dialog(R.id.btn_cancel);
        waitForToast("保存成功");
        assertTrue(a.isFinishing());
        // scoreID names the saved attempt; continuing it must reload that same id with answer A
        // still on question 1 and its option checked.
        String scoreID = AnswerActivity.getShiTiDataBean().getData().getScoreID();

        AnswerActivity.startActivityContinuedo(a, scoreID);
        AnswerActivity c = exam(nextStarted(AnswerActivity.class));
        assertEquals(scoreID, AnswerActivity.getShiTiDataBean().getData().getScoreID());
        assertEquals("A", q(0).userAnswer);
        assertTrue(((SelectOptionView) ((ViewGroup) page(c, 0).findViewById(R.id.ll_item)).getChildAt(0)).isCheck);
        card = start(DatikaDoingActivity.class);
        // iv_right_header clears every answer once the alert's positive button is pressed.
        // Question 1 is left empty and all six unanswered, so the hand-in scores 0.
        card.findViewById(R.id.iv_right_header).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForToast("清空了");
        assertEquals("", q(0).userAnswer);
        card.findViewById(R.id.commitSJ).performClick();
        assertEquals("有6题未作答，确认要交卷？", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.content));
        dialog(R.id.btn_ok);
        waitFor(c::isFinishing);
        assertEquals("0", ((FinishAnswerBean) nextStarted(AnswerFinishActivity.class).getSerializableExtra("data")).getData().getScore());
    }

    private static RecyclerView group(Activity a, int g) {
        return ((ViewGroup) a.findViewById(R.id.ll_content)).getChildAt(g).findViewById(R.id.rv);
    }

    /** The background resource of number {@code i} in group {@code g} of an answer card. */
    private static int mark(Activity a, int g, int i) {
        // Reads which drawable resource the number badge was created from, so answer states are
        // compared by resource id.
        return shadowOf(row(group(a, g), i).findViewById(R.id.num).getBackground()).getCreatedFromResId();
    }

    @Test
    public void resultAnalysisCardAndRedo() {
        AnswerFinishActivity f = submitHalfRight();
        click(f, R.id.tv_jiexie);
        AnswerJieXiActivity j = start(AnswerJieXiActivity.class, nextStarted(AnswerJieXiActivity.class));
        waitFor(() -> pager(j).getAdapter() != null);
        assertEquals(6, pager(j).getAdapter().getCount());
        View p0 = page(j, 0);
        // Question 1 was right and question 4 wrong with B, so their pages show the matching
        // verdict and answers.
        assertEquals(View.VISIBLE, p0.findViewById(R.id.tv_right).getVisibility());
        assertEquals("A", text(p0, R.id.sj_answer));
        View p3 = page(j, 3);
        assertEquals(View.VISIBLE, p3.findViewById(R.id.tv_error).getVisibility());
        assertEquals("B", text(p3, R.id.my_answer));
        // cb_onlyError keeps only the three wrong questions, numbered 1/3 to 3/3; three iv_next
        // presses wrap back to page 0.
        click(j, R.id.cb_onlyError);
        assertEquals(3, pager(j).getAdapter().getCount());
        assertEquals("1/3", counter(j, 0));
        assertEquals("3/3", counter(j, 2));
        for (int i = 0; i < 3; i++) click(j, R.id.iv_next);
        assertEquals(0, pager(j).getCurrentItem());
        CheckBox box = j.findViewById(R.id.cb_collect);
        // Collecting gives the question a nonzero id and uncollecting resets it to 0. On the
        // filtered page 0 the question is index 1, the skipped one, which is why all.get(1)
        // changes while all.get(0) stays 0.
        box.performClick();
        waitForToast("收藏成功");
        List<SJTKBean> all = AnswerJieXiActivity.getShiTiDataBean().getData().getSJTK();
        assertEquals(0, all.get(0).getId());
        assertNotEquals(0, all.get(1).getId());
        box.performClick();
        waitForToast("取消成功");
        assertEquals(0, all.get(1).getId());
        // cb_all brings back all six pages.
        click(j, R.id.cb_all);
        assertEquals("6/6", counter(j, 5));

        // The finished card counts right, wrong and undone from the handed-in data; a tapped
        // number opens the analysis with an index extra, 2 for group 0's second number.
        click(f, R.id.tv_dtk);
        DatikaOverActivity o = start(DatikaOverActivity.class, nextStarted(DatikaOverActivity.class));
        waitFor(() -> ((ViewGroup) o.findViewById(R.id.ll_content)).getChildCount() == 5);
        assertEquals("做对(3)", text(o.getWindow().getDecorView(), R.id.tv_doright));
        assertEquals("未做(1)", text(o.getWindow().getDecorView(), R.id.tv_nodo));
        assertEquals(R.drawable.shape_dtk_answer_undo, mark(o, 0, 1));
        assertEquals(R.drawable.shape_dtk_answer_doright, mark(o, 1, 0));
        assertEquals(R.drawable.shape_dtk_answer_doerror, mark(o, 2, 0));
        row(group(o, 0), 1).findViewById(R.id.ll).performClick();
        assertEquals(2, nextStarted(AnswerJieXiActivity.class).getIntExtra("index", -1));

        String done = ((FinishAnswerBean) f.getIntent().getSerializableExtra("data")).getData().getScoreID();
        // Redo starts a new attempt with a different scoreID and no answers, and finishes the
        // result screen.
        click(f, R.id.btn_redo);
        AnswerActivity r = exam(nextStarted(AnswerActivity.class));
        assertNotEquals(done, AnswerActivity.getShiTiDataBean().getData().getScoreID());
        assertEquals(6, AnswerActivity.tongjiUnAnswerNum());
        assertTrue(f.isFinishing());

        // the new attempt's card counts its own answers: all six done, three right
        choose(r, 0);
        choose(r, 0);
        choose(r, 0, 1, 2);
        choose(r, 1);
        write(r, "对立统一");
        write(r, "不知道");
        // All six are answered, so this confirms the all-answered prompt.
        dialog(R.id.btn_ok);
        waitFor(r::isFinishing);
        click(start(AnswerFinishActivity.class, nextStarted(AnswerFinishActivity.class)), R.id.tv_dtk);
        DatikaOverActivity o2 = start(DatikaOverActivity.class, nextStarted(DatikaOverActivity.class));
        waitFor(() -> ((ViewGroup) o2.findViewById(R.id.ll_content)).getChildCount() == 5);
        assertEquals("做错(3)", text(o2.getWindow().getDecorView(), R.id.tv_doerror));
        assertEquals("已做(6)", text(o2.getWindow().getDecorView(), R.id.tv_dofinish));
        assertEquals("未做(0)", text(o2.getWindow().getDecorView(), R.id.tv_nodo));
    }

    @Test
    public void collectAndUncollectAQuestion() {
        // Paper 703's first question starts with id 0. Collecting gives it an id that a fresh load
        // of the paper keeps, box checked, until it is uncollected, after which another load shows
        // 0 again.
        CheckBox box = newExam("703").findViewById(R.id.cb_collect);
        assertEquals(0, q(0).getId());
        box.performClick();
        waitForToast("收藏成功");
        int id = q(0).getId();
        assertNotEquals(0, id);
        assertTrue(box.isChecked());
        box = newExam("703").findViewById(R.id.cb_collect);
        assertEquals(id, q(0).getId());
        assertTrue(box.isChecked());
        box.performClick();
        waitForToast("取消成功");
        assertEquals(0, q(0).getId());
        newExam("703");
        assertEquals(0, q(0).getId());
    }

    @Test
    public void allAnsweredPromptThenAHandedInPaperCannotContinue() {
        // After the refused bare confirm, the three-option pick answers question 2, so the write
        // on page 3 completes the paper and brings up the all-answered prompt.
        AnswerActivity a = newExam("703");
        choose(a, 0);
        choose(a);
        waitForToast("请选择答案");
        choose(a, 0, 1, 3);
        choose(a, 1);
        write(a, "疑是地上霜");
        assertEquals("已全部解答，是否交卷？", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.content));
        // Cancelling leaves the exam on the last page; cb_commit then hands in with a differently
        // worded confirm.
        dialog(R.id.btn_cancel);
        assertEquals(3, pager(a).getCurrentItem());
        click(a, R.id.cb_commit);
        assertEquals("已全部解答，确定要交卷？", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.content));
        dialog(R.id.btn_ok);
        waitFor(a::isFinishing);
        AnswerFinishActivity f = start(AnswerFinishActivity.class, nextStarted(AnswerFinishActivity.class));
        assertEquals("15", text(f.getWindow().getDecorView(), R.id.fenshu));
        assertEquals("1", text(f.getWindow().getDecorView(), R.id.tv_error));

        // A handed-in attempt can't be continued and only toasts. The activity is added to exams
        // directly because exam() would wait for question data.
        AnswerActivity.startActivityContinuedo(f, AnswerActivity.getShiTiDataBean().getData().getScoreID());
        exams.add(start(AnswerActivity.class, nextStarted(AnswerActivity.class)));
        waitForToast("该试卷已交卷，不能继续作答");
    }

    @Test
    public void aSaveLostToTheNetworkStillHandsInAtZero() {
        AnswerActivity a = newExam("703");
        OkHttpClient client = OkGo.getInstance().getOkHttpClient();
        // Every request fails with an IOException while this client is set, so the save shows the
        // service-error toast. The original client is put back before the countdown, and the
        // hand-in at zero still goes through.
        OkGo.getInstance().setOkHttpClient(client.newBuilder().addInterceptor(chain -> {
            throw new IOException("network down");
        }).build());
        click(a, R.id.cb_commit);
        dialog(R.id.btn_cancel);
        waitForToast(a.getString(R.string.service_error));
        OkGo.getInstance().setOkHttpClient(client);
        a.sumTime = 1;
        later(1000);
        waitFor(a::isFinishing);
        nextStarted(AnswerFinishActivity.class);
    }

    @Test
    public void aTrueFalseTapAnswersAndMovesOn() {
        AnswerActivity a = newExam("703");
        // On page 2 a single tap records B and moves to page 3 without any confirm.
        click(a, R.id.iv_next);
        click(a, R.id.iv_next);
        ((ViewGroup) page(a, 2).findViewById(R.id.ll_item)).getChildAt(1).performClick();
        later(500);
        assertEquals("B", q(2).userAnswer);
        assertEquals(3, pager(a).getCurrentItem());
    }

    /** The question bank's page of the logged-in user: the first page, the exam papers. */
    private static View zxmk(MainActivity m) {
        click(m, R.id.rb_Design);
        Fragment tiku = m.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof TiKuFragment).findFirst().get();
        return tiku.getChildFragmentManager().getFragments().get(0).getView();
    }

    /**
     * Clicks, then drains the main looper so the popup or label change it posts has happened
     * before the test reads it.
     */
    private static void tap(View v, int id) {
        v.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void papersPickersWaitForAClass() {
        // For this account, tapping either picker opens no choice, and both keep their prompt
        // labels.
        login("13800000021", "none21");
        View v = zxmk(start(MainActivity.class));
        tap(v, R.id.tv_zhuanye);
        tap(v, R.id.tv_course);
        assertEquals("选择专业 ▼", text(v, R.id.tv_zhuanye));
        assertEquals("选择课程 ▼", text(v, R.id.tv_course));
    }

    @Test
    public void aClassWithoutCoursesListsItsPapers() {
        // This account's first subject has papers but no courses: the list loads while the course
        // label keeps its prompt, and the course popup is empty.
        login("13800000022", "part22");
        View v = zxmk(start(MainActivity.class));
        RecyclerView rv = v.findViewById(R.id.rv);
        waitFor(() -> rv.getAdapter().getItemCount() == 1);
        assertEquals("大学语文 古代文学小测", text(row(rv, 0), R.id.name));
        assertEquals("选择课程 ▼", text(v, R.id.tv_course));
        tap(v, R.id.tv_course);
        assertEquals(0, ((RecyclerView) popup().findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();

        // Chip 1 is a subject with chapters, so the course label shows its first; going back to
        // chip 0 reloads that subject's papers and resets the label to the prompt.
        tap(v, R.id.tv_zhuanye);
        ((ViewGroup) ((ViewGroup) popup().findViewById(R.id.ll_content)).getChildAt(0).findViewById(R.id.id_flowlayout)).getChildAt(1).performClick();
        waitFor(() -> "马克思主义基本原理 模拟卷一".equals(text(row(rv, 0), R.id.name)));
        assertEquals("第一章 ▼", text(v, R.id.tv_course));
        tap(v, R.id.tv_zhuanye);
        ((ViewGroup) ((ViewGroup) popup().findViewById(R.id.ll_content)).getChildAt(0).findViewById(R.id.id_flowlayout)).getChildAt(0).performClick();
        waitFor(() -> "大学语文 古代文学小测".equals(text(row(rv, 0), R.id.name)));
        assertEquals("选择课程 ▼", text(v, R.id.tv_course));
    }
}
