/*
 * Checks the Mine tab and the profile-editing screen against the backend. The helpers find a
 * fragment by class, wait for an ImageView to hold a BitmapDrawable, register an outside app for
 * an intent with Robolectric's package manager, and answer the activity's pending
 * activity-for-result. picture() builds an all-black 1200x900 PNG in memory with ImageIO. The
 * avatar tests pick or capture that image and expect the app to keep a 600-pixel-wide copy in
 * curHeadImgFile. They then upload it or check the toast of each failing path.
 */
package com.syrelia.lmj.mine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrelia.lmj.AppTestBase;
import com.syrelia.lmj.R;
import com.syrelia.lmj.ui.activity.MainActivity;
import com.syrelia.lmj.ui.activity.persion.EditPersionInfoActivity;
import com.syrelia.lmj.ui.fragment.MineFragment;
import com.syrelia.lmj.ui.fragment.TiKuFragment;
import com.syrelia.lmj.utils.CommonUtil;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.File;
import java.nio.file.Files;
import java.net.URL;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The Mine tab: profile header, shortcuts, profile screen and avatar upload. */
public class MineTabTest extends AppTestBase {

    /**
     * Package-private so MineListsTest can use the same login through static imports.
     */
    static final String MINE_USER = "13800000009";
    static final String MINE_PWD = "mine09";

