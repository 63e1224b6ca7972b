/*
 * Dagger members injector for the phone-binding screen. It is built around a Provider and, for
 * each screen instance, takes one presenter from that provider. It stores the presenter through
 * BaseActivity's injector, because the field lives in the base class.
 */
package com.calnedor.fczbx.mvp.login.activity;

import com.calnedor.fczbx.base.BaseActivity_MembersInjector;
import com.calnedor.fczbx.mvp.login.presenter.SecuritySettingPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Puts a presenter from the provider into the mPresenter field owned by BaseActivity.
 */
public final class SecuritySettingActivity_MembersInjector implements MembersInjector<SecuritySettingActivity> {
  private final Provider<SecuritySettingPresenter> mPresenterProvider;

  public SecuritySettingActivity_MembersInjector(Provider<SecuritySettingPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<SecuritySettingActivity> create(Provider<SecuritySettingPresenter> mPresenterProvider) {
    return new SecuritySettingActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(SecuritySettingActivity instance) {
    // get() is called once per injection, so with a constructor reference as the provider, each
    // screen gets its own presenter.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
