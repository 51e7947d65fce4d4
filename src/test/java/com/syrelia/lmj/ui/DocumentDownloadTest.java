/*
 * Drives the question bank's past-paper and study-material pages and the download manager screen
 * end to end under Robolectric. Each test logs in or seeds database records, starts activities,
 * taps views and runs FileDownloader's in-process service, then checks toasts, dialogs, saved DAO
 * records, files on disk and the intents started. The private helpers act as a small UI driver:
 * bankPage reaches a page fragment's view, row and tap lay out a list before reaching a bound row,
 * pick works a popup picker, and await moves the main looper's clock between polls so delayed
 * callbacks can fire.
 */
package com.syrelia.lmj.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.liulishuo.filedownloader.util.FileDownloadUtils;
import com.syrelia.lmj.AppTestBase;
import com.syrelia.lmj.R;
import com.syrelia.lmj.dao.DaoUtil;
import com.syrelia.lmj.enty.DownloadEnty;
import com.syrelia.lmj.enty.WenDangDownloadEnty;
import com.syrelia.lmj.ui.activity.MainActivity;
import com.syrelia.lmj.ui.activity.course.SuperPlayerActivity;
import com.syrelia.lmj.ui.activity.mine.TasksManagerDemoActivity;
import com.syrelia.lmj.ui.fragment.TiKuFragment;
import com.syrelia.lmj.ui.fragment.tiku.BscjkFragment;
import com.syrelia.lmj.ui.fragment.tiku.LnztFragment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

