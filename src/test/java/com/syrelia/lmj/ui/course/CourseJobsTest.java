package com.syrelia.lmj.ui.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.syrelia.lmj.AppTestBase;
import com.syrelia.lmj.R;
import com.syrelia.lmj.bean.CourseListInfoBean;
import com.syrelia.lmj.dao.DaoUtil;
import com.syrelia.lmj.enty.DownloadEnty;
import com.syrelia.lmj.ui.activity.MainActivity;
import com.syrelia.lmj.ui.activity.course.CourseDetailActivity;
import com.syrelia.lmj.ui.activity.course.SuperPlayerActivity;
import com.syrelia.lmj.ui.activity.mine.TasksManager;
import com.syrelia.lmj.ui.activity.mine.TasksManagerDemoActivity;
import com.syrelia.lmj.ui.activity.persion.StudyRecordActivity;
import com.syrelia.lmj.ui.fragment.CourseFragment;
import com.tencent.liteav.demo.play.SuperPlayerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

/** Course tab and course detail: class picker, 必看, periods and player, caching and playing a cached video. */
public class CourseJobsTest extends AppTestBase {

    private static final String MEDIA = "http://media.example/files/video/";

    @Test
    public void classPickerListsTheChosenClassAndACardOpensTheCourse() {
        login("13800000006", "course6");
        MainActivity a = start(MainActivity.class);
        View page = fragment(a, CourseFragment.class).getView();
        TextView title = page.findViewById(R.id.tv_title_header2);
        RecyclerView rv = page.findViewById(R.id.rv);
        waitFor(() -> names(rv).size() == 2);
        assertEquals("初级会计实务 ▼", title.getText().toString());
        assertEquals(List.of("初级会计实务·基础精讲", "初级会计实务·冲刺串讲"), names(rv));

        tap(title);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertEquals("初级会计实务 ▲", title.getText().toString());
        LinearLayout rows = popup.getContentView().findViewById(R.id.ll_content);
        assertEquals(2, rows.getChildCount());
        ViewGroup tags = rows.getChildAt(1).findViewById(R.id.id_flowlayout);
        assertEquals("管理学原理", ((TextView) tags.getChildAt(0)).getText().toString());
        tags.getChildAt(0).performClick();
        assertFalse(popup.isShowing());
        assertEquals("管理学原理 ▼", title.getText().toString());
        waitFor(() -> names(rv).contains("管理学原理·章节精讲"));
        assertEquals(List.of("管理学原理·导学", "管理学原理·章节精讲"), names(rv));

        row(rv, 1).findViewById(R.id.cardw).performClick();
        assertEquals("506", nextStarted(CourseDetailActivity.class).getStringExtra("cid"));
    }

    @Test
    public void refreshStartsOverAndLoadMorePagesTheGridUntilAShortPage() {
        login("13800000006", "course6");
        MainActivity a = start(MainActivity.class);
        CourseFragment f = fragment(a, CourseFragment.class);
        RecyclerView rv = f.getView().findViewById(R.id.rv);
        waitFor(() -> names(rv).size() == 2);
        // One course a page: the refresh shows page 1; each time the footer row comes into view,
        // load-more appends the next page, until the empty page 3 turns it off.
        f.pageSize = 1;
        f.getCourseList(false);
        waitFor(() -> {
            layout(rv);
            return f.curPageCourse == 4;
        });
        assertEquals(List.of("初级会计实务·基础精讲", "初级会计实务·冲刺串讲"), names(rv));
        assertEquals(2, rv.getAdapter().getItemCount());
    }

