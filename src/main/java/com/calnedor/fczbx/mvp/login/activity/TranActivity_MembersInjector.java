/*
 * Gives a TranActivity its presenter. The provider is kept, and each injectMembers call asks it
 * for a TranPresenter, which the BaseActivity injector then stores in the activity's mPresenter
 * field.
 */
package com.calnedor.fczbx.mvp.login.activity;

import com.calnedor.fczbx.base.BaseActivity_MembersInjector;
import com.calnedor.fczbx.mvp.login.presenter.TranPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TranActivity_MembersInjector implements MembersInjector<TranActivity> {
  private final Provider<TranPresenter> mPresenterProvider;

  public TranActivity_MembersInjector(Provider<TranPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<TranActivity> create(Provider<TranPresenter> mPresenterProvider) {
    return new TranActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(TranActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
