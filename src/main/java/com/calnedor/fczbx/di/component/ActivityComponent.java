/*
 * Dagger component that lists the screens receiving an injected presenter; DaggerActivityComponent
 * implements both inject methods.
 */
package com.calnedor.fczbx.di.component;

import com.calnedor.fczbx.mvp.login.activity.SecuritySettingActivity;
import com.calnedor.fczbx.mvp.login.activity.TranActivity;

import dagger.Component;

@Component
public interface ActivityComponent {
    void inject(TranActivity activity);

    void inject(SecuritySettingActivity activity);
}
