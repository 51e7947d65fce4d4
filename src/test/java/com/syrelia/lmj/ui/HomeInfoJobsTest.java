/*
 * Tests the home and information screens under Robolectric: each test starts an activity, waits
 * for its network-backed list or text, taps rows and checks the intents, toasts, dialogs and
 * WebView loads that follow. calls wraps OkGo's shared OkHttpClient with an interceptor that
 * counts, or fails, requests to one path; it replaces the client on the singleton, so it must run
 * before the screen sends its request. The row helpers lay a list out tall before reaching a view
 * holder, and dialog() picks the app's own dialog out of everything that was shown.
 */
package com.syrelia.lmj.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.syrelia.lmj.AppTestBase;
import com.syrelia.lmj.R;
import com.syrelia.lmj.bean.ZiXunBean;
import com.syrelia.lmj.ui.activity.MainActivity;
import com.syrelia.lmj.ui.activity.course.CourseDetailActivity;
import com.syrelia.lmj.ui.activity.course.XybkActivity;
import com.syrelia.lmj.ui.activity.course.XybkActivity2;
import com.syrelia.lmj.ui.activity.infos.KsznActivity;
import com.syrelia.lmj.ui.activity.infos.MessageActivity;
import com.syrelia.lmj.ui.activity.infos.ZzcxActivity;
import com.syrelia.lmj.ui.activity.mine.ZiXunActivity;
import com.syrelia.lmj.ui.activity.persion.AboutUsActivity;
import com.syrelia.lmj.ui.activity.web.Web4StringActivity;
import com.syrelia.lmj.ui.activity.web.WebActivity;
import com.syrelia.lmj.ui.fragment.HomeFragment;
import com.syrelia.lmj.ui.view.HeaderView2;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import okhttp3.OkHttpClient;

/** Home and information through the screens, against the backend stand-in: banner, news, information lists, exam guide, web queries, free preview, contacts, version check, about us. */
public class HomeInfoJobsTest extends AppTestBase {

    /** Counts the app's calls to an endpoint; with fail, each of them fails as a network error. */
    private static AtomicInteger calls(String path, boolean fail) {
        AtomicInteger n = new AtomicInteger();
        // The new client is built from the current one, so earlier interceptors are kept; each
        // call adds one more.
        OkHttpClient c = OkGo.getInstance().getOkHttpClient();
        OkGo.getInstance().setOkHttpClient(c.newBuilder().addInterceptor(chain -> {
            // Matches the encoded path exactly; the query string plays no part.
            if (chain.request().url().encodedPath().equals(path)) {
                n.incrementAndGet();
                // An IOException thrown from an interceptor reaches the app as a failed call; the
                // request is still counted first.
                if (fail) throw new IOException("network down");
            }
            // Every other request, and counted requests when fail is false, goes on unchanged.
            return chain.proceed(chain.request());
        }).build());
        return n;
    }

    /** waitFor with Robolectric's clock moving on too: the home list is filled 500 ms after its answer. */
    private static void waitTicking(BooleanSupplier condition) {
        waitFor(() -> {
            // Each poll moves the main looper's clock by 100 ms, so a 500 ms delay passes within
            // five polls.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return condition.getAsBoolean();
        });
    }

