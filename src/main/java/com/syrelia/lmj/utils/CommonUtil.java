/*
 * Gathers static helpers for an Android app: view and screen utilities, dialing and clipboard,
 * regex-based input validators, file copy and write routines, readers for phone and SIM contacts,
 * login-state persistence and small formatters. Key-value settings go through set2SP and get4SP,
 * which store entries through DaoUtil rather than SharedPreferences. The login helpers,
 * getIsLogin, getIsAutoLogin and the data update time pair all read or write through that one
 * pair, so they share a single store and its rule that an empty value reads back as the default.
 * Many helpers reach the app context or handler through TiaoZhuaApp statics, so that app object
 * must be set up before they are called. Two lazily filled static maps convert answer numbers to
 * letters and back.
 */
package com.syrelia.lmj.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.text.ClipboardManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Progress;
import com.syrelia.lmj.bean.LoginBean;
import com.syrelia.lmj.dao.DaoUtil;
import com.syrelia.lmj.enty.SPKeyValeEnty;
import com.syrelia.lmj.global.TiaoZhuaApp;
import com.syrelia.lmj.ui.activity.BaseActivity;
import com.syrelia.lmj.ui.dlg.CommDialog;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Holds no instance state; every field and method is static, so the fields below are shared by all
 * callers in the process.
 */
public class CommonUtil {


    /**
     * Posts r to the app's shared handler, so it runs later on the thread of that handler's
     * looper, not inline; the caller returns at once, before r has run.
     */
    public static void runOnUIThread(Runnable r) {
        TiaoZhuaApp.mHandler.post(r);
    }


    /**
     * Detaches view only when its parent is a ViewGroup; a null view or one with no parent is left
     * alone, so a second call on the same view does nothing.
     */
    public static void removeSelfFromParent(final View view) {
        if (view != null) {
            if (view.getParent() != null && view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        }
    }

    /**
     * 去除空格
     *
     * @param str
     * @return
     */
    public static CharSequence trimString(CharSequence str) {
        // Removes every ASCII space, including inner ones, not just leading and trailing ones;
        // tabs and other whitespace stay, and null becomes an empty string. Example: " 13 8 "
        // becomes "138".
        return str != null ? str.toString().replace(" ", "") : "";
    }

    /**
     * dip转px
     * 根据手机屏幕密度去设置
     *
     * @param dipValue
     * @return
     */
    public static int dip2px(Context context, int dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel for positive values. Example:
        // 3 dip at density 1.5 gives 4.5 + 0.5 = 5.0, so 5; 10 dip gives 15.5, cast down to 15.
        return (int) (dipValue * scale + 0.5);
    }

    /**
     * px转dip
     * 根据手机屏幕密度去设置
     *
     * @param pxVal
     * @return
     */
    public static int px2dip(Context context, int pxVal) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Same rounding in the other direction. Example: 100 px at density 3 gives 33.33 + 0.5 =
        // 33.83, cast down to 33.
        return (int) (pxVal / scale + 0.5);
    }


    /**
     * 获取Context
     *
     * @return
     */
    public static Context getContext() {
        return TiaoZhuaApp.getmContext();
    }


    /**
     * 直接拨打电话
     *
     * @param mobile
     */
    public static void callPhone(String mobile) {
        // ACTION_CALL places the call at once, without showing the dialer first.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mobile));
        // The context from getContext is not an Activity, so starting an activity from it needs
        // FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Without the CALL_PHONE permission the method returns silently: no call, no error and no
        // prompt, so the caller must obtain the permission beforehand.
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        getContext().startActivity(intent);
    }

    /**
     * 启动拨号键盘
     *
     * @param mobile
     */
    public static void skipPhone(String mobile) {
        // ACTION_DIAL only opens the dialer with the number filled in, so no call permission is
        // checked here.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mobile));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(intent);
    }


    /**
     * 复制文本框内容
     *
     * @param copyText
     */
    public static void copyAddress(String copyText) {
        // 得到剪贴板管理器
        ClipboardManager cmb = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // Uses the older android.text.ClipboardManager, whose setText puts plain text on the
        // clipboard and replaces whatever was there.
        cmb.setText(copyText);
    }