/** Past papers and study materials, the download manager. */
public class DocumentDownloadTest extends AppTestBase {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Robolectric's StatFs reports no free space, which fails every FileDownloader task; and the
     * statics below still hold what an earlier test's files directory gave: FileProvider's roots,
     * and FileDownloader's "files converted" flag (the marker its database upkeep leaves behind,
     * which lets it take a finished file for a completed task).
     */
    @Before
    public void freeSpaceAndFreshStatics() throws Exception {
        // The arguments are total, free and available block counts, so the root path reports 1000
        // blocks with every one of them free.
        ShadowStatFs.registerStats("/", 1000, 1000, 1000);
        ((Map<?, ?>) field(FileProvider.class, "sCache").get(null)).clear();
        // The marker is written first and the cached flag is cleared after, so the flag is not
        // carried over from an earlier test.
        FileDownloadUtils.markConverted(app);
        field(FileDownloadUtils.class, "filenameConverted").set(null, null);
    }

    /**
     * Looks up a field declared on the class itself, not an inherited one, and opens it so static
     * values can be read or written with a null target; an unknown name throws
     * NoSuchFieldException.
     */
    private static Field field(Class<?> c, String name) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    @Test
    public void pastPaperListDetailDownloadOpen() throws Exception {
        // The list is filled asynchronously, so the row count is polled rather than read once.
        View page = bankPage(R.id.rb_lnzt, LnztFragment.class);
        RecyclerView rv = page.findViewById(R.id.rv);
        await(() -> rv.getAdapter().getItemCount() == 2);
        assertEquals("马克思主义基本原理 ▼", text(page, R.id.tv_zhuanye));
        assertEquals("2023年马原真题（PDF）", text(row(rv, 1), R.id.name));
        Dialog d = detail(rv, 0);
        assertEquals("2022年马原真题（文字版）", text(d.getWindow().getDecorView(), R.id.tv_title));
        // The size label matches the file written to disk, which is checked below at 119 bytes.
        assertEquals("119B", text(d.getWindow().getDecorView(), R.id.tv_size));
        d.findViewById(R.id.tv_down).performClick();
        // The click only asks for the download service; it has to be built here before any task
        // can run.
        runDownloadService();
        await(() -> "下载完成".equals(ShadowToast.getTextOfLatestToast()));
        // The progress dialog may already be dismissed by now, so every dialog ever shown is
        // searched, not only the latest.
        assertTrue(dialogShown("下载中..."));
        WenDangDownloadEnty saved = DaoUtil.getInstance().selectAllWenDangDownloadEnty().get(0);
        assertEquals("http://downloads.example/files/docs/901.txt", saved.url);
        assertEquals("2022年马原真题（文字版）", saved.name);
        // The file lands in the wendang folder, named after the title and carrying the extension
        // of the URL.
        assertTrue(saved.filePath.endsWith("/wendang/2022年马原真题（文字版）.txt"));
        assertEquals(119, new File(saved.filePath).length());
        // The finished download opens the file through an ACTION_VIEW intent whose type follows
        // the .txt extension.
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("text/plain", open.getType());
    }

    @Test
    public void studyMaterialListDetailDownloadOpen() throws Exception {
        View page = bankPage(R.id.rb_bscj, BscjkFragment.class);
        RecyclerView rv = page.findViewById(R.id.rv);
        await(() -> rv.getAdapter().getItemCount() == 2);
        assertEquals("大学语文 ▼", text(page, R.id.tv_zhuanye));
        assertEquals("大学语文讲义 第一册", text(row(rv, 0), R.id.name));
        // Unlike the past-paper test, this opens the second row, so the detail dialog is not tied
        // to position 0.
        Dialog d = detail(rv, 1);
        assertEquals("大学语文笔记", text(d.getWindow().getDecorView(), R.id.tv_title));
        d.findViewById(R.id.tv_down).performClick();
        runDownloadService();
        await(() -> "下载完成".equals(ShadowToast.getTextOfLatestToast()));
        WenDangDownloadEnty saved = DaoUtil.getInstance().selectAllWenDangDownloadEnty().get(0);
        assertEquals("http://lessons.example/files/docs/905.txt", saved.url);
        // Reading the file back as UTF-8 shows that the whole body arrived, Chinese text included.
        assertEquals("大学语文笔记\n古代文学部分要点整理。\n",
                new String(Files.readAllBytes(new File(saved.filePath).toPath()), "UTF-8"));
        assertEquals("text/plain", shadowOf(app).getNextStartedActivity().getType());
    }

    @Test
    public void pastPaperMissingFileFailsAndEmptyCourseShowsNoData() {
        View page = bankPage(R.id.rb_lnzt, LnztFragment.class);
        RecyclerView rv = page.findViewById(R.id.rv);
        await(() -> rv.getAdapter().getItemCount() == 2); // the first class's list
        pick(page, R.id.tv_zhuanye, "管理学原理");
        // The count is 2 both before and after the switch, so only the row name shows that the new
        // class's list has arrived.
        await(() -> rv.getAdapter().getItemCount() == 2 && "2021年管理学原理真题".equals(text(row(rv, 1), R.id.name)));
        Dialog d = detail(rv, 1);
        // A size of 0B goes with a download that fails: the failure toast appears and no record is
        // saved.
        assertEquals("0B", text(d.getWindow().getDecorView(), R.id.tv_size));
        d.findViewById(R.id.tv_down).performClick();
        runDownloadService();
        await(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(DaoUtil.getInstance().selectAllWenDangDownloadEnty().isEmpty());

        pick(page, R.id.tv_course, "2024年");
        // A course with no documents hides the list and shows the no-data view instead.
        await(() -> page.findViewById(R.id.view_nodata).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, rv.getVisibility());
    }

    @Test
    public void studyMaterialLoadsMoreAfterAFullPage() {
        View page = bankPage(R.id.rb_bscj, BscjkFragment.class);
        RecyclerView rv = page.findViewById(R.id.rv);
        await(() -> rv.getAdapter().getItemCount() == 2); // the first class's list
        pick(page, R.id.tv_zhuanye, "答题技巧");
        await(() -> rv.getAdapter().getItemCount() == 31); // 30 rows and the load-more footer
        assertEquals("答题技巧汇总（PDF）", text(row(rv, 0), R.id.name));
        // Scrolling to the footer and laying it out is what asks for the next page.
        rv.scrollToPosition(30);
        layout(rv);
        // The count stays at 31 after the next page arrives, so the name on row 30 is what proves
        // that a data row now sits where the footer was.
        await(() -> rv.getAdapter().getItemCount() == 31 && "模拟题 第30套".equals(text(row(rv, 30), R.id.name)));
    }

    @Test
    public void managerPlaysAndDeletesACachedVideo() {
        // Seeds a finished video record; the manager screen builds its task from this record.
        DaoUtil.getInstance().insertDownloadEnty(new DownloadEnty("第1讲 会计概述",
                "http://media.example/files/video/vod-5011.mp4", "/upload/course/501.png"));
        TasksManagerDemoActivity a = start(TasksManagerDemoActivity.class);
        runDownloadService();
        RecyclerView rv = a.findViewById(R.id.recycler_view);
        // The status text changes only after the service reports the task, so it is polled.
        await(() -> "已完成".equals(text(row(rv, 0), R.id.tv_status)));
        assertEquals("第1讲 会计概述", text(row(rv, 0), R.id.name));
        assertEquals(100, ((ProgressBar) row(rv, 0).findViewById(R.id.progressBar)).getProgress());
        tap(rv, 0);
        // The row tap sends the local file path, not the URL, to the player.
        Intent play = nextStarted(SuperPlayerActivity.class);
        File video = new File(play.getStringExtra("path"));
        assertEquals(4096, video.length());
        SuperPlayerActivity p = start(SuperPlayerActivity.class, play);
        assertEquals("第1讲 会计概述", text(p, R.id.tv_title_header));
        // The player view's first child is a TextView whose text reports the source and the
        // playback state; the test reads it to confirm that the local file is playing.
        assertTrue(((TextView) ((ViewGroup) p.findViewById(R.id.superVodPlayerView)).getChildAt(0)).getText()
                .toString().contains("url: " + video.getPath() + "\nplaying"));

        // The header's right button switches edit mode on, which shows each row's check box.
        click(a, R.id.iv_right_header);
        assertEquals(View.VISIBLE, row(rv, 0).findViewById(R.id.check).getVisibility());
        click(a, R.id.tv_all);
        click(a, R.id.tv_delete);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // Deleting removes the file on disk as well as the list row and the database record.
        assertFalse(video.exists());
        assertEquals(0, rv.getAdapter().getItemCount());
        assertTrue(DaoUtil.getInstance().selectAllDownloadEnty().isEmpty());
    }

    @Test
    public void managerOpensSelectsAndDeletesDocuments() throws Exception {
        // Both documents are seeded straight into storage and the database, so no download runs in
        // this test.
        File a1 = document("901.txt", "2022年马原真题（文字版）");
        File a2 = document("902.pdf", "2023年马原真题（PDF）");
        login(USER, PASSWORD);
        MainActivity main = start(MainActivity.class);
        click(main, R.id.rb_Order);
        click(main, R.id.video_manger);
        // Robolectric does not start activities by itself, so the intent that the mine tab sent is
        // started here by hand.
        TasksManagerDemoActivity a = start(TasksManagerDemoActivity.class, nextStarted(TasksManagerDemoActivity.class));
        click(a, R.id.rb_wd);
        RecyclerView rv = a.findViewById(R.id.recycler_wd);
        assertEquals("2023年马原真题（PDF）", text(row(rv, 1), R.id.name));
        tap(rv, 1);
        // The open intent's type follows the file extension, here .pdf.
        assertEquals("application/pdf", shadowOf(app).getNextStartedActivity().getType());

        click(a, R.id.iv_right_header);
        assertEquals("取消", text(a.findViewById(R.id.header), R.id.iv_right_header));
        // Switching to the video tab and back leaves edit mode, and the header label goes back to
        // its edit text.
        click(a, R.id.rb_sp);
        click(a, R.id.rb_wd);
        assertEquals("编辑", text(a.findViewById(R.id.header), R.id.iv_right_header));
        click(a, R.id.iv_right_header);
        assertEquals("取消", text(a.findViewById(R.id.header), R.id.iv_right_header));
        // The toast count is taken before the delete so the test can show that nothing new was
        // shown.
        int toasts = ShadowToast.shownToastCount();
        click(a, R.id.tv_delete); // nothing ticked: nothing happens
        assertEquals(toasts, ShadowToast.shownToastCount());
        assertEquals(2, rv.getAdapter().getItemCount());
        // Ticking one row puts the selection count into the delete label.
        row(rv, 0).findViewById(R.id.check).performClick();
        assertEquals("删除(1)", text(a.getWindow().getDecorView(), R.id.tv_delete));
        // Select-all ticks both rows, one of them already ticked, and deleting all of them resets
        // the label.
        click(a, R.id.tv_all);
        click(a, R.id.tv_delete);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals("删除", text(a.getWindow().getDecorView(), R.id.tv_delete));
        assertFalse(a1.exists() || a2.exists());
        assertEquals(0, rv.getAdapter().getItemCount());
        assertTrue(DaoUtil.getInstance().selectAllWenDangDownloadEnty().isEmpty());
    }

    @Test
    public void managerTabsShowNoDataAndEditIgnoresEmptyTab() {
        // No records are seeded, so both tabs start empty.
        TasksManagerDemoActivity a = start(TasksManagerDemoActivity.class);
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_nodata).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.recycler_view).getVisibility());
        // With an empty tab the edit button does nothing: the header label keeps its text and the
        // edit bar stays hidden.
        click(a, R.id.iv_right_header);
        assertEquals("编辑", text(a.findViewById(R.id.header), R.id.iv_right_header));
        assertEquals(View.GONE, a.findViewById(R.id.ll_edit).getVisibility());
        click(a, R.id.rb_wd);
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_nodata).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.recycler_wd).getVisibility());
    }

    /** A document as a past paper's download leaves it: the file in TasksManager's folder and its record. */
    private static File document(String file, String title) throws Exception {
        // The folder comes from FileDownloader's default save root, and mkdirs makes sure the
        // write below can succeed; the file's content is its title in UTF-8, so its size equals
        // the title's byte length.
        File f = new File(FileDownloadUtils.getDefaultSaveRootPath() + "/wendang/" + file);
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), title.getBytes("UTF-8"));
        WenDangDownloadEnty e = new WenDangDownloadEnty();
        e.filePath = f.getPath();
        e.name = title;
        e.url = "http://downloads.example/files/docs/" + file;
        DaoUtil.getInstance().insertWenDangDownloadEnty(e);
        return f;
    }

    /** Logs in, opens the question bank tab and one of its pages; returns that page's view. */
    private static View bankPage(int radio, Class<? extends Fragment> cls) {
        // Uses the shared test account from AppTestBase.
        return bankPage(USER, PASSWORD, radio, cls);
    }

    /**
     * Logs in, clicks the question-bank tab and then the page's radio button, then searches the
     * main activity's fragments for a TiKuFragment and its child fragments for the first instance
     * of cls; if none is attached yet, it fails with an AssertionError.
     */
    private static View bankPage(String user, String password, int radio, Class<? extends Fragment> cls) {
        login(user, password);
        MainActivity a = start(MainActivity.class);
        click(a, R.id.rb_Design);
        click(a, radio);
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof TiKuFragment) {
                for (Fragment p : f.getChildFragmentManager().getFragments()) {
                    if (cls.isInstance(p)) return p.getView();
                }
            }
        }
        throw new AssertionError("no page " + cls);
    }

    /** Opens a picker label's popup and taps the entry with that name. */
    private void pick(View page, int label, String name) {
        // Clicking the label opens the popup, which the application shadow records as its latest
        // popup window.
        page.findViewById(label).performClick();
        View content = shadowOf(app).getLatestPopupWindow().getContentView();
        // Laying the popup out creates its adapter-backed entries as child views, so find can
        // reach them.
        layout(content);
        View v = find(content, name);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
    }

    private Dialog detail(RecyclerView rv, int pos) {
        tap(rv, pos);
        // The wait accepts only a showing dialog that has the download button, so an earlier
        // dialog such as a loading one is not returned.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_down) != null);
        return ShadowDialog.getLatestDialog();
    }

    private static boolean dialogShown(String label) {
        // ShadowDialog keeps every dialog shown, dismissed ones included.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (find(d.getWindow().getDecorView(), label) != null) return true;
        }
        return false;
    }

    /**
     * Depth-first search in child order for a TextView whose whole text equals the given text; it
     * returns the first match or null.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    private static void layout(View v) {
        // The width is exactly 1080, the height at most 1920, and layout then uses the height the
        // view measured.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        v.layout(0, 0, 1080, v.getMeasuredHeight());
    }

    private static View row(RecyclerView rv, int pos) {
        // View holders exist only for positions that have been laid out, so layout must run first;
        // a position off the laid-out area fails the assertion.
        layout(rv);
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(pos);
        assertNotNull("no row " + pos, h);
        return h.itemView;
    }

    /** Taps a row where the app listens: its R.id.ll. */
    private static void tap(RecyclerView rv, int pos) {
        row(rv, pos).findViewById(R.id.ll).performClick();
    }

    private static String text(View root, int id) {
        // Any view that is not a TextView throws ClassCastException here.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** As waitFor, but the main looper's clock runs: FileDownloader posts its callbacks delayed. */
    private static void await(BooleanSupplier c) {
        // Each poll moves the clock by 50 ms; conditions that touch rows not yet bound throw, and
        // such throws count as false so the poll simply tries again.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                return c.getAsBoolean();
            } catch (AssertionError | RuntimeException e) {
                return false;
            }
        });
    }

    /** FileDownloader's service runs in this process (assets/filedownloader.properties): create it once asked for. */
    private void runDownloadService() {
        // Once the service is connected it is not built again, so a test can call this more than
        // once.
        if (!FileDownloader.getImpl().isServiceConnected()) {
            await(() -> shadowOf(app).peekNextStartedService() != null);
            // The service is created with the very intent the app started, and then given one
            // start command with flags 0 and start id 1.
            Robolectric.buildService(FileDownloadService.SharedMainProcessService.class,
                    shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        }
    }

    @Test
    public void materialClassesWithoutCoursesListTheirDocuments() {
        // A second account whose classes have no courses is used here.
        View page = bankPage("13800000022", "part22", R.id.rb_bscj, BscjkFragment.class);
        RecyclerView rv = page.findViewById(R.id.rv);
        await(() -> rv.getAdapter().getItemCount() == 2);
        assertEquals("大学语文讲义 第一册", text(row(rv, 0), R.id.name));
        page.findViewById(R.id.tv_course).performClick();
        // The up arrow shows that the course popup opened even though there is nothing to choose.
        assertEquals("选择课程 ▲", text(page, R.id.tv_course));
        // The popup is dismissed and the looper drained so its posted work is done before the next
        // pick opens another popup.
        shadowOf(app).getLatestPopupWindow().dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        pick(page, R.id.tv_zhuanye, "答题技巧");
        await(() -> rv.getAdapter().getItemCount() == 31);
        pick(page, R.id.tv_zhuanye, "大学语文");
        await(() -> rv.getAdapter().getItemCount() == 2);
        // Going back to the first class resets the course label's arrow.
        assertEquals("选择课程 ▼", text(page, R.id.tv_course));
    }
}