    private static View homeView(MainActivity a) {
        // Returns the first HomeFragment's view; if the tab is not attached yet, this fails with
        // an AssertionError.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) return f.getView();
        }
        throw new AssertionError("no home tab");
    }

    /** Lays the list out tall enough to bind every row (and the load-more footer). */
    private static void layout(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 40000);
        // Idling afterwards runs whatever the layout posted, such as the footer's request for the
        // next page.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tap(RecyclerView rv, int adapterPosition, int id) {
        layout(rv);
        // An unbound position gives a null holder, and the click then throws NullPointerException.
        rv.findViewHolderForAdapterPosition(adapterPosition).itemView.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @SuppressWarnings("unchecked")
    private static <T> List<T> rows(RecyclerView rv) {
        // T is chosen by the caller and not checked here, so a wrong row type fails only where a
        // row is used.
        return ((BaseQuickAdapter<T, ?>) rv.getAdapter()).getData();
    }

    private static MessageActivity openList(Activity from, int id) {
        click(from, id);
        // The clicked screen only sends an intent; starting the list activity is left to the test.
        return start(MessageActivity.class, nextStarted(MessageActivity.class));
    }

    /** The app's dialog on screen (the loading HUD, shown and dismissed meanwhile, left aside). */
    private static Dialog dialog() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Takes the first dialog in shown order that is still showing and has an OK button, or
            // returns null when there is none.
            if (d.isShowing() && d.findViewById(R.id.btn_ok) != null) return d;
        }
        return null;
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    @Test
    public void bannerShowsTheServersImages() {
        AtomicInteger labels = calls("/zsd/label/GetLabel", false);
        MainActivity a = start(MainActivity.class);
        ViewPager pager = (ViewPager) ((android.view.ViewGroup) homeView(a).findViewById(R.id.vp_item_goods_img)).getChildAt(0);
        // Once settled, the banner adapter's page count and the single label request can be
        // checked together.
        settled();
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, labels.get());
    }

    @Test
    public void failedBannerLoadIsRetriedOnce() {
        AtomicInteger labels = calls("/zsd/label/GetLabel", true);
        start(MainActivity.class);
        // the first request, then one retry
        waitFor(() -> labels.get() == 2);
        // Settling after the second call shows that there is no third attempt.
        settled();
        assertEquals(2, labels.get());
    }

    @Test
    public void homeNewsOpensTheArticle() {
        MainActivity a = start(MainActivity.class);
        RecyclerView rv = homeView(a).findViewById(R.id.rv);
        // Polled with the clock running, because the list is filled after a delay.
        waitTicking(() -> rows(rv).size() == 4);
        assertEquals("城南学习中心春季班开课通知", ((ZiXunBean.DataBean) rows(rv).get(0)).getTitle());
        // Row 2 maps to article 603, whose HTML file name is passed on to the web screen.
        tap(rv, 2, R.id.ll);
        Intent i = nextStarted(Web4StringActivity.class);
        assertEquals("603.html", i.getStringExtra("fileName"));
        Web4StringActivity w = start(Web4StringActivity.class, i);
        TextView title = w.findViewById(R.id.tv_title_header);
        // The title arrives with the article body, so it is polled.
        waitFor(() -> "2024年4月自学考试报名开始".equals(title.getText().toString()));
        String html = shadowOf((WebView) w.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("报名时间为2月20日至3月5日。"));
    }

    @Test
    public void categoryListPagesBy30RefreshesAndOpensArticles() {
        MainActivity home = start(MainActivity.class);
        homeView(home).findViewById(R.id.tv_JGDT).performClick();
        MessageActivity m = start(MessageActivity.class, nextStarted(MessageActivity.class));
        assertEquals("机构动态", ((TextView) m.findViewById(R.id.tv_title_header)).getText().toString());
        RecyclerView rv = m.findViewById(R.id.rv);
        waitFor(() -> rows(rv).size() == 30);
        layout(rv);   // the footer comes into view: page 2 is asked for
        waitFor(() -> rows(rv).size() == 31);
        // A refresh reloads page 1, so the list drops back to 30 rows.
        m.onRefresh();
        waitFor(() -> rows(rv).size() == 30);
        assertEquals(2, m.mLoadingPage.mState);
        tap(rv, 1, R.id.ll);
        assertEquals("602.html", nextStarted(Web4StringActivity.class).getStringExtra("fileName"));
    }

    @Test
    public void emptyCategoryShowsTheEmptyStateAndAFailedOneTheErrorToast() {
        MessageActivity m = start(MessageActivity.class,
                new Intent().putExtra("classID", "1290").putExtra("header", "机构动态"));
        waitFor(() -> m.mLoadingPage.mState == 0 && !m.isFinishing());
        // The counter is installed after the first screen has loaded, so only the second screen's
        // request fails.
        AtomicInteger lists = calls("/api/infolist/GetInfoList", true);
        MessageActivity f = start(MessageActivity.class,
                new Intent().putExtra("classID", "1289").putExtra("header", "考试资讯"));
        waitForToast(f.getString(R.string.service_error));
        // A single call shows that a failed list is not retried.
        assertEquals(1, lists.get());
        assertEquals(1, f.mLoadingPage.mState);
    }

    @Test
    public void examGuideRowsOpenTheirLists() {
        KsznActivity k = start(KsznActivity.class);
        // Each entry pairs the list header with the title of its first row, in the same order as
        // ids.
        String[][] expected = {{"报考流程", "报考流程：网上报名与缴费"}, {"准考证补办流程", "准考证补办流程"},
                {"考试须知", "考试须知：考场规则"}};
        int[] ids = {R.id.r1, R.id.r2, R.id.r3};
        for (int i = 0; i < 3; i++) {
            // Each round opens a new list activity from the same guide screen.
            MessageActivity m = openList(k, ids[i]);
            assertEquals(expected[i][0], ((TextView) m.findViewById(R.id.tv_title_header)).getText().toString());
            RecyclerView rv = m.findViewById(R.id.rv);
            waitFor(() -> rows(rv).size() == 2);
            assertEquals(expected[i][1], ((ZiXunBean.DataBean) rows(rv).get(0)).getTitle());
        }
    }

    @Test
    public void webQueriesOpenTheirPages() {
        ZzcxActivity z = start(ZzcxActivity.class);
        click(z, R.id.r1);
        Intent seat = nextStarted(WebActivity.class);
        click(z, R.id.r2);
        assertEquals("成绩查询", nextStarted(WebActivity.class).getStringExtra("title"));
        click(z, R.id.r3);
        assertEquals("http://kj.sceea.cn/", nextStarted(WebActivity.class).getStringExtra("url"));
        // The first intent was kept aside and is only started now, so the WebView's loaded URL can
        // be checked.
        WebActivity w = start(WebActivity.class, seat);
        assertEquals("座位查询", ((TextView) w.findViewById(R.id.tv_title_header)).getText().toString());
        assertEquals("http://cx.sceea.cn/", shadowOf((WebView) w.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void freePreviewTabsListCoursesAndOpenTheDetail() {
        MainActivity home = start(MainActivity.class);
        homeView(home).findViewById(R.id.tv_XYBK).performClick();
        XybkActivity2 x = start(XybkActivity2.class, nextStarted(XybkActivity2.class));
        ViewPager vp = x.findViewById(R.id.viewpager);
        assertEquals("知识介绍", vp.getAdapter().getPageTitle(1));
        // instantiateItem gives back the fragment for position 0, whose view holds that tab's
        // list.
        RecyclerView first = ((Fragment) vp.getAdapter().instantiateItem(vp, 0)).getView().findViewById(R.id.rv_bikan);
        waitFor(() -> rows(first).size() == 2);
        // Selecting the second tab makes its fragment load its own list.
        vp.setCurrentItem(1);
        RecyclerView second = ((Fragment) vp.getAdapter().instantiateItem(vp, 1)).getView().findViewById(R.id.rv_bikan);
        waitFor(() -> rows(second).size() == 2);
        tap(second, 1, R.id.cardw);
        assertEquals("508", nextStarted(CourseDetailActivity.class).getStringExtra("cid"));
        // The first tab's rows still respond after the second tab has been used.
        tap(first, 0, R.id.cardw);
        assertEquals("503", nextStarted(CourseDetailActivity.class).getStringExtra("cid"));

        // The older preview screen is checked against its own list and course id.
        XybkActivity own = start(XybkActivity.class);
        RecyclerView rv = own.findViewById(R.id.rv_bikan);
        waitFor(() -> rows(rv).size() == 2);
        tap(rv, 0, R.id.cardw);
        assertEquals("504", nextStarted(CourseDetailActivity.class).getStringExtra("cid"));
    }

    @Test
    public void contactsDialCopyAndAsk() {
        MainActivity home = start(MainActivity.class);
        homeView(home).findViewById(R.id.iv_right_header_ask).performClick();
        ZiXunActivity z = start(ZiXunActivity.class, nextStarted(ZiXunActivity.class));
        RecyclerView rv = z.findViewById(R.id.rv);
        waitFor(() -> rows(rv).size() == 3);
        // The three rows act differently: the first dials, the second copies an account and opens
        // a dialog, and the third opens a dialog whose OK button starts a chat intent.
        tap(rv, 0, R.id.tv_contact);
        Intent dial = shadowOf(z).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-000-0000", dial.getDataString());
        tap(rv, 1, R.id.tv_contact);
        ClipboardManager clip = (ClipboardManager) z.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("kefu_wechat_01", clip.getText().toString());
        assertEquals("客服微信账号复制成功", ShadowToast.getTextOfLatestToast());
        assertEquals("添加客服微信", text(dialog(), R.id.tv_title));
        // dialog() returns the first dialog still showing, so this one must be dismissed before
        // the next is looked up.
        dialog().dismiss();
        tap(rv, 2, R.id.tv_contact);
        Dialog qq = dialog();
        assertEquals("联系QQ客服", text(qq, R.id.tv_title));
        qq.findViewById(R.id.btn_ok).performClick();
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=100000001", shadowOf(z).getNextStartedActivity().getDataString());
    }

    @Test
    public void newerVersionOpensTheForcedUpdateDialog() {
        // The property is cleared in finally so later tests in the same run do not see it.
        System.setProperty("lmj.backend.newVersion", "true");
        try {
            MainActivity a = start(MainActivity.class);
            waitFor(() -> dialog() != null);
            Dialog d = dialog();
            assertEquals("发现新版本 V1.1", text(d, R.id.tv_title));
            // The server's CRLF line breaks are kept in the dialog text.
            assertEquals("新增直播回放\r\n修复已知问题\r\n", text(d, R.id.content));
            // The hidden cancel button leaves no way to dismiss the dialog without updating.
            assertEquals(View.GONE, d.findViewById(R.id.btn_cancel).getVisibility());
            d.findViewById(R.id.btn_ok).performClick();
            Intent open = shadowOf(a).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, open.getAction());
            assertEquals("http://downloads.example/files/app/lmj-1.1.apk", open.getDataString());
        } finally {
            System.clearProperty("lmj.backend.newVersion");
        }
    }

    @Test
    public void equalVersionShowsNothing() {
        start(MainActivity.class);
        // After settling, no dialog with an OK button is showing.
        settled();
        assertNull(dialog());
    }

    @Test
    public void aboutUsFromTheMineTabShowsTheServersText() {
        login(USER, PASSWORD);
        MainActivity a = start(MainActivity.class);
        click(a, R.id.rb_Order);
        click(a, R.id.tv_aboutUs);
        AboutUsActivity about = start(AboutUsActivity.class, nextStarted(AboutUsActivity.class));
        WebView web = about.findViewById(R.id.webView);
        // The text is loaded as data after the server answers, so the test waits for it.
        waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertEquals("本应用提供课程学习、在线模考、真题资料与直播课堂。", shadowOf(web).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void secondHeaderShowsItsRightImage() {
        // Builds the header from an attribute set that names a right-hand image, to check that the
        // attribute reaches the header's image view.
        HeaderView2 header = new HeaderView2(start(ZzcxActivity.class), Robolectric.buildAttributeSet()
                .addAttribute(R.attr.hv_rightImage, "@drawable/play_red").build());
        assertNotNull(((ImageView) header.findViewById(R.id.iv_right_header)).getDrawable());
    }
}