    /**
     * 存入sp集合中
     *
     * @param key
     * @param value
     */
    public static void set2SP(String key, String value) {
        try {
            // A null value throws at toString; the catch below swallows it, so nothing is written
            // and the caller gets no error.
            SPKeyValeEnty spKeyValeEnty = new SPKeyValeEnty(key, value.toString());
            DaoUtil.getInstance().insertSpEnty(spKeyValeEnty);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 获去sp中的key
     *
     * @param key
     * @param sdefault 找不到就取默认值
     * @return
     */
    public static String get4SP(String key, String sdefault) {
        // Returns sdefault when no row exists, when the stored value is null or empty, or when the
        // DAO throws. Writing "" with set2SP therefore makes later reads return the default, which
        // clearLoginInfo depends on.
        String rtn = sdefault;
        try {
            SPKeyValeEnty selectSpEnty = DaoUtil.getInstance().selectSpEnty(key);
            if (selectSpEnty != null) {
                String value = selectSpEnty.getValue();
                if (!TextUtils.isEmpty(value)) {
                    rtn = value;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return rtn;
    }

    //验证手机号码是否正确
    public static boolean checkPhone(EditText phone) {
        // Spaces are stripped before matching, so "138 0013 8000" is checked as "13800138000".
        String phoneNumber = phone.getText().toString().replace(" ", "");

        // Accepts either "1" followed by ten digits, or an optional area code of 0 plus two or
        // three digits, then a 7 or 8 digit local number starting with 2 to 9. Example:
        // "13800138000" matches the first branch; "01088886666" matches the second as 010 plus
        // 88886666.
        String regEx = "^(1[0123456789]{10})|((0[0-9]{2,3}){0,1}([2-9][0-9]{6,7}))$";
        Pattern p = Pattern.compile(regEx);

        Matcher m = p.matcher(phoneNumber);
        return m.matches();
    }

    //验证手机号码是否是11位数
    public static boolean checkHandPhone(String phone) {
        // Requires 11 characters: "1", one character from the bracketed class, then nine digits.
        // Example: "13912345678" passes, "16912345678" fails.
        String pattern = "^1[3|4|5|7|8]\\d{9}$";
        // phone must be non-null; replace on null throws NullPointerException to the caller.
        phone = phone.replace(" ", "");
        Pattern p = Pattern.compile(pattern);
        Matcher m = p.matcher(phone);
        return m.matches();
    }

    //验证手机号码是否是11位数
    public static boolean checkPhone(String phone) {
        // Allowed three-digit prefixes are 130 to 139, 15x except 154, 173, 175 to 178, 180 to
        // 189, 145 and 147, followed by eight digits. Example: "15512345678" passes, "15412345678"
        // fails.
        String pattern = "^(13[0-9]|15[012356789]|17[35678]|18[0-9]|14[57])[0-9]{8}$";
        phone = phone.replace(" ", "");
        Pattern p = Pattern.compile(pattern);
        Matcher m = p.matcher(phone);
        return m.matches();
    }

    //验证公司电话
    public static boolean checkCompanyTel(String phone) {
        String handPhone = "^(13[0-9]|15[012356789]|17[35678]|18[0-9]|14[57])[0-9]{8}$";
        // Landline form: "0", two or three more area digits, an optional hyphen, then a local part
        // of 5 to 8 digits starting with 1 to 9. Example: "010-12345678" fails the mobile pattern
        // but passes this one.
        String tel = "^0\\d{2,3}-?[1-9]\\d{4,7}$";
        phone = phone.replace(" ", "");
        Pattern p;
        Matcher m;
        p = Pattern.compile(handPhone);
        m = p.matcher(phone);
        Pattern p1 = Pattern.compile(tel);
        Matcher m1 = p1.matcher(phone);
        // Both matchers are evaluated before the OR, so either form is accepted.
        return m.matches() || m1.matches();
    }

    //验证银行卡是否正确
    public static boolean checkBankCard(EditText account) {
        // Strips spaces and delegates, so formatted input such as "6222 0200 ..." is checked as
        // digits only.
        String bankCard = account.getText().toString().replace(" ", "");
        return checkBankCard(bankCard);
    }

    /**
     * 验证编号
     */
    public static boolean checkBankCard(String bankCard) {
        // Accepts 15 to 21 digits with no checksum. This overload strips nothing, so a string
        // containing spaces fails unless the caller removed them first.
        String regEx = "^(\\d{15}|\\d{16}|\\d{17}|\\d{18}|\\d{19}|\\d{20}|\\d{21})$";
        Pattern p = Pattern.compile(regEx);

        Matcher m = p.matcher(bankCard);
        return m.matches();
    }

    //验证邮箱是否正确
    public static boolean checkEmail(EditText email) {
        String emailText = email.getText().toString().replace(" ", "");

        String regEx = "^(\\w)+(\\.\\w+)*@(\\w)+((\\.\\w{2,3}){1,3})$";
        Pattern p = Pattern.compile(regEx);

        Matcher m = p.matcher(emailText);
        return m.matches();
    }

    //验证邮箱是否正确
    public static boolean checkEmail(String email) {
        email = email.replace(" ", "");
        String regex = "^[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,4}$";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(email);
        return m.matches();
    }

    //验证电话是否正确
    public static boolean CheckHouseTel(EditText phone) {
        String phoneNumber = phone.getText().toString().replace(" ", "");
        // Optional area code of 0 plus 2 or 3 digits, then one or more local groups starting with
        // 2 to 9, then up to four trailing digits with no separator. Example: "01088886666"
        // passes, and so does "88886666" with no area code.
        String regEx = "^(0[0-9]{2,3})?([2-9][0-9]{6,7})+([0-9]{1,4})?$";
        Pattern p = Pattern.compile(regEx);

        Matcher m = p.matcher(phoneNumber);
        return m.matches();
    }

    // 验证密码是否正确
    public static boolean checkPassWord(EditText pwd) {
        // Trims and then removes inner spaces before the length check, so "ab cdef" counts as six
        // characters and passes.
        String pwdNumber = pwd.getText().toString().trim().replace(" ", "");
        // Any 6 to 16 non-whitespace characters pass; no mix of letters and digits is required,
        // unlike checkPassword(String).
        String regEx = "^\\S{6,16}$";
        Pattern p = Pattern.compile(regEx);

        Matcher m = p.matcher(pwdNumber);
        return m.matches();
    }


    // 获取唯一设备号
    public static String getDeviceUniqueID() {
        // Starts empty so the source prefix and each fallback piece below are concatenated in
        // order.
        String deviceId = "";
        TelephonyManager tm = (TelephonyManager) TiaoZhuaApp.mContext.getSystemService(Context.TELEPHONY_SERVICE);
        // The ID records which source it came from. The IMEI is used alone. Otherwise "null_" plus
        // the MAC without colons is used. If that is also missing, or is the fixed
        // 02:00:00:00:00:00 that Android 6 and later return to apps, "null_null_" plus the Android
        // ID is used. When the Android ID is null or equals the listed value, a random UUID is
        // used instead, so the result differs on each call.
        String imei = tm.getDeviceId();
        if (!TextUtils.isEmpty(imei)) {
            deviceId += imei;
        } else {
            deviceId += "null_";
            WifiManager wifi = (WifiManager) TiaoZhuaApp.mContext.getSystemService(Context.WIFI_SERVICE);
            String macAddress = wifi.getConnectionInfo().getMacAddress();
            if (!TextUtils.isEmpty(macAddress) && !"02:00:00:00:00:00".equals(macAddress)) {
                deviceId += macAddress.replace(":", "");
            } else {
                deviceId += "null_";
                String androidid = Settings.Secure.getString(TiaoZhuaApp.mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
                if (androidid == null || "9774d56d682e549c".equals(androidid.toLowerCase())) {
                    deviceId += UUID.randomUUID();
                } else {
                    deviceId += androidid;
                }
            }
        }
        return deviceId;

    }

    /**
     * 获取版本号
     *
     * @return
     */
    public static PackageInfo getVersion() {

        PackageManager packageManager = TiaoZhuaApp.mContext.getPackageManager();
        // Stays null when the package lookup throws, so callers must null-check the result.
        PackageInfo packInfo = null;
        try {
            packInfo = packageManager.getPackageInfo(TiaoZhuaApp.mContext.getPackageName(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return packInfo;
    }

    /**
     * Returns null for null input. For other input, Gson parses into a TreeMap, so values are
     * appended in ascending key order, with no separator, skipping the entry whose key is "key".
     * Example: {"b":"2","a":"1","key":"x"} gives "12".
     */
    public static String convertJsonToMap(String json) {
        if (json == null) {
            return null;
        }
        StringBuffer buffer = new StringBuffer();
        try {
            // Gson turns JSON numbers in an Object map into Double, so {"n":5} contributes "5.0";
            // nested objects contribute their toString.
            Map<String, Object> map = new Gson().fromJson(json, TreeMap.class);
            if (map != null) {
                for (Map.Entry<String, Object> entry : map.entrySet()) {
                    if (!"key".equals(entry.getKey())) {
                        buffer.append(entry.getValue());
                    }
                }
            }
        } catch (Exception e) {

        }

        return buffer.toString();
    }

    /**
     * 获取当前APK版本
     *
     * @return
     * @throws PackageManager.NameNotFoundException
     */
    public static String getAPKVersonName() throws PackageManager.NameNotFoundException {
        PackageManager pm = getContext().getPackageManager();
        // Unlike getVersion, a failed lookup here throws NameNotFoundException to the caller
        // instead of returning null.
        PackageInfo pi = pm.getPackageInfo(getContext().getPackageName(), PackageManager.GET_CONFIGURATIONS);
        return pi.versionName;
    }

    /**
     * 关键盘
     *
     * @param activity
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager manager = ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE));
        if (manager != null) {
            // The window token comes from the activity's decor view, so the activity must still
            // have a window; the input service itself comes from the app context.
            manager.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    @SuppressWarnings("deprecation")
    public static int getWidth(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);

        // Pixel width from the deprecated Display.getWidth; getHeight below is the same call for
        // the height.
        return wm.getDefaultDisplay().getWidth();
    }

    @SuppressWarnings("deprecation")
    public static int getHeight(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);

        return wm.getDefaultDisplay().getHeight();
    }

    /**
     * Toggles between VISIBLE and INVISIBLE; a GONE view counts as not visible and becomes
     * VISIBLE. INVISIBLE keeps the view's layout space.
     */
    public static void hideAndShowBtn(ImageView showBtn) {
        if (showBtn.getVisibility() == View.VISIBLE) {
            showBtn.setVisibility(View.INVISIBLE);
        } else {
            showBtn.setVisibility(View.VISIBLE);
        }
    }

    public static boolean canMakeSmores() {
        // LOLLIPOP_MR1 is API 22, so this is true on API 23 and later, where dangerous permissions
        // are granted at runtime.
        return (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1);
    }

    /**
     * Assigned only inside clear.
     */
    private static SharedPreferences sp;

    public static void clear() {
        // Works on the "guide" preferences file only; entries written through set2SP live in the
        // DAO store and are not affected.
        sp = getContext().getSharedPreferences("guide", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.clear();
        // commit writes synchronously and blocks until the clear is stored.
        edit.commit();
    }

    /**
     * Both paths are taken relative to the external storage root. Returns false when the source is
     * missing or not a regular file, when the target's parent folders cannot be created, or on any
     * stream error.
     */
    public static boolean copyFile(String srcFile, String desFile,
                                   boolean coverlay) {
        // 源文件
        File file = new File(Environment.getExternalStorageDirectory(), srcFile);
        if (!file.exists()) {
            LogUtils.e(TiaoZhuaApp.mContext, "源文件不存在");
            return false;
        } else if (!file.isFile()) {
            LogUtils.e(TiaoZhuaApp.mContext, "不是一个文件");
            return false;
        }
        File desf = new File(Environment.getExternalStorageDirectory(), desFile);
        if (desf.exists()) {
            // With coverlay true an existing target is deleted before the copy begins; the delete
            // result is not checked.
            if (coverlay) {
                desf.delete();
            }
        } else {
            // Missing parent folders are created only when the target does not exist yet; a failed
            // mkdirs stops the copy with false.
            if (!desf.getParentFile().exists()) {
                if (!desf.getParentFile().mkdirs()) {
                    return false;
                }
            }
        }
        FileInputStream fis = null;
        FileOutputStream fos = null;
        int read = 0;
        byte[] buffer = new byte[1024];
        try {
            fis = new FileInputStream(file);
            fos = new FileOutputStream(desf);
            // Copies in 1 KB chunks and writes only the bytes actually read, so the final partial
            // chunk is not padded.
            while ((read = fis.read(buffer)) != -1) {
                fos.write(buffer, 0, read);
            }
            // The finally block still closes both streams before this true is returned.
            return true;
        } catch (FileNotFoundException e) {

        } catch (IOException e) {
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
                if (fis != null) {
                    fis.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
        // Reached only after a stream error, since both catch blocks are empty.
        return false;
    }

    /**
     * Same copy as the String overload, except the source is an existing File used as given while
     * the target is still resolved under the external storage root.
     */
    public static boolean copyFile(File file, String desFile, boolean coverlay) {
        // 源文件
        if (!file.exists()) {
            LogUtils.e(TiaoZhuaApp.mContext, "源文件不存在");
            return false;
        } else if (!file.isFile()) {
            LogUtils.e(TiaoZhuaApp.mContext, "不是一个文件");
            return false;
        }
        File desf = new File(Environment.getExternalStorageDirectory(), desFile);
        if (desf.exists()) {
            if (coverlay) {
                desf.delete();
            }
        } else {
            if (!desf.getParentFile().exists()) {
                if (!desf.getParentFile().mkdirs()) {
                    return false;
                }
            }
        }
        FileInputStream fis = null;
        FileOutputStream fos = null;
        int read = 0;
        byte[] buffer = new byte[1024];
        try {
            fis = new FileInputStream(file);
            fos = new FileOutputStream(desf);
            while ((read = fis.read(buffer)) != -1) {
                fos.write(buffer, 0, read);
            }
            return true;
        } catch (FileNotFoundException e) {

        } catch (IOException e) {
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
                if (fis != null) {
                    fis.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
        return false;
    }

    public static void popupDlg(Activity activity, final CharSequence[] items, String title, final TextView textView) {
        AlertDialog dlg = new AlertDialog.Builder(activity).setTitle(title).setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Index 1 writes items[1]; any other index, including 2 and above, writes items[0]
                // into textView.
                if (which == 1) {
                    textView.setText(items[1]);
                } else {
                    textView.setText(items[0]);
                }
                dialog.dismiss();
            }
        }).create();
        dlg.show();
    }

    /**
     * Text is trimmed first; an empty result shows tip and returns false, and then any double
     * quote shows a fixed toast and returns false. The emptiness check runs before the quote
     * check.
     */
    public static boolean judgeNull(EditText editText, String tip) {
        String s = editText.getText().toString().trim();
        if (TextUtils.isEmpty(s)) {
            ToastUtils.showToast(tip);
            return false;
        } else if (s.contains("\"")) {
            ToastUtils.showToast("禁止输入 \" 符号");
            return false;
        } else
            return true;
    }

    /**
     * Unlike the EditText overload, null or empty input returns false without a toast and nothing
     * is trimmed; only the double-quote case shows a message.
     */
    public static boolean judgeNull(String s) {
        if (TextUtils.isEmpty(s)) {
            return false;
        } else if (s.contains("\"")) {
            ToastUtils.showToast("禁止输入 \" 符号");
            return false;
        } else
            return true;
    }

    public static boolean judgeSelect(String s) {
        // s must be non-null because it is trimmed; only the exact placeholder text, after
        // trimming, returns false.
        return !TextUtils.equals(s.trim(), "请选择");
    }

    public static boolean judgeSelect(TextView editText, String tip) {
        String s = editText.getText().toString().trim();
        // Shows tip only for the placeholder text; any other content, including empty, returns
        // true.
        boolean b = TextUtils.equals(s, "请选择");
        if (b) {
            ToastUtils.showToast(tip);
            return false;
        } else
            return true;
    }


    private static String MESSAGE = "";

    public static void popupDlgList(Activity activity, final String[] items, String title, final TextView textView) {
        AlertDialog dlg = new AlertDialog.Builder(activity).setTitle(title).setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Each item must have the form "text,code": the part before the first comma is
                // shown and the part after it is stored as the hint. Example: "Beijing,110000"
                // shows "Beijing" with hint "110000". An item without a comma throws when clicked.
                textView.setText(items[which].split(",")[0]);
                textView.setHint(items[which].split(",")[1]);
                dialog.dismiss();
            }
        }).create();
        dlg.show();
    }

    public static void popupDlgListFamily(Activity activity, final String[] items, String title, final TextView textView) {
        AlertDialog dlg = new AlertDialog.Builder(activity).setTitle(title).setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Writes the chosen item unchanged, with no hint.
                textView.setText(items[which]);
                dialog.dismiss();
            }
        }).create();
        dlg.show();
    }

    public static void popupDlgList(Activity activity, final String[] items, String title, final TextView textView, final String[] codes) {
        // codes must be index-aligned with items. The try covers only building and showing the
        // dialog; onClick runs later, so a codes array shorter than items still throws when a late
        // item is picked.
        try {
            AlertDialog dlg = new AlertDialog.Builder(activity).setTitle(title).setItems(items, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    textView.setText(items[which]);
                    textView.setHint(codes[which]);
                    dialog.dismiss();
                }
            }).create();
            dlg.show();
        } catch (Exception e) {
        }
    }

    public static String byte2hex(byte[] b) {
        StringBuffer sb = new StringBuffer();
        String hex = "";
        for (int i = 0; i < b.length; i++) {
            // Masking with 0xFF turns negative bytes into 128 to 255 before conversion, and single
            // hex digits are padded with 0. Example: {0x0A, (byte) 0xFF} gives "0aff"; an empty
            // array gives "".
            hex = Integer.toHexString(b[i] & 0XFF);
            if (hex.length() == 1) {
                sb.append("0" + hex);
            } else {
                sb.append(hex);
            }
        }
        return sb.toString();
    }

    /**
     * Reads the whole file into memory; available() only sizes the initial buffer. A missing or
     * unreadable file returns null, since FileNotFoundException is an IOException and is caught
     * below.
     */
    public static byte[] read(String path) {
        try {
            BufferedInputStream is = new BufferedInputStream(new FileInputStream(path));
            try {
                ByteArrayOutputStream baos = new ByteArrayOutputStream(
                        is.available());
                byte[] buffer = new byte[1024];
                int len;
                while ((len = is.read(buffer)) != -1) {
                    baos.write(buffer, 0, len);
                }
                return baos.toByteArray();
            } finally {
                // The inner finally closes the stream whether the copy succeeds or throws.
                is.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    //按钮不可点
    public static void forViewChildren(ViewGroup viewGroup, int[] forbidId) {
        // Disables every descendant, containers included, whose id is not listed in forbidId;
        // listed views are skipped and keep their current enabled state. Children are handled
        // before their container is checked, so listing a container's id does not exempt its
        // children.
        boolean state;
        for (int index = 0; index < viewGroup.getChildCount(); index++) {
            View child = viewGroup.getChildAt(index);
            if (child instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) child;
                if (group.getChildCount() > 0) {
                    forViewChildren(group, forbidId);
                }
            }
            state = false;
            for (int id : forbidId) {
                if (child.getId() == id) {
                    state = true;
                    break;
                }
            }
            if (!state)
                child.setEnabled(false);
        }
    }

    public static View getRootView(Activity context)
    {
        // Returns the first child of android.R.id.content, the root of the layout passed to
        // setContentView, or null if that frame has no child.
        return ((ViewGroup)context.findViewById(android.R.id.content)).getChildAt(0);
    }
    /**
     * 删除文件
     */
    public static void deleteFile(String dir, String fileName) {
        // Silently does nothing when the file is absent; the delete result is ignored.
        File file = new File(dir, fileName);
        if (file.exists()) {
            file.delete();
        }
    }

    public static boolean checkIdentity(EditText et) {
        // Trims only the ends; inner spaces are removed by the String overload.
        String identity = et.getText().toString().trim();
        return checkIdentity(identity);
    }

    /**
     * 最新身份证验证
     *
     * @param identity
     * @return
     */
    public static boolean checkIdentity(String identity) {
        // Stays false for inputs shorter than three characters, for unlisted first two digits and
        // for lengths other than 15 or 18.
        boolean rtn = false;
        identity = identity.trim().replace(" ", "");
        // Weights for the first 17 characters. Wi[10] to Wi[16] repeat Wi[0] to Wi[6], which lets
        // the sum below add character pairs ten positions apart under one shared weight.
        String[] Wi = {"7", "9", "10", "5", "8", "4", "2", "1", "6", "3", "7", "9", "10", "5", "8", "4", "2"};
        // Checked with contains; because codes are separated by ", ", a two-digit prefix can only
        // match a whole listed code.
        String area = "11, 12, 13, 14, 15, 21, 22, 23, 31, 32, 33, 34, 35, 36, 37, 41, 42, 43, 44, 45, 46, 50, 51, 52, 53, 54, 61, 62, 63, 64, 65, 71, 81, 82, 91";
        // A leading placeholder, so idcardArray[1] to [18] hold the characters whether or not
        // split gives a leading empty string for a match at the start.
        String[] idcardArray = (" " + identity).split("(?!^)");
        if (identity.length() >= 3) {
            if (area.contains(identity.substring(0, 2))) {
                Pattern pattern;
                Matcher matcher;
                switch (identity.length()) {
                    /*
                     *      -- 出生日期校验 --
                     */
                    case 15:
                        //校验处理
                        // A year that is not all digits fails the pattern below anyway.
                        if (!TextUtils.isDigitsOnly(identity.substring(6, 8))) {
                            break;
                        }
                        // The two-digit year is read as 19xx. Example: "85" gives 1985.
                        int year15 = Integer.parseInt(identity.substring(6, 8)) + 1900;
                        // When the year divides by 4 the first pattern, which allows February 29,
                        // is used; otherwise February ends at 28. Example: 1984 allows 0229, 1985
                        // does not.
                        if (year15 % 4 == 0 || (year15 % 100 == 0 && year15 % 4 == 0)) {
                            // Full shape: a nonzero digit and five more area digits, two year
                            // digits, month and day, then three sequence digits, 15 in all.
                            pattern = Pattern.compile("^[1-9][0-9]{5}[0-9]{2}((01|03|05|07|08|10|12)(0[1-9]|[1-2][0-9]|3[0-1])|(04|06|09|11)(0[1-9]|[1-2][0-9]|30)|02(0[1-9]|[1-2][0-9]))[0-9]{3}$");//测试出生日期的合法性
                        } else {
                            pattern = Pattern.compile("^[1-9][0-9]{5}[0-9]{2}((01|03|05|07|08|10|12)(0[1-9]|[1-2][0-9]|3[0-1])|(04|06|09|11)(0[1-9]|[1-2][0-9]|30)|02(0[1-9]|1[0-9]|2[0-8]))[0-9]{3}$");//测试出生日期的合法性
                        }
                        matcher = pattern.matcher(identity);
                        rtn = matcher.matches();
                        break;
                    case 18:
                        //校验处理
                        if (!TextUtils.isDigitsOnly(identity.substring(6, 10))) {
                            break;
                        }
                        // The four-digit year is used as written.
                        int year18 = Integer.parseInt(identity.substring(6, 10));
                        if (year18 % 4 == 0 || (year18 % 100 == 0 && year18 % 4 == 0)) {
                            // The 18-digit patterns require the birth year to begin with "19" or
                            // "20", so numbers with other century digits fail before the checksum
                            // is computed.
                            pattern = Pattern.compile("^[1-9][0-9]{5}(19|20)[0-9]{2}((01|03|05|07|08|10|12)(0[1-9]|[1-2][0-9]|3[0-1])|(04|06|09|11)(0[1-9]|[1-2][0-9]|30)|02(0[1-9]|[1-2][0-9]))[0-9]{3}[0-9X]$");//测试出生日期的合法性
                        } else {
                            // The last character may be a digit or uppercase X only; lowercase x
                            // fails because nothing here uppercases the input.
                            pattern = Pattern.compile("^[1-9][0-9]{5}(19|20)[0-9]{2}((01|03|05|07|08|10|12)(0[1-9]|[1-2][0-9]|3[0-1])|(04|06|09|11)(0[1-9]|[1-2][0-9]|30)|02(0[1-9]|1[0-9]|2[0-8]))[0-9]{3}[0-9X]$");//测试出生日期的合法性
                        }
                        matcher = pattern.matcher(identity);
                        if (matcher.matches()) {
                            // Weighted sum of characters 1 to 17; idcardArray[1] is the first
                            // digit. Since an X can only be the 18th character, every parseInt
                            // here sees a digit.
                            int sum = (Integer.parseInt(idcardArray[1]) + Integer.parseInt(idcardArray[11])) * Integer.parseInt(Wi[0]) +
                                    (Integer.parseInt(idcardArray[2]) + Integer.parseInt(idcardArray[12])) * Integer.parseInt(Wi[1]) +
                                    (Integer.parseInt(idcardArray[3]) + Integer.parseInt(idcardArray[13])) * Integer.parseInt(Wi[2]) +
                                    (Integer.parseInt(idcardArray[4]) + Integer.parseInt(idcardArray[14])) * Integer.parseInt(Wi[3]) +
                                    (Integer.parseInt(idcardArray[5]) + Integer.parseInt(idcardArray[15])) * Integer.parseInt(Wi[4]) +
                                    (Integer.parseInt(idcardArray[6]) + Integer.parseInt(idcardArray[16])) * Integer.parseInt(Wi[5]) +
                                    (Integer.parseInt(idcardArray[7]) + Integer.parseInt(idcardArray[17])) * Integer.parseInt(Wi[6]) +
                                    Integer.parseInt(idcardArray[8]) * Integer.parseInt(Wi[7]) +
                                    Integer.parseInt(idcardArray[9]) * Integer.parseInt(Wi[8]) +
                                    Integer.parseInt(idcardArray[10]) * Integer.parseInt(Wi[9]);

                            // The remainder picks the expected check character from this table:
                            // remainder 0 gives '1', 2 gives 'X', 10 gives '2'.
                            String last = "10X98765432".substring(sum % 11, sum % 11 + 1);
                            // Compared with the 18th character as a one-character string, so the
                            // case of X matters.
                            rtn = TextUtils.equals(last, idcardArray[18]);
                        } else {
                            rtn = false;
                        }
                        break;
                    default:
                        rtn = false;
                        break;
                }
            } else {
                rtn = false;
            }
        }
        return rtn;
    }

    public static boolean checkName(final String name) {
        // Allows 1 to 16 characters, each a CJK ideograph between U+4E00 and U+9FA5 or one of the
        // dot, middle-dot and bullet marks; Latin letters, digits and spaces fail.
        return Pattern.compile("^[\\u4e00-\\u9fa5\\.·•]{1,16}$").matcher(name).matches();
    }

    public static File createImageFile(String fileName) {
        // The "images" folder under the app cache is created on first use; the returned File
        // itself is not created here.
        File storageDir = new File(TiaoZhuaApp.mContext.getCacheDir(), "images");
        if (!storageDir.exists()) {
            storageDir.mkdirs();
        }
        return new File(storageDir, fileName);
    }

    public static void createFileWithByte1(byte[] bfile, String fileName) {
        BufferedOutputStream bos = null;
        FileOutputStream fos = null;
        File file = null;
        try {
            // Resolved under the external storage root; an existing file is deleted first so it is
            // written fresh.
            file = new File(Environment.getExternalStorageDirectory(), fileName);
            if (file.exists()) {
                file.delete();
            }
            // If fileName names a folder that does not exist, createNewFile throws; the catch logs
            // the failure and no file is written.
            file.createNewFile();
            fos = new FileOutputStream(file);
            bos = new BufferedOutputStream(fos);
            bos.write(bfile);
            bos.flush();
            LogUtils.e(getContext(), "文件保存成功");
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e(getContext(), "文件保存失败");
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            if (bos != null) {
                try {
                    bos.close();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }
    }

    /**
     * Same write as createFileWithByte1, but into the cache "images" folder from createImageFile.
     * Returns the absolute path on success and null on any failure.
     */
    public static String createFileWithByte(byte[] bfile, String fileName) {
        BufferedOutputStream bos = null;
        FileOutputStream fos = null;
        File file = createImageFile(fileName);
        try {
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            String filePath = file.getAbsolutePath();
            fos = new FileOutputStream(file);
            bos = new BufferedOutputStream(fos);
            bos.write(bfile);
            bos.flush();
            LogUtils.e("身份证图片：：", "文件写入成功----------->" + fileName);
            LogUtils.e("身份证图片：：", "文件写入路径----------->" + file.getAbsolutePath());
            LogUtils.e("身份证图片：：", "文件写入大小----------->" + file.length());
            return filePath;
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e("身份证图片：：", "文件写入失败----------->" + fileName);

        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            if (bos != null) {
                try {
                    bos.close();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * 验证密码
     *
     * @param pwd 密码
     * @return 是否为6到12位且同时含数字和字母
     */
    public static boolean checkPassword(String pwd) {
        // Null and all-space input fail before the regex; inner spaces are not stripped, so "abc
        // 123" fails because a space is outside the class.
        if (pwd == null) {
            return false;
        }
        if (pwd.replace(" ", "").isEmpty()) {
            return false;
        }
        // The two lookaheads reject strings made only of digits or only of letters; the body
        // allows 6 to 12 ASCII letters and digits. Example: "abc123" passes, "123456" and "abcdef"
        // fail.
        String regEx = "^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,12}$";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(pwd);
        return m.matches();
    }


    /**
     * Returns a map from display name to that contact's numbers joined by commas. It returns null
     * when READ_CONTACTS is missing, when a needed column is absent or on any exception; an empty
     * result set gives an empty map.
     */
    public static HashMap<String, String> readPhoneContacts(Activity activity) {
        HashMap<String, String> map = new HashMap<String, String>();
        Cursor cursor = null;
        try {
            if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                return null;
            }
            cursor = activity.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                    null, null, null);
            int numberIndex = 0;
            int nameIndex = 0;
            // With no rows both indexes stay 0, so the -1 check passes and the loop below simply
            // does not run.
            if (cursor.getCount() > 0) {
                numberIndex = cursor
                        .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                nameIndex = cursor
                        .getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
            }
            if (numberIndex == -1 || nameIndex == -1) {
                cursor.close();
                return null;
            }
            while (cursor.moveToNext()) {

                String number = cursor.getString(numberIndex);
                String name = cursor.getString(nameIndex);

                // "+86" is stripped first, then any other leading "+". Example: "+86 138 0013
                // 8000" becomes "13800138000" after the space removal below, and "+44 20" becomes
                // "4420".
                if (number.startsWith("+86")) {
                    if (number.length() > 3) {
                        number = number.substring(3, number.length());
                    }
                }
                if (number.startsWith("+")) {
                    if (number.length() > 1) {
                        number = number.substring(1, number.length());
                    }
                }
                // Numbers for a repeated name are appended with commas, duplicates included. A
                // null number throws at startsWith, and the catch then returns null for the whole
                // read.
                if (map.containsKey(name)) {
                    String numbers = map.get(name);
                    numbers = numbers + "," + number;
                    numbers = numbers.replaceAll(" ", "");
                    map.put(name, numbers);
                } else {
                    number = number.replaceAll(" ", "");
                    map.put(name, number);
                }
            }
        } catch (Exception e) {

            Log.e("Contact", "获取联系人出错：" + e.toString());
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return map;

    }

    /**
     * Reads the SIM phonebook through the icc provider, using its "number" and "name" columns,
     * with the same permission check, prefix stripping and merging by name as readPhoneContacts.
     */
    public static HashMap<String, String> readIccContacts(Activity activity) {
        HashMap<String, String> map = new HashMap<String, String>();
        Uri simUri = Uri.parse("content://icc/adn"); // SIM 卡;

        Cursor cursor = null;
        try {
            if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                return null;
            }

            cursor = activity.getContentResolver().query(simUri, null,
                    null, null, null);
            int numberIndex = 0;
            int nameIndex = 0;

            if (cursor.getCount() > 0) {
                numberIndex = cursor.getColumnIndex("number");
                nameIndex = cursor.getColumnIndex("name");
            }
            if (numberIndex == -1 || nameIndex == -1) {
                cursor.close();
                return null;
            }
            while (cursor.moveToNext()) {
                String name = cursor.getString(nameIndex);
                String number = cursor.getString(numberIndex);
                if (number.startsWith("+86")) {
                    if (number.length() > 3) {
                        number = number.substring(3, number.length());
                    }
                }
                if (number.startsWith("+")) {
                    if (number.length() > 1) {
                        number = number.substring(1, number.length());
                    }
                }
                if (map.containsKey(name)) {
                    String numbers = map.get(name);
                    numbers = numbers + "," + number;
                    numbers = numbers.replaceAll(" ", "");
                    map.put(name, numbers);
                } else {
                    number = number.replaceAll(" ", "");
                    map.put(name, number);
                }
            }
        } catch (Exception e) {

            Log.e("Contact", "获取联系人出错：" + e.toString());
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return map;
    }

    /**
     * Same as readIccContacts but queries the sim provider.
     */
    public static HashMap<String, String> readSimContacts(Activity activity) {
        Uri simUri = Uri.parse("content://sim/adn"); // sim卡内联系人
        HashMap<String, String> map = new HashMap<String, String>();
        Cursor cursor = null;
        try {
            if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                return null;
            }

            cursor = activity.getContentResolver().query(simUri, null,
                    null, null, null);
            int numberIndex = 0;
            int nameIndex = 0;
            if (cursor.getCount() > 0) {
                numberIndex = cursor.getColumnIndex("number");
                nameIndex = cursor.getColumnIndex("name");
            }
            if (numberIndex == -1 || nameIndex == -1) {
                cursor.close();
                return null;
            }
            while (cursor.moveToNext()) {
                String name = cursor.getString(nameIndex);
                String number = cursor.getString(numberIndex);
                if (number.startsWith("+86")) {
                    if (number.length() > 3) {
                        number = number.substring(3, number.length());
                    }
                }
                if (number.startsWith("+")) {
                    if (number.length() > 1) {
                        number = number.substring(1, number.length());
                    }
                }
                if (map.containsKey(name)) {
                    String numbers = map.get(name);
                    numbers = numbers + "," + number;
                    numbers = numbers.replaceAll(" ", "");
                    map.put(name, numbers);
                } else {
                    number = number.replaceAll(" ", "");
                    map.put(name, number);
                }
            }
        } catch (Exception e) {
            Log.e("Contact", "获取联系人出错：" + e.toString());
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return map;
    }

    public static void noZeroStartEditText(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // After each edit the whole field is cleared if its trimmed text starts with "0",
                // so a leading zero cannot stay even after spaces. Pasting "0123" wipes it
                // entirely. s is the same Editable as editText.getText().
                if (editText.getText().toString().trim().startsWith("0")) {
                    s.clear();
                }
            }
        });
    }

    public static void noSpaceStartEditText(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // No trim here: only a space as the very first character clears the field.
                if (editText.getText().toString().startsWith(" ")) {
                    s.clear();
                }
            }
        });
    }

    /**
     * Needs at least 16 characters. It shows characters 0 to 7 as two groups of four, hides 8 to
     * 11 behind "****" and shows 12 onward. Example: "6222021234567890123" gives "6222 0212  ****
     * 7890 123". Exactly 16 characters leaves a trailing space.
     */
    public static String splitBankNo(String bankNo) {
        String masked = bankNo;
        try {
            String card1 = bankNo.substring(0, 4);
            String card2 = bankNo.substring(4, 8);
            String card3 = bankNo.substring(12, 16);
            String card4 = bankNo.substring(16, bankNo.length());
            masked = card1 + " " + card2 + "  **** " + card3 + " " + card4;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A null bankNo makes substring throw and comes back as the string "null".
        return "" + masked;
    }


    private static BroadcastReceiver broadcastReceiver;

    /**
     * Registers a receiver for the "com.zhfq" action on activity. The receiver unregisters itself
     * through the context passed to onReceive, so it handles at most one broadcast, and the
     * "state" extra it reads is discarded.
     */
    private static void broadcastReceiverListener(final BaseActivity activity) {
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                intent.getIntExtra("state", 0);
                context.unregisterReceiver(this);
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.zhfq");
        activity.registerReceiver(broadcastReceiver, filter);
    }

    public static CommDialog myDialog;

    /**
     * Returns a bean only when isLogin is "1" and LoginString is non-empty, otherwise null; a
     * parse failure also gives null. saveLoginInfo does not write LoginString, so that key must be
     * stored separately with set2SP.
     */
    public static LoginBean getLoginBean() {
        try {
            String isLogin = get4SP("isLogin", "0");
            if ("1".equals(isLogin)) {
                String loginString = get4SP("LoginString", "");
                if (!TextUtils.isEmpty(loginString)) {
                    return new Gson().fromJson(loginString, LoginBean.class);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void saveLoginInfo(LoginBean bean) {
        // bean and bean.getData() must be non-null or this throws to the caller. Each set2SP
        // swallows its own failure, so a null field skips only that key, leaving its earlier
        // value, and isLogin is still set to "1".
        set2SP("USETNAME", bean.getData().getUserName());
        set2SP("REALNAME", bean.getData().getRealName());
        // Appending "" turns the user id into a string; a null id object becomes "null".
        set2SP("USERID", bean.getData().getUserID() + "");
        set2SP("JSESSIONID", bean.getData().getSessionid());
        set2SP("headerImg", bean.getData().headUrl);
        set2SP("isLogin", "1");
    }

    public static void clearLoginInfo() {
        // Stores empty strings rather than deleting rows; get4SP treats empty as missing, so later
        // reads return their defaults and getIsLogin becomes false. AUTOlOGIN is not reset here.
        set2SP("USETNAME", "");
        set2SP("REALNAME", "");
        set2SP("USERID", "");
        set2SP("JSESSIONID", "");
        set2SP("isLogin", "0");
        set2SP("LoginString", "");
        set2SP("headerImg", "");
    }

    /**
     * 处理多张图片路径
     *
     * @param imageName
     * @return
     */
    public static String pingjieImgPath(String imageName) {
        // Starts from the remote image address built from imageName plus ".jpg" and switches to
        // the local absolute path when that file exists in the user data folder; any exception
        // falls back to the remote address.
        String imgpath = "";
        try {
            imgpath = "http://media.example:81/zsd/images/" + imageName + ".jpg";
            String localImgPath = SDCardUtils.getUserDataPath() + imageName + ".jpg";
            File f = new File(localImgPath);
            if (f.exists()) {
                imgpath = f.getAbsolutePath();
            }
        } catch (Exception e) {
            imgpath = "http://media.example:81/zsd/images/" + imageName + ".jpg";
            e.printStackTrace();
        }
        return imgpath;
    }

    public static boolean getIsLogin() {
        try {
            String isLogin = get4SP("isLogin", "0");
            if ("1".equals(isLogin)) {
                // Both isLogin "1" and a non-empty JSESSIONID are required; either one alone
                // returns false.
                String sessionId = get4SP("JSESSIONID", "");
                if (!TextUtils.isEmpty(sessionId)) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean getIsAutoLogin() {
        try {
            // The key is read with exactly this mixed case, and only the value "1" returns true.
            String autoLogin = get4SP("AUTOlOGIN", "0");
            if ("1".equals(autoLogin)) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    public static String getDataUpDateTime() {
        // The key is the stored "mname" value plus "_DataUpDate", so each mname keeps its own
        // timestamp. Example: mname "abc" uses "abc_DataUpDate"; with no mname the key is
        // "_DataUpDate".
        return get4SP(get4SP("mname", "") + "_DataUpDate", "");
    }

    public static void setDataUpDateTime(String datetime) {
        set2SP(get4SP("mname", "") + "_DataUpDate", datetime);
    }


    public static boolean isNeedNewDownLoad(Progress progress) {
        //如果不存在
        if (progress == null) {
            return true;
        }
        //文件是否存在
        boolean exists = false;
        try {
            // A null filePath throws inside File; it is caught, exists stays false, and the method
            // then returns true.
            exists = new File(progress.filePath).exists();
        } catch (Exception e) {
            e.printStackTrace();
        }
        //数量对
        boolean sizeEn = progress.status == 4 && progress.currentSize == progress.totalSize;
        // True when the download is status 4 with currentSize equal to totalSize, status 5, or the
        // file is missing. Example: status 2 with a partial file on disk returns false.
        return (sizeEn || progress.status == 5 || !exists);
    }

    public static String stampToDate(long i) {
        // A fresh formatter on each call keeps formatter state from being shared between threads.
        // The date is formatted in the device's default time zone, so 0 gives "1970-01-01
        // 00:00:00" only on a UTC device.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date(i);
        return simpleDateFormat.format(date);
    }


    //增加公司版的参数
    public static void addCompanyVersionParams(HttpParams params) {
        params.put("systemtype", "1");
        params.put("version", "5");
        params.put("manuversion", "1");
    }

    /**
     * 秒 转 时：分：秒
     *
     * @param second
     * @return
     */
    public static String secToTime(int second) {
        // Zero or negative gives "00:00". Under an hour the result is mm:ss, otherwise hh:mm:ss.
        // Example: 75 gives "01:15"; 3725 gives minute 62, so hour 1, minute 2, second 3725 - 3600
        // - 120 = 5, "01:02:05". From 100 hours (360000 seconds) up it is capped at "99:59:59".
        String timeStr = null;
        int hour = 0;
        int minute = 0;
        if (second <= 0)
            return "00:00";
        else {
            minute = second / 60;
            if (minute < 60) {
                second = second % 60;
                timeStr = unitFormat(minute) + ":" + unitFormat(second);
            } else {
                hour = minute / 60;
                if (hour > 99)
                    return "99:59:59";
                minute = minute % 60;
                second = second - hour * 3600 - minute * 60;
                timeStr = unitFormat(hour) + ":" + unitFormat(minute) + ":" + unitFormat(second);
            }
        }
        return timeStr;
    }

    public static String unitFormat(int i) {
        String retStr = null;
        // Pads 0 to 9 to two digits; negative values and values of 10 or more are returned
        // unchanged.
        if (i >= 0 && i < 10)
            retStr = "0" + Integer.toString(i);
        else
            retStr = "" + i;
        return retStr;
    }

    public static String getTiNamebyType(String type) {
        String tiname = null;
        // A null type throws NullPointerException, since a switch on a null String does.
        switch (type) {
            case "1":
                tiname = "主观题";
                break;
            case "2":
                tiname = "单选题";
                break;
            case "3":
                tiname = "多选题";
                break;

            case "4":
                tiname = "判断题";
                break;


            case "5":
                tiname = "填空题";
                break;

            case "6":
                tiname = "主观题";
                break;
        }
        return tiname;

    }

    /**
     * Both maps are filled on the first call of their method, not at class load, and are then
     * reused by every later call.
     */
    private static HashMap<String,String> answer1ToA=new HashMap<>();
    private static HashMap<String,Integer> answerATo1=new HashMap<>();
    public static String getString123ToABC(String answer) {

        if(answer1ToA.size()<1)
        {
            answer1ToA.put("1","A");
            answer1ToA.put("2","B");
            answer1ToA.put("3","C");
            answer1ToA.put("4","D");
            answer1ToA.put("5","E");
            answer1ToA.put("6","F");
            answer1ToA.put("7","G");
            answer1ToA.put("8","H");
            answer1ToA.put("9","I");
            answer1ToA.put("10","J");
            answer1ToA.put("11","K");
        }
        // "1" to "11" map to "A" to "K"; any other input, including null, returns "" rather than
        // null. Example: "3" gives "C", "12" gives "".
        String letter = answer1ToA.get(answer);
        letter=TextUtils.isEmpty(letter)?"":letter;
        return letter;
    }

    public static int getStringABCTo123(String answer) {
        // Upper-casing first makes lowercase letters work, so "c" gives 3; a null answer throws
        // here, before the try.
        String letter = answer.toUpperCase();

        if(answerATo1.size()<1)
        {
            answerATo1.put("A",1);
            answerATo1.put("B",2);
            answerATo1.put("C",3);
            answerATo1.put("D",4);
            answerATo1.put("E",5);
            answerATo1.put("F",6);
            answerATo1.put("G",7);
            answerATo1.put("H",8);
            answerATo1.put("I",9);
            answerATo1.put("J",10);
            answerATo1.put("K",11);
        }
        int number=0;
        try {
             // An unknown letter makes get return null, unboxing it throws, and the catch leaves
             // number at 0. Example: "Z" returns 0.
             number = answerATo1.get(letter);
        }catch (Exception e)
        {
            e.printStackTrace();
        }

        return number;
    }

}
