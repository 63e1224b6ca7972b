/*
 * Implements ActivityComponent by wiring presenter constructors directly. Each inject call builds
 * a members injector around a constructor reference and lets it fill the screen's presenter field.
 * The component keeps no state, so separate instances behave the same.
 */
package com.calnedor.fczbx.di.component;

import com.calnedor.fczbx.mvp.login.activity.SecuritySettingActivity;
import com.calnedor.fczbx.mvp.login.activity.SecuritySettingActivity_MembersInjector;
import com.calnedor.fczbx.mvp.login.activity.TranActivity;
import com.calnedor.fczbx.mvp.login.activity.TranActivity_MembersInjector;
import com.calnedor.fczbx.mvp.login.presenter.SecuritySettingPresenter;
import com.calnedor.fczbx.mvp.login.presenter.TranPresenter;

/**
 * Each injection gets a new presenter from its provider.
 */
public final class DaggerActivityComponent implements ActivityComponent {
  /**
   * Private, so instances come only from create.
   */
  private DaggerActivityComponent() {
  }

  public static ActivityComponent create() {
    return new DaggerActivityComponent();
  }

  @Override
  public void inject(TranActivity activity) {
    // The constructor reference serves as the Provider, so the injector's get() builds a fresh
    // TranPresenter.
    TranActivity_MembersInjector.create(TranPresenter::new).injectMembers(activity);
  }

  @Override
  public void inject(SecuritySettingActivity activity) {
    SecuritySettingActivity_MembersInjector.create(SecuritySettingPresenter::new).injectMembers(activity);
  }
}
