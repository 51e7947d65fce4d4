package com.syrelia.commlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.syrelia.commlibrary.utils.CommDialogUtil;
import com.syrelia.commlibrary.utils.CommlibUtil;
import com.syrelia.commlibrary.utils.PlistHandler;
import com.syrelia.commlibrary.utils.interfaces.MyDialogInterface;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.xml.parsers.SAXParserFactory;

import net.lingala.zip4j.exception.ZipException;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The library's calls as a caller uses them: dialogs on an AppCompat activity, utilities, plist parsing. */
@RunWith(RobolectricTestRunner.class)
public class CommLibraryTest {

    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    private AppCompatActivity act;
    private CommDialogUtil util;
    private final Rec rec = new Rec();

    /** Records every callback in order. */
    static class Rec extends MyDialogInterface {
        final List<String> log = new ArrayList<>();
        @Override public void sure(Object o) { log.add("sure:" + o); }
        @Override public void sure(Object a, Object b) { log.add("sure:" + a + "," + b); }
        @Override public void sure(Object a, Object b, int i) { log.add("sure:" + a + "," + b + "," + i); }
        @Override public void cancel() { log.add("cancel"); }
    }

    @Before
    public void setUp() {
        act = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        util = new CommDialogUtil(act);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Dialog latest() {
        return ShadowDialog.getLatestDialog();
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    private static void click(Dialog d, int id) {
        d.findViewById(id).performClick();
        idle();
    }

    private static void type(Dialog d, int id, String s) {
        ((EditText) d.findViewById(id)).setText(s);
    }

    private static void pick(int position) {
        AlertDialog list = (AlertDialog) latest();
        list.getListView().performItemClick(null, position, position);
        idle();
    }

    @Test
    public void updateDlg_forcedStaysOpen_buttonSaysSure_otherDismissSaysCancel() {
        util.showUpdateDlg(true, rec);
        Dialog d = latest();
        assertEquals("您下载的lmj已经过了保质期，", text(d, R.id.tv_title));
        assertFalse(shadowOf(d).isCancelable());
        d.onBackPressed();
        idle();
        assertTrue(d.isShowing());
        click(d, R.id.btn_update);
        assertFalse(d.isShowing());
        assertEquals(Arrays.asList("sure:"), rec.log);

        Rec other = new Rec();
        CommDialogUtil u = new CommDialogUtil(act);
        u.showUpdateDlg(false, other);
        latest().onBackPressed();
        idle();
        // confirmed once, then shown again and closed with back: that closing still says cancel
        u.showUpdateDlg(false, other);
        click(latest(), R.id.btn_update);
        u.showUpdateDlg(false, other);
        latest().onBackPressed();
        idle();
        assertEquals(Arrays.asList("cancel", "sure:", "cancel"), other.log);
    }

    @Test
    public void remarkDlg_savesTypedText() {
        util.showShopCarDlg_Remark("old", false, rec);
        Dialog d = latest();
        assertEquals("old", text(d, R.id.et_remark));
        type(d, R.id.et_remark, "new");
        click(d, R.id.btn_save);
        assertFalse(d.isShowing());
        // a save is not also reported as a cancel; back still cancels
        util.showShopCarDlg_Remark("", false, rec);
        latest().onBackPressed();
        idle();
        assertEquals(Arrays.asList("sure:new", "cancel"), rec.log);
    }

    @Test
    public void selectItemLists_giveItemAndPosition_emptyListShowsNothing() {
        util.showSelectItemList(new ArrayList<>(Arrays.asList("a", "b")), rec);
        pick(1);
        util.showSelectItemList(new String[]{"x", "y", "z"}, rec);
        pick(2);
        assertEquals(Arrays.asList("sure:b", "sure:z", "sure:3,z"), rec.log);

        Dialog before = latest();
        util.showSelectItemList(new ArrayList<String>(), rec);
        util.showSelectItemList(new String[0], rec);
        assertSame(before, latest());
    }

    @Test
    public void checkSizeDlg_fixedSizeAndFreeEntryWithItsToasts() {
        String[] sizes = {"S", "自定义尺寸"};
        String[] prices = {"10", "20"};
        util.showShopCarDlg_CheckSize("Tee", sizes, prices, false, rec);
        Dialog d = latest();
        assertEquals("Tee", text(d, R.id.tv_name));
        assertEquals("10", text(d, R.id.et_price));
        assertFalse(d.findViewById(R.id.et_size).isEnabled());
        click(d, R.id.btn_save);
        assertEquals(Arrays.asList("sure:10,S,0"), rec.log);

        rec.log.clear();
        util.showShopCarDlg_CheckSize("Tee", sizes, prices, false, rec);
        d = latest();
        click(d, R.id.tv_size);
        pick(1);
        assertTrue(d.findViewById(R.id.et_size).isEnabled());
        assertEquals("", text(d, R.id.et_price));
        click(d, R.id.btn_save);
        assertEquals("请输入价格", ShadowToast.getTextOfLatestToast());
        type(d, R.id.et_price, "30");
        click(d, R.id.btn_save);
        assertEquals("请输入尺寸", ShadowToast.getTextOfLatestToast());
        assertTrue(d.isShowing());
        assertTrue(rec.log.isEmpty());
        type(d, R.id.et_size, "XL");
        click(d, R.id.btn_save);
        assertFalse(d.isShowing());
        assertEquals(Arrays.asList("sure:30,XL,1"), rec.log);
    }

    @Test
    public void okAndCancelDlg_buttons() {
        CommDialogUtil.showOkAndCancelDlg(act, "T", "M", rec);
        ((AlertDialog) latest()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        CommDialogUtil.showOkAndCancelDlg(act, "T", "M", rec);
        ((AlertDialog) latest()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(Arrays.asList("sure:", "cancel"), rec.log);
    }

    @Test
    public void editPriceDlgs_oneAndAll_closeCancels() {
        util.showEditPriceOneDlg(act, "Tee", "10", rec);
        Dialog d = latest();
        assertEquals("Tee", text(d, R.id.tv_name));
        assertEquals("10", text(d, R.id.tv_cprice));
        type(d, R.id.et_price, "12");
        click(d, R.id.btn_save);
        util.showEditPriceAllDlg(act, rec);
        Dialog all = latest();
        type(all, R.id.et_price, "15");
        click(all, R.id.btn_save);
        util.showEditPriceAllDlg(act, rec);
        click(latest(), R.id.iv_close);
        assertFalse(d.isShowing() || all.isShowing() || latest().isShowing());
        assertEquals(Arrays.asList("sure:12", "sure:15", "cancel"), rec.log);
    }

    @Test
    public void loginPwdDlg_emptyPasswordToasts() {
        util.showLoginPwdDlg(act, rec);
        Dialog d = latest();
        click(d, R.id.btn_save);
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(d.isShowing());
        type(d, R.id.et_pwd, "pw");
        click(d, R.id.btn_save);
        assertFalse(d.isShowing());
        assertEquals(Arrays.asList("sure:pw"), rec.log);
    }

    @Test
    public void okTipsDlg_emptyLabelHidesButton() {
        util.showOkTipsDlg(act, "T", "C", "好", "", false, rec);
        Dialog d = latest();
        assertEquals("T", text(d, R.id.tv_title));
        assertEquals("C", text(d, R.id.content));
        assertEquals("好", text(d, R.id.btn_ok));
        assertEquals(View.GONE, d.findViewById(R.id.btn_cancel).getVisibility());
        assertFalse(shadowOf(d).isCancelable());
        click(d, R.id.btn_ok);
        assertEquals(Arrays.asList("sure:"), rec.log);
    }

    @Test
    public void hideCalls_dismissTheShownDialog() {
        util.hideUpdateDlg();
        util.showUpdateDlg(false, null);
        Dialog d1 = latest();
        util.hideUpdateDlg();
        util.showShopCarDlg_Remark("", false, null);
        Dialog d2 = latest();
        util.hideShopCarDlg_Remark();
        util.showShopCarDlg_CheckSize("g", new String[]{"S"}, new String[]{"1"}, false, null);
        Dialog d3 = latest();
        util.hideShopCarDlg_CheckSize();
        util.showEditPriceOneDlg(act, "g", "1", null);
        Dialog d4 = latest();
        util.hideEditPriceOneDlg();
        util.showEditPriceAllDlg(act, null);
        Dialog d5 = latest();
        util.hideEditPriceAllDlg();
        util.showLoginPwdDlg(act, null);
        Dialog d6 = latest();
        util.hideLoginPwdDlg();
        util.showOkTipsDlg(act, "t", "c", "ok", "no", true, null);
        Dialog d7 = latest();
        util.hideOkTipsDlg();
        for (Dialog d : new Dialog[]{d1, d2, d3, d4, d5, d6, d7}) {
            assertFalse(d.isShowing());
        }
        assertNotSame(d1, d2);
    }

    @Test
    public void setAgeTextByCode_textViewAndEditText() {
        TextView tv = new TextView(act);
        EditText et = new EditText(act);
        CommlibUtil.setAgeTextByCode("3", tv);
        CommlibUtil.setAgeTextByCode("4", et);
        assertEquals("41-50", tv.getText().toString());
        assertEquals("50以上", et.getText().toString());
        CommlibUtil.setAgeTextByCode("9", tv);
        assertEquals("41-50", tv.getText().toString());
    }

    @Test
    public void unzip_extractsUtf8NamesAndDeletesArchive_invalidArchiveThrows() throws Exception {
        File zip = tmp.newFile("a.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip), StandardCharsets.UTF_8)) {
            out.putNextEntry(new ZipEntry("题库/a.txt"));
            out.write("hello".getBytes(StandardCharsets.UTF_8));
        }
        File dest = tmp.newFolder("out");
        CommlibUtil.unzip(zip, dest.getPath());
        assertEquals("hello", new String(Files.readAllBytes(new File(dest, "题库/a.txt").toPath()), StandardCharsets.UTF_8));
        assertFalse(zip.exists());

        File bad = tmp.newFile("bad.zip");
        Files.write(bad.toPath(), "not a zip".getBytes(StandardCharsets.UTF_8));
        try {
            CommlibUtil.unzip(bad, dest.getPath());
            fail();
        } catch (ZipException e) {
            assertEquals("压缩文件不合法,可能被损坏.", e.getMessage());
            assertTrue(bad.exists());
        }
    }

    @Test
    public void isNeedUpdate_comparesEveryPart() {
        assertTrue(CommlibUtil.isNeedUpdate("1.0.2", "1.0.1"));
        assertFalse(CommlibUtil.isNeedUpdate("1.0.1", "1.1.0"));
        assertFalse(CommlibUtil.isNeedUpdate("1.0.1", "1.0.1"));
        // every part is compared, a missing one counting as 0
        assertTrue(CommlibUtil.isNeedUpdate("2", "1.0"));
        assertTrue(CommlibUtil.isNeedUpdate("1.0.1", "1.0"));
        assertFalse(CommlibUtil.isNeedUpdate("1.0", "1.0.1"));
        assertFalse(CommlibUtil.isNeedUpdate("x.1", "1.0"));
    }

    private static PlistHandler parse(String body) throws Exception {
        PlistHandler h = new PlistHandler();
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<plist version=\"1.0\">\n" + body + "\n</plist>";
        SAXParserFactory.newInstance().newSAXParser().parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)), h);
        return h;
    }

    @Test
    public void plist_parsesMapsAndLists() throws Exception {
        HashMap<String, Object> m = parse("<dict>\n <key>name</key>\n <string>a&amp;b</string>\n"
                + " <key>n</key><integer>3</integer><key>r</key><real>1.5</real>\n"
                + " <key>on</key><true/><key>off</key><false/>\n"
                + " <key>sub</key><dict><key>k</key><string>v</string></dict>\n"
                + " <key>list</key><array><string>x&amp;y</string><dict><key>i</key><string>1</string></dict></array>\n"
                + "</dict>").getMapResult();
        assertEquals("a&b", m.get("name"));
        assertEquals("3", m.get("n"));
        assertEquals("1.5", m.get("r"));
        assertEquals(true, m.get("on"));
        assertEquals(false, m.get("off"));
        assertEquals("v", ((HashMap<?, ?>) m.get("sub")).get("k"));
        List<?> list = (List<?>) m.get("list");
        assertEquals(2, list.size());
        assertEquals("x&y", list.get(0));
        assertEquals("1", ((HashMap<?, ?>) list.get(1)).get("i"));

        assertEquals(Arrays.asList("p", "q"), parse("<array><string>p</string><string>q</string></array>").getArrayResult());
        assertEquals(Arrays.asList(Arrays.asList("a"), true, false),
                parse("<array><array><string>a</string></array><true/><false/></array>").getArrayResult());
    }
}
