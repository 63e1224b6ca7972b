package com.calnedor.fczbx.base;

/**
 * Puts the presenter into the mPresenter field owned by BaseActivity.
 */
public final class BaseActivity_MembersInjector {
  private BaseActivity_MembersInjector() {
  }

  public static <T extends BasePresenter> void injectMPresenter(BaseActivity<T> instance, T mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
