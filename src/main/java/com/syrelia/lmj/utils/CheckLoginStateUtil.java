package com.syrelia.lmj.utils;

import android.content.Context;
import android.content.Intent;

import com.syrelia.lmj.global.TiaoZhuaApp;
import com.syrelia.lmj.ui.activity.login.LoginActivity;

/**
 * Sends the user back to the login screen when the session expired or on logout.
 */
public class CheckLoginStateUtil {

    private static CheckLoginStateUtil instance;

    private CheckLoginStateUtil() {
    }

    public static synchronized CheckLoginStateUtil getInstance() {
        if (instance == null) {
            instance = new CheckLoginStateUtil();
        }
        return instance;
    }

    /**
     * Clears the stored login, closes the open screens and opens LoginActivity. Runs without an
     * activity, so it starts the screen from the application context in a new task.
     */
    public void gotoLogin() {
        CommonUtil.clearLoginInfo();
        AppManager.getAppManager().finishAllActivity();
        Context context = TiaoZhuaApp.mContext;
        Intent intent = new Intent(context, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
