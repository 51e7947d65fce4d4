/*
 * Resets a password in two steps: the user first asks for a verification code for a phone number,
 * then enters that code and the new password twice. A btn_verify click checks that the phone field
 * is not empty and calls CommAPI.getVerify. On success it disables the button and starts a
 * 60-second countdown on handler that enables it again at the end. A btn_next click runs the
 * validator, and its success callback calls updatePwd, which sends all four fields to
 * CommAPI.forgetPwd and closes the screen on success. Each eye icon switches its password field
 * between masked and plain text, and keeps the current state in its own tag.
 */
package com.syrelia.lmj.ui.activity.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.mobsandgeeks.saripaar.annotation.Order;
import com.syrelia.lmj.R;
import com.syrelia.lmj.http.CommACallBack;
import com.syrelia.lmj.http.CommAPI;
import com.syrelia.lmj.saripaar.Verification;
import com.syrelia.lmj.saripaar.VerificationType;
import com.syrelia.lmj.ui.activity.BaseActivity;
import com.syrelia.lmj.utils.ToastUtils;

/**
 * 忘记密码
 */

public class ForgetPwdActivity extends BaseActivity {


    /**
     * The Order values 1 to 4 set the sequence in which the validator checks the four annotated
     * fields.
     */
    @Order(1)
    @Verification(message = "请输入手机号码", types = VerificationType.text)
    @Bind(R.id.et_phone_number)
    EditText et_phone_number;
    @Order(2)
    @Verification(message = "请输入验证码", types = VerificationType.text)
    @Bind(R.id.et_verify)
    EditText et_verify;
    @Bind(R.id.btn_verify)
    Button btn_verify;
    @Bind(R.id.btn_next)
    Button btn_next;

    @Order(3)
    @Verification(message = "请输入密码", types = VerificationType.text)
    @Bind(R.id.ed_pwd)
    EditText et_pwd;
    @Order(4)
    @Verification(message = "请再次输入密码", types = VerificationType.text)
    @Bind(R.id.ed_pwd2)
    EditText et_pwd2;

    private String verify;

