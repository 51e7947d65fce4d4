package com.syrelia.lmj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.syrelia.lmj.bean.LoginBean;
import com.syrelia.lmj.http.CommACallBack;
import com.syrelia.lmj.http.CommAPI;
import com.syrelia.lmj.ui.activity.login.LoginActivity;
import com.syrelia.lmj.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** The rules the account jobs rest on: the stored keys, the login state and the envelope's codes. */
public class LayerRulesTest extends AppTestBase {

    @Test
    public void storedKeysReadBackAndAnEmptyValueReadsTheDefault() {
        CommonUtil.set2SP("k", "v");
        assertEquals("v", CommonUtil.get4SP("k", "d"));
        CommonUtil.set2SP("k", "");
        assertEquals("d", CommonUtil.get4SP("k", "d"));
    }

    @Test
    public void loggedInAfterSaveLoginInfoAndOutAfterClearLoginInfo() {
        assertFalse(CommonUtil.getIsLogin());
        CommonUtil.saveLoginInfo(new Gson().fromJson("{\"data\":{\"userID\":\"7\",\"sessionid\":\"S1\"}}", LoginBean.class));
        assertTrue(CommonUtil.getIsLogin());
        CommonUtil.clearLoginInfo();
        assertFalse(CommonUtil.getIsLogin());
        assertEquals("", CommonUtil.get4SP("JSESSIONID", ""));
    }

    @Test
    public void callBackRoutesCodesOneZeroAndHundred() {
        LoginActivity a = start(LoginActivity.class);
        List<String> hooks = new ArrayList<>();
        CommAPI.login(a, USER, PASSWORD, hooked(a, hooks));
        waitFor(() -> hooks.size() == 1);
        CommAPI.login(a, USER, "wrong", hooked(a, hooks));
        waitFor(() -> hooks.size() == 2);
        waitForToast("账号或密码错误");
        assertEquals("[success, catch1]", hooks.toString());

        CommonUtil.set2SP("isLogin", "1");
        CommonUtil.set2SP("JSESSIONID", "UNKNOWN");
        CommAPI.getUserInfo(a, hooked(a, hooks));
        waitForToast("登录已过期，请重新登录");
        assertEquals(2, hooks.size());
        assertFalse(CommonUtil.getIsLogin());
        nextStarted(LoginActivity.class);
    }

    private static CommACallBack<String> hooked(LoginActivity a, List<String> hooks) {
        return new CommACallBack<String>(a) {
            @Override
            public void onSuccess(String data) {
                hooks.add("success");
            }

            @Override
            public void onCatch1() {
                hooks.add("catch1");
            }
        };
    }
}