    private static Fragment fragment(MainActivity a, Class<? extends Fragment> cls) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return f;
            }
        }
        throw new AssertionError(cls.getSimpleName());
    }

    private static String text(Fragment f, int id) {
        return ((TextView) f.getView().findViewById(id)).getText().toString();
    }

    /** Waits for a loaded picture in place of the placeholder (an oval shape). */
    private static void shown(ImageView avatar) {
        waitFor(() -> avatar.getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void headerShowsStoredLoginAndAvatar() {
        login(USER, PASSWORD);
        MainActivity a = start(MainActivity.class);
        click(a, R.id.rb_Order);
        Fragment mine = fragment(a, MineFragment.class);
        assertEquals("张明", text(mine, R.id.tv_name));
        assertEquals("城南自考学习中心 2024春季班", text(mine, R.id.tv_school));
        shown(mine.getView().findViewById(R.id.headerImg));
    }

    @Test
    public void shortcutsSwitchToTabAndPage() {
        login(USER, PASSWORD);
        MainActivity a = start(MainActivity.class);
        ViewPager main = a.findViewById(R.id.vp_container_main);
        ViewPager bank = fragment(a, TiKuFragment.class).getView().findViewById(R.id.viewPager);
        // Each row is {shortcut id, expected main pager page, expected question-bank page}; the
        // bank page is checked only when the shortcut lands on main page 3, so the third value of
        // the tv_video row goes unused.
        int[][] cases = {{R.id.tv_video, 1, 0}, {R.id.tv_lnzt, 3, 1}, {R.id.tv_bscj, 3, 2}, {R.id.tv_zxmk, 3, 0}};
        for (int[] c : cases) {
            // Going back to the Mine tab, page 4, before each shortcut makes every case start from
            // the same page.
            click(a, R.id.rb_Order);
            assertEquals(4, main.getCurrentItem());
            click(a, c[0]);
            assertEquals(c[1], main.getCurrentItem());
            if (c[1] == 3) {
                assertEquals(c[2], bank.getCurrentItem());
            }
        }
    }

    /** Writes a 1200x900 PNG, as a camera or gallery would hand it over. */
    private static byte[] picture() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A new TYPE_INT_RGB image is all zeros, so black; only its size matters, as the checks
        // compare widths and heights after shrinking.
        ImageIO.write(new BufferedImage(1200, 900, BufferedImage.TYPE_INT_RGB), "png", out);
        return out.toByteArray();
    }

    /** Installs an app outside the project (camera, gallery) that handles the intent. */
    private static void systemApp(Intent intent) {
        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new ActivityInfo();
        app.activityInfo.packageName = "system.app";
        app.activityInfo.name = "system.app.Pick";
        // addResolveInfoForIntent makes package-manager queries for a matching intent return this
        // entry, so the app finds a handler for the pick or capture intent.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(intent, app);
    }

    /** Opens the photo popup and taps one of its choices. */
    private static void choose(EditPersionInfoActivity a, int id) {
        click(a, R.id.rl_photo);
        // The choices live in the latest PopupWindow the app has shown, found through its content
        // view by id.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id).performClick();
    }

    private static void returnPicked(EditPersionInfoActivity a, Intent data) {
        // Takes the intent the app last started for a result, checks that it asks for images, and
        // delivers RESULT_OK with the given data, which may be null, as that request's result.
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals("image/*", pick.getType());
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, data);
    }

    @Test
    public void profileShowsLoginAndUploadsPickedAvatar() throws Exception {
        login(MINE_USER, MINE_PWD);
        EditPersionInfoActivity a = start(EditPersionInfoActivity.class);
        assertEquals("赵敏", ((TextView) a.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("城东自考学习中心", ((TextView) a.findViewById(R.id.tv_school)).getText().toString());
        assertEquals("2025春季班", ((TextView) a.findViewById(R.id.tv_zhuanye)).getText().toString());
        assertEquals("13800000009", ((TextView) a.findViewById(R.id.tv_phone)).getText().toString());

        systemApp(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"));
        choose(a, R.id.tv_selectPhoto);
        Uri gallery = Uri.parse("content://media/external/images/media/77");
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStream(gallery, new ByteArrayInputStream(picture()));
        returnPicked(a, new Intent().setData(gallery));
        waitFor(() -> a.curHeadImgFile != null);
        // The 1200x900 picture is halved to 600 wide; its height of 900 becomes 450, which the
        // uploaded copy is checked for below.
        assertEquals(600, ImageIO.read(a.curHeadImgFile).getWidth());
        shown(a.findViewById(R.id.userImg));

        click(a, R.id.iv_right_header);
        waitForToast("上传成功");
        // A successful upload stores the server's path under headerImg; the regex accepts
        // /upload/head/1009- followed by digits and .jpg, and the path itself serves as the
        // failure message.
        String path = CommonUtil.get4SP("headerImg", "");
        assertTrue(path, path.matches("/upload/head/1009-\\d+\\.jpg"));
        // The image is fetched back from the media host, and a height of 450 shows the server kept
        // the halved picture.
        try (InputStream in = new URL("http://media-host.example" + path).openStream()) {
            assertEquals(450, ImageIO.read(in).getHeight());
        }

        // A new profile screen and the Mine tab header must both show the uploaded avatar, so the
        // stored path is used outside the upload screen too.
        shown(start(EditPersionInfoActivity.class).findViewById(R.id.userImg));
        MainActivity main = start(MainActivity.class);
        click(main, R.id.rb_Order);
        shown(fragment(main, MineFragment.class).getView().findViewById(R.id.headerImg));
    }

    @Test
    public void pickedPhotoFileStaysAsItWasAndAnExpiredUploadFails() throws Exception {
        login(MINE_USER, MINE_PWD);
        EditPersionInfoActivity a = start(EditPersionInfoActivity.class);
        systemApp(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"));
        choose(a, R.id.tv_selectPhoto);
        File photo = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "photo.png");
        photo.getParentFile().mkdirs();
        Files.write(photo.toPath(), picture());
        returnPicked(a, new Intent().setData(Uri.fromFile(photo)));
        waitFor(() -> a.curHeadImgFile != null);
        assertArrayEquals(picture(), Files.readAllBytes(photo.toPath()));
        assertEquals(600, ImageIO.read(a.curHeadImgFile).getWidth());

        // The stored avatar path is saved first; after the upload fails with a session the server
        // does not hold, it must be unchanged.
        String header = CommonUtil.get4SP("headerImg", "");
        CommonUtil.set2SP("JSESSIONID", "0123456789ABCDEF0123456789ABCDEF");   // a session the server no longer holds
        click(a, R.id.iv_right_header);
        waitForToast("上传失败");
        assertEquals(header, CommonUtil.get4SP("headerImg", ""));
    }

    @Test
    public void takePhotoGoesThroughCameraAndShrinks() throws Exception {
        login(MINE_USER, MINE_PWD);
        // Both permissions are granted up front, so choosing take photo starts the capture intent
        // directly; the denied case is covered by profileErrorPathsShowTheirToasts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        systemApp(new Intent(MediaStore.ACTION_IMAGE_CAPTURE));
        EditPersionInfoActivity a = start(EditPersionInfoActivity.class);
        choose(a, R.id.tv_takePhoto);
        Intent capture = shadowOf(a).getNextStartedActivityForResult().intent;
        Uri out = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The output uri must belong to the app's FileProvider authority, and its path begins with
        // /cache, which is stripped to find the file under the activity's cache directory.
        assertEquals("com.syrelia.lmj.fileProvider", out.getAuthority());
        // the camera writes the photo where the provider's "cache" root maps the uri
        Files.write(new File(a.getCacheDir(), out.getPath().substring("/cache".length())).toPath(), picture());
        // The result carries no data, so the app has to read the photo from the output uri it
        // passed to the camera.
        shadowOf(a).receiveResult(capture, Activity.RESULT_OK, null);
        waitFor(() -> a.curHeadImgFile != null);
        assertEquals(600, ImageIO.read(a.curHeadImgFile).getWidth());
    }

    @Test
    public void profileErrorPathsShowTheirToasts() throws Exception {
        login(MINE_USER, MINE_PWD);
        EditPersionInfoActivity a = start(EditPersionInfoActivity.class);
        // Uploading before any picture has been chosen only shows a toast.
        click(a, R.id.iv_right_header);
        waitForToast("请拍照或者从相册选择图片");

        choose(a, R.id.tv_takePhoto);
        // Nothing is granted in this test, so take photo asks for permissions; the answer comes
        // back with request code 4 and both entries denied, and the app is expected to show its
        // toast.
        String[] asked = shadowOf(a).getLastRequestedPermission().requestedPermissions;
        a.onRequestPermissionsResult(4, asked, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        waitForToast("拍照权限没有打开");

        choose(a, R.id.tv_selectPhoto);
        // A null result intent gives 添加图片失败, while a content uri with no registered stream gives
        // the unreadable-file toast and leaves curHeadImgFile null.
        returnPicked(a, null);
        waitForToast("添加图片失败");

        choose(a, R.id.tv_selectPhoto);
        returnPicked(a, new Intent().setData(Uri.parse("content://media/external/images/media/404")));
        waitForToast("当前选择的文件无法读取，请重新选择");
        assertNull(a.curHeadImgFile);
    }
}
