/*
 * Logs a user in with an account and a password. initData fills the account field from an intent
 * extra, or else from the saved value "CAccount". btn_login runs the validator, and its success
 * callback calls login, which sends the credentials through CommAPI.login. When the response code
 * is "1", login stores the user data and the raw response, records the account through DaoUtil,
 * then finishes and opens MainActivity. The eye icon switches password masking with its state kept
 * in its tag, and back returns to a new MainActivity.
 */
package com.syrelia.lmj.ui.activity.login;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.syrelia.lmj.R;
import com.syrelia.lmj.bean.LoginBean;
import com.syrelia.lmj.dao.DaoUtil;
import com.syrelia.lmj.enty.UserEnty;
import com.syrelia.lmj.http.CommACallBack;
import com.syrelia.lmj.http.CommAPI;
import com.syrelia.lmj.saripaar.Verification;
import com.syrelia.lmj.saripaar.VerificationType;
import com.syrelia.lmj.ui.activity.BaseActivity;
import com.syrelia.lmj.ui.activity.MainActivity;
import com.syrelia.lmj.utils.AppManager;
import com.syrelia.lmj.utils.CommonUtil;
import com.syrelia.lmj.utils.JsonUtil;

/**
 * 登陆
 */

public class LoginActivity extends BaseActivity {

    @Verification(message = "请输入手机号码", types = VerificationType.text)
    @Bind(R.id.ed_name)
    EditText ed_name;

    @Verification(message = "请输入密码", types = VerificationType.text)
    @Bind(R.id.ed_pwd)
    EditText ed_pwd;

    @Bind(R.id.iv_eye_account_login)
    ImageView mIvEyePwd;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    /**
     * The extra key that the two-argument startActivity writes and initData reads.
     */
    public static final String IntentAccount = "IntentAccount";

    public static void startActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, LoginActivity.class);
        context.startActivity(intent);
    }

    /**
     * Opens the login screen with the account field filled with the given value.
     */
    public static void startActivity(Context context, String account) {
        Intent intent = new Intent();
        intent.setClass(context, LoginActivity.class);
        intent.putExtra(IntentAccount, account);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        setTranslateBar();

    }

    @Override
    protected void initListener() {
        // The password field starts masked.
        ed_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());

        ed_pwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The eye icon is visible only while the password field holds text.
                if (TextUtils.isEmpty(s)) {
                    isShowX(false, mIvEyePwd);
                } else {
                    isShowX(true, mIvEyePwd);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


    }

    @Override
    protected void initData() {
        // A missing or empty extra falls back to the stored "CAccount"; if nothing is stored, the
        // default "" leaves the field empty.
        String account = getIntent().getStringExtra(IntentAccount);
        if (!TextUtils.isEmpty(account)) {
            ed_name.setText(account);
        } else {
            ed_name.setText(CommonUtil.get4SP("CAccount", ""));
        }
    }

    public void isShowX(boolean show, ImageView image) {
        if (!show) {
            image.setVisibility(View.GONE);
        } else {
            image.setVisibility(View.VISIBLE);
        }

    }

    /**
     * show is the current state from the tag: true masks the field and sets the tag to false,
     * false unmasks it and sets the tag to true.
     */
    public void changePasswordShow(boolean show) {
        if (show) {
            //隐藏密码
            ed_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
            mIvEyePwd.setImageResource(R.drawable.login_seeing2);
            mIvEyePwd.setTag(false);

        } else {
            //显示密码
            ed_pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            mIvEyePwd.setImageResource(R.drawable.login_seeing_pre);
            mIvEyePwd.setTag(true);
        }
    }

    @OnClick({R.id.iv_eye_account_login, R.id.btn_login, R.id.tv_gister, R.id.tv_forgerPwd, R.id.back})
    @Override
    protected void processClick(View v) {
        switch (v.getId()) {
            case R.id.iv_eye_account_login:
                changePasswordShow(Boolean.parseBoolean(mIvEyePwd.getTag().toString()));
                break;
            case R.id.btn_login:
                // Nothing is sent here; on success the validator calls onValidationSucceeded,
                // which calls login.
                validator.validate();
                break;
            case R.id.tv_forgerPwd:
                ForgetPwdActivity.startActivity(mActivity);
                break;
            case R.id.back:
                // The existing MainActivity is finished through AppManager, and a new one is
                // started before this screen closes.
                AppManager.getAppManager().finishActivity(MainActivity.class);
                MainActivity.startActivity(mActivity);
                mActivity.finish();
                break;
        }
    }


    @Override
    public void onValidationSucceeded() {
        login();
    }

    public void login() {
        String uname = ed_name.getEditableText().toString();
        String pwd = ed_pwd.getEditableText().toString();
        CommAPI.login(mActivity, uname, pwd, new CommACallBack<String>(mActivity) {
            @Override
            public void onSuccess(String s) {
                try {
                    // Only a code of "1" is handled; any other code leaves the screen as it is and
                    // shows nothing from this method.
                    if ("1".equals(JsonUtil.getFieldValue(s, "code"))) {
                        LoginBean bean = new Gson().fromJson(s, LoginBean.class);
                        // The typed account is saved under "CAccount", so initData fills it in on
                        // the next visit when no extra is given.
                        CommonUtil.set2SP("CAccount", uname);
                        CommonUtil.set2SP("USETNAME", bean.getData().getUserName());
                        CommonUtil.set2SP("REALNAME", bean.getData().getRealName());
                        // Appending "" turns the user id into the string form that set2SP stores.
                        CommonUtil.set2SP("USERID", bean.getData().getUserID() + "");
                        CommonUtil.set2SP("JSESSIONID", bean.getData().getSessionid());
                        CommonUtil.set2SP("LoginString", s);

                        //保存号码账布到数据库（不存密码）
                        DaoUtil.getInstance().insertUser(new UserEnty(uname, uname, null));
                        // MainActivity is started only after everything is stored, so it can read
                        // the saved login data.
                        CommonUtil.saveLoginInfo(bean);
                        AppManager.getAppManager().finishActivity();
                        MainActivity.startActivity(LoginActivity.this.mActivity);
                    }

                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
