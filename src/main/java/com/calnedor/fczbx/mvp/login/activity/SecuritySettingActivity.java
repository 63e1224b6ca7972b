/*
 * Collects a phone number, a code and an optional invitation code, checks them locally, and passes
 * them to the presenter, which answers through the contract's View methods. Sending a code
 * disables the button until the presenter reports back: success starts the countdown, and failure
 * re-enables the button and shows the message under the phone field. A successful bind opens the
 * home feed and closes this screen; a failed one shows its message under the code field. The
 * WeChat values are read from the intent only at submit.
 */
package com.calnedor.fczbx.mvp.login.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calnedor.fczbx.R;
import com.calnedor.fczbx.base.BaseActivity;
import com.calnedor.fczbx.mvp.home.activity.HomeActivity;
import com.calnedor.fczbx.mvp.login.contract.SecuritySettingContract;
import com.calnedor.fczbx.mvp.login.presenter.SecuritySettingPresenter;
import com.calnedor.fczbx.widgit.CountButton;
import com.calnedor.fczbx.widgit.DeleteEditText;

/**
 * Binds a phone to an account. Type 1 comes from a WeChat login whose account has no phone: the
 * intent carries the WeChat openid, unionid and access token.
 */
public class SecuritySettingActivity extends BaseActivity<SecuritySettingPresenter> implements SecuritySettingContract.View {

    @BindView(R.id.de_phone)
    DeleteEditText mDePhone;
    @BindView(R.id.btn_sendCode)
    CountButton mBtnSendCode;
    @BindView(R.id.tv_error_hint_phone)
    TextView mTvErrorHintPhone;
    @BindView(R.id.de_code)
    DeleteEditText mDeCode;
    @BindView(R.id.de_invitation_code)
    DeleteEditText mDeInvitationCode;
    @BindView(R.id.tv_error_hint_code)
    TextView mTvErrorHintCode;
    @BindView(R.id.btn_submit)
    Button mBtnSubmit;

    public static void open(Context context, int type, String openId, String unionId, String accessToken) {
        Intent intent = new Intent(context, SecuritySettingActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("openId", openId);
        intent.putExtra("unionId", unionId);
        intent.putExtra("accessToken", accessToken);
        context.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_security_setting;
    }

    @Override
    protected void initInject() {
        // Fills mPresenter through the Dagger component, before BaseActivity attaches it.
        getActivityComponent().inject(this);
    }

    @Override
    protected void initEventAndData() {
    }

    @OnClick({R.id.btn_sendCode, R.id.btn_submit})
    public void onViewClicked(View view) {
        // Both buttons share this handler and both need a valid phone number, so the phone is
        // checked first.
        String phone = mDePhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            mTvErrorHintPhone.setText("请输入手机号");
            return;
        }
        // Accepts exactly 11 digits starting with 1. For example, 12345678901 passes, while
        // 1234567890 (10 digits) fails.
        if (!phone.matches("1\\d{10}")) {
            mTvErrorHintPhone.setText("手机号格式不正确");
            return;
        }
        // Clears an earlier phone error once the number passes.
        mTvErrorHintPhone.setText("");
        if (view.getId() == R.id.btn_sendCode) {
            // Disabled at once, so further taps send no more requests while one is pending;
            // onCodeSent or onSendCodeError takes over from here.
            mBtnSendCode.setEnabled(false);
            mPresenter.sendCode(phone);
            return;
        }
        // Reached only from the submit button.
        String code = mDeCode.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            mTvErrorHintCode.setText("请输入验证码");
            return;
        }
        mTvErrorHintCode.setText("");
        Intent intent = getIntent();
        // The invitation code may be empty; it is sent trimmed, as typed.
        mPresenter.bindMobile(phone, code, mDeInvitationCode.getText().toString().trim(), intent.getStringExtra("openId"),
                intent.getStringExtra("unionId"), intent.getStringExtra("accessToken"));
    }

    @Override
    public void onCodeSent() {
        mBtnSendCode.start();
    }

    @Override
    public void onSendCodeError(String msg) {
        // Re-enabled so the user can request a code again.
        mBtnSendCode.setEnabled(true);
        mTvErrorHintPhone.setText(msg);
    }

    @Override
    public void onBindSuccess() {
        // Opens the home feed at index 0 and finishes this screen, so Back does not return here.
        HomeActivity.open(mContext, 0);
        finish();
    }

    @Override
    public void onBindError(String msg) {
        mTvErrorHintCode.setText(msg);
    }
}
