package com.syrelia.lmj.global;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Looper;

import com.liulishuo.filedownloader.FileDownloader;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cookie.CookieJarImpl;
import com.lzy.okgo.cookie.store.DBCookieStore;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * The application: holds the app-wide context and main-thread handler used by the static
 * utilities, the installed version name, and sets up OkGo (with a persistent cookie store) and
 * FileDownloader.
 */
public class TiaoZhuaApp extends Application {

    public static TiaoZhuaApp instance;
    public static Context mContext;
    /**
     * On the main looper; CommonUtil.runOnUIThread posts to it.
     */
    public static Handler mHandler;

    /**
     * versionName of the installed package, compared with the server's version for updates.
     */
    public String VERSIONNAME = "";

    /**
     * OkGo's cookie store; cleared before each login so the session cookie is fresh.
     */
    public DBCookieStore dbCookieStore;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        mContext = this;
        mHandler = new Handler(Looper.getMainLooper());
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            VERSIONNAME = packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        initOkGo();
        FileDownloader.setup(this);
    }

    public static Context getmContext() {
        return mContext;
    }

    private void initOkGo() {
        dbCookieStore = new DBCookieStore(this);
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.cookieJar(new CookieJarImpl(dbCookieStore));
        builder.connectTimeout(60, TimeUnit.SECONDS);
        builder.readTimeout(60, TimeUnit.SECONDS);
        builder.writeTimeout(60, TimeUnit.SECONDS);
        OkGo.getInstance().init(this).setOkHttpClient(builder.build());
    }
}