    /**
     * 60 means that no countdown is running: timing only starts one at this value, and the
     * runnable puts it back to 60 when it ends.
     */
    int secondsLeft = 60;
    /**
     * The Handler is created with the activity on the main thread, so every countdown tick runs
     * there and can touch btn_verify directly.
     */
    private Handler handler = new Handler();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_pwd;
    }

    /**
     * Starts this screen with an explicit intent and no extras.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, ForgetPwdActivity.class);
        context.startActivity(intent);
    }

    /**
     * The tag of this icon is read as a boolean on each click, so it must hold a tag before the
     * first click.
     */
    @Bind(R.id.iv_eye_account_login)
    ImageView mIvEyePwd;
    @Bind(R.id.iv_eye_account_login2)
    ImageView mIvEyePwd2;

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {
        // The first password field starts masked.
        et_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());

        et_pwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The eye icon shows only while the field has text; clearing the field hides it
                // again.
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

        // The second password field gets the same masking and eye icon rule as the first.
        et_pwd2.setTransformationMethod(PasswordTransformationMethod.getInstance());

        et_pwd2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s)) {
                    isShowX(false, mIvEyePwd2);
                } else {
                    isShowX(true, mIvEyePwd2);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void initData() {
    }

    /**
     * GONE is used rather than INVISIBLE, so the hidden icon takes no layout space.
     */
    public void isShowX(boolean show, ImageView image) {
        if (!show) {
            image.setVisibility(View.GONE);
        } else {
            image.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.back, R.id.iv_eye_account_login, R.id.btn_verify, R.id.btn_next, R.id.iv_eye_account_login2})
    @Override
    protected void processClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                mActivity.finish();
                break;
            case R.id.btn_verify:
                // Only the phone field is checked before a code is requested. If it is empty, a
                // toast is shown and no request is sent.
                if (TextUtils.isEmpty(et_phone_number.getText().toString())) {
                    ToastUtils.show(mActivity, "请输入账号");
                    return;
                }

                CommAPI.getVerify(mActivity, et_phone_number.getText().toString(), new CommACallBack<String>(mActivity) {
                    @Override
                    public void onSuccess(String s) {
                        // The button is disabled only after the server accepts the request, so a
                        // failed request leaves it usable.
                        btn_verify.setEnabled(false);
                        timing();
                    }
                });
                break;
            case R.id.btn_next:
                // Nothing is sent here; on success the validator calls onValidationSucceeded,
                // which calls updatePwd.
                validator.validate();

                break;
            case R.id.iv_eye_account_login:
                // A tag of "true" means the password is shown now, so passing it masks the field.
                // Any other text parses to false and unmasks it.
                changePasswordShow(Boolean.parseBoolean(mIvEyePwd.getTag().toString()));
                break;
            case R.id.iv_eye_account_login2:
                changePasswordShow2(Boolean.parseBoolean(mIvEyePwd2.getTag().toString()));
                break;
        }

    }

    @Override
    public void onValidationSucceeded() {
        super.onValidationSucceeded();
        updatePwd();
    }


    /**
     * Both password entries are sent as typed; this method does not compare them itself.
     */
    public void updatePwd() {
        String verify = et_verify.getText().toString();
        String pwd = et_pwd.getText().toString();
        String pwd2 = et_pwd2.getText().toString();
        String phone = et_phone_number.getText().toString();

        CommAPI.forgetPwd(mActivity, phone, pwd, pwd2, verify, new CommACallBack<String>(mActivity) {
            @Override
            public void onSuccess(String s) {
                ToastUtils.showToast("修改成功");
                // The screen closes only on success; on failure it stays open with its inputs.
                ForgetPwdActivity.this.mActivity.finish();
            }
        });
    }

    /**
     * show is the current state read from the tag. For example, a tag of "true" leads to masking,
     * the closed-eye image and a new tag of false, so the next click reverses it.
     */
    public void changePasswordShow(boolean show) {
        if (show) {
            //隐藏密码
            et_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
            mIvEyePwd.setImageResource(R.drawable.login_seeing2);
            mIvEyePwd.setTag(false);

        } else {
            //显示密码
            et_pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            mIvEyePwd.setImageResource(R.drawable.login_seeing_pre);
            mIvEyePwd.setTag(true);
        }
    }

    /**
     * Same toggle as changePasswordShow, but for the second password field and its own icon.
     */
    public void changePasswordShow2(boolean show) {
        if (show) {
            //隐藏密码
            et_pwd2.setTransformationMethod(PasswordTransformationMethod.getInstance());
            mIvEyePwd2.setImageResource(R.drawable.login_seeing2);
            mIvEyePwd2.setTag(false);

        } else {
            //显示密码
            et_pwd2.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            mIvEyePwd2.setImageResource(R.drawable.login_seeing_pre);
            mIvEyePwd2.setTag(true);
        }
    }

    /**
     * Trace: the first tick lowers 60 to 59, shows "59s" and reposts itself every 1000 ms. When a
     * tick lowers 1 to 0, the color and text are restored, the counter goes back to 60 and the
     * button is enabled. A call made while the counter is not 60 does nothing, so two countdowns
     * never overlap.
     */
    public void timing() {
        try {
            if (secondsLeft == 60) {
                btn_verify.setTextColor(Color.parseColor("#000000"));
                Runnable countdown = new Runnable() {
                    public void run() {
                        secondsLeft--;
                        // unbind can set btn_verify to null, so after that the tick stops touching
                        // the button and does not repost.
                        if (btn_verify != null) {
                            if (secondsLeft > 0) {
                                btn_verify.setText(secondsLeft + "s");
                                handler.postDelayed(this, 1000);
                            } else {
                                btn_verify.setTextColor(Color.parseColor("#0086CD"));
                                btn_verify.setText("重新获取");
                                secondsLeft = 60;
                                btn_verify.setEnabled(true);
                            }
                        }
                    }

                };
                // A delay of 0 makes the first tick run on the next pass of the main loop, so the
                // button shows "59s" at once.
                handler.postDelayed(countdown, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onDestroy() {
        try {
            // Removing every pending callback stops a running countdown from ticking after the
            // activity is destroyed.
            handler.removeCallbacksAndMessages(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }
}
