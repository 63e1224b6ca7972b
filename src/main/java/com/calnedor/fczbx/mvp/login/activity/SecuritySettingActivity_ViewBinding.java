/*
 * Wires a SecuritySettingActivity to its layout. The constructor looks up each required view by id
 * and stores it in the activity's fields. It also attaches debounced click listeners to the
 * send-code and submit buttons, and both forward to the activity's onViewClicked. The two
 * clickable views are kept here so unbind can detach their listeners. unbind clears the activity's
 * view fields and the kept views, and a second call throws.
 */
package com.calnedor.fczbx.mvp.login.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnedor.fczbx.R;
import com.calnedor.fczbx.widgit.CountButton;
import com.calnedor.fczbx.widgit.DeleteEditText;

public class SecuritySettingActivity_ViewBinding implements Unbinder {
    private SecuritySettingActivity target;

    /**
     * Kept so unbind can remove the send-code button's click listener.
     */
    private View view2131296386;

    /**
     * Kept so unbind can remove the submit button's click listener.
     */
    private View view2131296539;

    /**
     * Searches from the window's decor view, so the activity's content must already hold every
     * bound id.
     */
    public SecuritySettingActivity_ViewBinding(SecuritySettingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SecuritySettingActivity_ViewBinding(final SecuritySettingActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws, naming the field in the message, if the id is missing or
        // the view has another type, so the layout must contain all seven views.
        target.mDePhone = Utils.findRequiredViewAsType(source, R.id.de_phone, "field 'mDePhone'", DeleteEditText.class);
        view = Utils.findRequiredView(source, R.id.btn_sendCode, "field 'mBtnSendCode' and method 'onViewClicked'");
        target.mBtnSendCode = Utils.castView(view, R.id.btn_sendCode, "field 'mBtnSendCode'", CountButton.class);
        view2131296386 = view;
        // Both buttons share one handler, and onViewClicked tells them apart by the view passed
        // in. The debouncing listener drops rapid repeat taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTvErrorHintPhone = Utils.findRequiredViewAsType(source, R.id.tv_error_hint_phone, "field 'mTvErrorHintPhone'", TextView.class);
        target.mDeCode = Utils.findRequiredViewAsType(source, R.id.de_code, "field 'mDeCode'", DeleteEditText.class);
        target.mDeInvitationCode = Utils.findRequiredViewAsType(source, R.id.de_invitation_code, "field 'mDeInvitationCode'", DeleteEditText.class);
        target.mTvErrorHintCode = Utils.findRequiredViewAsType(source, R.id.tv_error_hint_code, "field 'mTvErrorHintCode'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'onViewClicked'");
        target.mBtnSubmit = Utils.castView(view, R.id.btn_submit, "field 'mBtnSubmit'", Button.class);
        view2131296539 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SecuritySettingActivity target = this.target;
        // A second unbind fails loudly instead of passing silently.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mDePhone = null;
        target.mBtnSendCode = null;
        target.mTvErrorHintPhone = null;
        target.mDeCode = null;
        target.mDeInvitationCode = null;
        target.mTvErrorHintCode = null;
        target.mBtnSubmit = null;

        // Removing the listeners drops the anonymous listeners' hold on the activity through the
        // captured target.
        view2131296386.setOnClickListener(null);
        view2131296386 = null;
        view2131296539.setOnClickListener(null);
        view2131296539 = null;
    }
}
