/*
 * Lets the user change their password. The update button runs the validator, and only when every
 * annotated field passes does onValidationSucceeded send the old password and both new entries to
 * the server. On success a toast is shown and the screen closes. Any other outcome is left to
 * CommACallBack, and the screen stays open with the entered text.
 */
package com.syrelia.lmj.ui.activity.persion;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.syrelia.lmj.R;
import com.syrelia.lmj.http.CommACallBack;
import com.syrelia.lmj.http.CommAPI;
import com.syrelia.lmj.saripaar.Verification;
import com.syrelia.lmj.saripaar.VerificationType;
import com.syrelia.lmj.ui.activity.BaseActivity;
import com.syrelia.lmj.utils.ToastUtils;

public class UpdatePwdActivity extends BaseActivity {

    /**
     * Each Verification annotation pairs its field with the message used when that field fails the
     * text check run by validator.
     */
    @Verification(message = "请输入旧密码", types = VerificationType.text)
    @Bind(R.id.et_oldpwd)
    EditText et_oldpwd;
    @Verification(message = "请输入新密码", types = VerificationType.text)
    @Bind(R.id.et_newPwd)
    EditText et_newPwd;
    @Verification(message = "请再次输入新密码", types = VerificationType.text)
    @Bind(R.id.et_newPwd2)
    EditText et_newPwd2;

    public static void startActivity(Context context) {

        Intent intent = new Intent();
        intent.setClass(context, UpdatePwdActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @OnClick({R.id.btn_update})
    @Override
    protected void processClick(View view) {

        switch (view.getId()) {
            case R.id.btn_update:
                // validator comes from BaseActivity. A passing result arrives in
                // onValidationSucceeded below, not here.
                validator.validate();
                break;
        }

    }
    @Override
    public void onValidationSucceeded() {

        // The base handling runs before the request is sent.
        super.onValidationSucceeded();

        updatePwd();
    }

    public void updatePwd() {
        CommAPI.updatePwd(mActivity, et_oldpwd.getText().toString(), et_newPwd.getText().toString(), et_newPwd2.getText().toString(), new CommACallBack<String>(mActivity) {
            @Override
            public void onSuccess(String data) {
                ToastUtils.showToast("修改成功");
                mActivity.finish();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_update_pwd;
    }
}
