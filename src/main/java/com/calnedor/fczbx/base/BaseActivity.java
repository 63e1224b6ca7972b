/*
 * Base for screens backed by a presenter. A subclass supplies its layout, fills mPresenter through
 * the Dagger component in initInject, and does its own setup in initEventAndData; onDestroy undoes
 * the attach and the binding. On every resume it also warns with a toast when no network is
 * connected, unless a subclass overrides isUseListenNetWork to return false.
 */
package com.calnedor.fczbx.base;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.calnedor.fczbx.di.component.ActivityComponent;
import com.calnedor.fczbx.di.component.DaggerActivityComponent;
import com.calnedor.fczbx.utils.ToastUitl;

import javax.inject.Inject;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Sets the layout, binds the views, injects the presenter and attaches it, then hands over to
 * initEventAndData.
 */
public abstract class BaseActivity<T extends BasePresenter> extends AppCompatActivity {
    @Inject
    protected T mPresenter;
    protected Context mContext;
    private Unbinder mUnBinder;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayout());
        // Binding has to follow setContentView, because ButterKnife looks the views up in the
        // inflated layout.
        mUnBinder = ButterKnife.bind(this);
        mContext = this;
        initInject();
        // A subclass whose initInject sets nothing leaves mPresenter null, and the attach is
        // skipped.
        if (mPresenter != null) mPresenter.attachView(this);
        initEventAndData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isUseListenNetWork()) {
            // getActiveNetworkInfo returns null when no network is active, and that counts as
            // disconnected.
            NetworkInfo network = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            if (network == null || !network.isConnected()) ToastUitl.showLong("网络连接不可用");
        }
    }

    @Override
    protected void onDestroy() {
        // Detached before unbinding, so presenter callbacks that check mView stop reaching this
        // screen.
        if (mPresenter != null) mPresenter.detachView();
        mUnBinder.unbind();
        super.onDestroy();
    }

    protected ActivityComponent getActivityComponent() {
        // Each call builds a new component, so each injection is independent of earlier ones.
        return DaggerActivityComponent.create();
    }

    /** Whether the screen warns when the network is down as it comes to the front. */
    protected boolean isUseListenNetWork() {
        return true;
    }

    protected abstract int getLayout();

    protected abstract void initInject();

    protected abstract void initEventAndData();
}