    @Test
    public void bikanTabLoadsClassOneAndSwitchesBack() {
        login("13800000006", "course6");
        MainActivity a = start(MainActivity.class);
        View page = fragment(a, CourseFragment.class).getView();
        RecyclerView bikan = page.findViewById(R.id.rv_bikan);
        assertEquals(0, names(bikan).size());
        tap(page.findViewById(R.id.rb_bikan));
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_bikan).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.ll_course).getVisibility());
        waitFor(() -> names(bikan).size() == 2);
        assertEquals(List.of("初级会计实务·基础精讲", "管理学原理·导学"), names(bikan));
        tap(page.findViewById(R.id.rb_course));
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_course).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.ll_bikan).getVisibility());
    }

    @Test
    public void detailPlaysAPeriodRecordsItAndTheStudyRecordReopensIt() {
        login("13800000006", "course6");
        CourseDetailActivity a = start(CourseDetailActivity.class, new Intent().putExtra("cid", "501"));
        RecyclerView periods = a.findViewById(R.id.rv_course);
        waitFor(() -> periods.getAdapter().getItemCount() == 2);
        assertTrue(player(a).contains("第1讲 会计概述\nfileid: vod-5011\nplaying"));

        row(periods, 1).findViewById(R.id.ll).performClick();
        assertTrue(player(a).contains("第2讲 会计要素\nfileid: vod-5012\nplaying"));
        a.findViewById(R.id.rb_kaoti).performClick();
        RecyclerView exams = a.findViewById(R.id.rv_kaoti);
        assertEquals(View.VISIBLE, exams.getVisibility());
        assertEquals(View.GONE, periods.getVisibility());
        assertEquals(2, exams.getAdapter().getItemCount());

        // The study time was recorded on the server: the study record lists this period first.
        StudyRecordActivity records = start(StudyRecordActivity.class);
        RecyclerView rv = records.findViewById(R.id.rv);
        waitFor(() -> rv.getAdapter().getItemCount() > 0);
        View first = row(rv, 0);
        assertEquals("第2讲 会计要素", ((TextView) first.findViewById(R.id.tv_title)).getText().toString());
        first.findViewById(R.id.rl).performClick();
        Intent again = nextStarted(CourseDetailActivity.class);
        assertEquals("5012", again.getStringExtra("periodID"));
        CourseDetailActivity b = start(CourseDetailActivity.class, again);
        waitFor(() -> player(b).contains("第2讲 会计要素"));
        layout(b.findViewById(R.id.rv_course));
        assertEquals(b.getResources().getColor(R.color.text_coursered),
                ((TextView) row(b.findViewById(R.id.rv_course), 1).findViewById(R.id.tv_title)).getCurrentTextColor());
    }

    @Test
    public void playerFollowsTheActivityLifecycle() {
        login("13800000006", "course6");
        ActivityController<CourseDetailActivity> c = Robolectric.buildActivity(CourseDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CourseDetailActivity.class).putExtra("cid", "503")).setup();
        CourseDetailActivity a = c.get();
        waitFor(() -> player(a).endsWith("playing"));
        c.pause();
        assertTrue(player(a).endsWith("paused"));
        c.resume();
        assertTrue(player(a).endsWith("playing"));
        // Paused by the user: the activity's resume leaves it paused.
        button(a, "暂停").performClick();
        c.pause().resume();
        assertTrue(player(a).endsWith("paused"));
        button(a, "播放").performClick();

        button(a, "全屏").performClick();
        SuperPlayerView view = a.findViewById(R.id.superVodPlayerView);
        assertEquals(2, view.getPlayMode());
        a.onBackPressed();
        assertEquals(1, view.getPlayMode());
        assertFalse(a.isFinishing());
        // Back on the player while playing goes to the home screen and keeps the course open.
        button(a, "返回").performClick();
        Intent home = shadowOf(a).getNextStartedActivity();
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertFalse(a.isFinishing());

        button(a, "暂停").performClick();
        button(a, "返回").performClick();
        assertTrue(a.isFinishing());
        c.pause().stop().destroy();
        assertTrue(player(a).endsWith("stopped (released)"));
    }

    @Test
    public void cachingAVideoDownloadsItsSourceFile() {
        login("13800000006", "course6");
        ShadowStatFs.registerStats("/", 1000, 1000, 1000);
        CourseDetailActivity a = start(CourseDetailActivity.class, new Intent().putExtra("cid", "505"));
        waitFor(() -> player(a).contains("vod-5051"));
        button(a, "下载").performClick();
        waitForToast("开始缓存,请到‘下载管理’查看");
        serveDownloads();
        DownloadEnty stored = DaoUtil.getInstance().selectAllDownloadEnty().get(0);
        assertEquals("冲刺 第1讲", stored.name);
        assertEquals(MEDIA + "vod-5051.mp4", stored.url);
        File file = new File(TasksManager.getImpl().getTask(stored.url, stored.name).getPath());
        waitFor(() -> file.length() == 4096);
        assertEquals("video", file.getParentFile().getName());
    }

    @Test
    public void cachingSkipsAPeriodWithoutVideoAndReportsAnUnknownVideo() {
        login("13800000006", "course6");
        CourseDetailActivity a = start(CourseDetailActivity.class, new Intent().putExtra("cid", "502"));
        RecyclerView periods = a.findViewById(R.id.rv_course);
        waitFor(() -> periods.getAdapter().getItemCount() == 3);
        row(periods, 1).findViewById(R.id.ll).performClick();
        button(a, "下载").performClick();
        assertNull(ShadowToast.getLatestToast());

        row(periods, 2).findViewById(R.id.ll).performClick();
        button(a, "下载").performClick();
        waitForToast("视频信息请求异常");
        assertTrue(DaoUtil.getInstance().selectAllDownloadEnty().isEmpty());
    }

    // ---- helpers

    /**
     * Robolectric records the app's start of FileDownloader's (in-process) service but creates
     * none: it is created here from the recorded intent, as Android would.
     */
    private static void serveDownloads() {
        if (!FileDownloader.getImpl().isServiceConnected()) {
            Application app = RuntimeEnvironment.getApplication();
            waitFor(() -> shadowOf(app).peekNextStartedService() != null);
            Robolectric.buildService(FileDownloadService.SharedMainProcessService.class,
                    shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T fragment(FragmentActivity a, Class<T> cls) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return (T) f;
            }
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    private static List<String> names(RecyclerView rv) {
        List<String> out = new ArrayList<>();
        for (Object o : ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData()) {
            out.add(((CourseListInfoBean.DataBean) o).getName());
        }
        return out;
    }

    /** A tap on a view bound by ButterKnife, whose click guard is re-armed by a posted task. */
    private static void tap(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void layout(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
    }

    private static View row(RecyclerView rv, int position) {
        layout(rv);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String player(Activity a) {
        return ((TextView) ((ViewGroup) a.findViewById(R.id.superVodPlayerView)).getChildAt(0)).getText().toString();
    }

    private static Button button(Activity a, String text) {
        ViewGroup controls = (ViewGroup) ((ViewGroup) a.findViewById(R.id.superVodPlayerView)).getChildAt(1);
        for (int i = 0; i < controls.getChildCount(); i++) {
            Button b = (Button) controls.getChildAt(i);
            if (text.contentEquals(b.getText())) {
                return b;
            }
        }
        throw new AssertionError("no button " + text);
    }

    @Test
    public void classPickerWaitsForAClass() {
        login("13800000021", "none21");
        MainActivity a = start(MainActivity.class);
        click(a, R.id.rb_productCenter);
        TextView title = fragment(a, CourseFragment.class).getView().findViewById(R.id.tv_title_header2);
        String shown = title.getText().toString();
        tap(title);
        assertEquals(shown, title.getText().toString());
    }
}
