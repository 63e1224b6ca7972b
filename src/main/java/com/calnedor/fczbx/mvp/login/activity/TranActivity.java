/*
 * Entry screen that either shows a three-page intro pager or goes straight to one-key login. It
 * then moves on to home, login, bind-phone or customer-service screens, depending on which
 * view-contract callback the presenter makes. initEventAndData reads the "type" extra. With 0 it
 * sets up the intro, passing the stored "start" key to the presenter's secVerify if one exists.
 * With any other value it opens the one-key auth page at once. toNext marks the intro as done and
 * opens one-key login, either directly or after a splash image. The one-key token, together with
 * the invitation code typed into the custom auth layout, goes to the presenter. A single Handler
 * posts the delayed transitions and is cleared in onDestroy.
 */
package com.calnedor.fczbx.mvp.login.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.example.weixinlib.WeChatImpl;
import com.example.weixinlib.bean.WeiXinToken;
import com.google.gson.Gson;
import com.calnedor.fczbx.R;
import com.calnedor.fczbx.app.App;
import com.calnedor.fczbx.base.BaseActivity;
import com.calnedor.fczbx.constants.Constants;
import com.calnedor.fczbx.mvp.customer_service.CustomerServiceListActivity;
import com.calnedor.fczbx.mvp.home.activity.HomeActivity;
import com.calnedor.fczbx.mvp.login.contract.TranContract;
import com.calnedor.fczbx.mvp.login.presenter.TranPresenter;
import com.calnedor.fczbx.mvp.model.login.OneKeyBean;
import com.calnedor.fczbx.network.Http;
import com.calnedor.fczbx.onekey.ConfigUtils;
import com.calnedor.fczbx.service.LoginStatusService;
import com.calnedor.fczbx.utils.DataUtils;
import com.calnedor.fczbx.utils.IntentUtil;
import com.calnedor.fczbx.utils.LogUtils;
import com.calnedor.fczbx.utils.ToastUitl;
import com.calnedor.fczbx.widgit.DeleteEditText;
import com.orhanobut.hawk.Hawk;

public class TranActivity extends BaseActivity<TranPresenter> implements TranContract.View {

    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.btn_go)
    Button mBtnGo;
    @BindView(R.id.iv_start_image)
    ImageView iv_start_image;
    /**
     * The pager's page count comes from this array, and the Go button appears only on its last
     * index. With three images that is position 2.
     */
    private int[] images = new int[]{R.drawable.ic_start_page, R.drawable.ic_start_page_n1, R.drawable.ic_start_page2};
    /**
     * Hawk key under which toNext and the quick-start branch store 1. Any non-null value makes a
     * type-0 launch call secVerify.
     */
    private String key = "start";
    private String openId, unionId, accessToken;

    /**
     * Any type other than 0 skips the intro and opens the one-key auth page directly.
     */
    public static void open(Context activity, int type) {
        Intent intent = new Intent(activity, TranActivity.class);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    private Handler handler = new Handler();
    /**
     * Milliseconds the start image stays on screen before each posted transition runs.
     */
    private int delayMillis = 2500;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If this activity is not the root of its task and was started as the launcher's main
        // entry, it finishes at once. A launcher tap therefore does not stack a second start
        // screen onto an app task that is already running.
        if (!isTaskRoot()) {
            final Intent intent = getIntent();
            final String intentAction = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && intentAction.equals(Intent.ACTION_MAIN)) {
                finish();
            }
        }
    }

    @Override
    protected boolean isUseListenNetWork() {
        return false;
    }

    @Override
    protected void initEventAndData() {
        // An auth answer stores the token fields that toBindMobile later passes on, then logs in
        // with type 3 and empty extra arguments.
        weChat = new WeChatImpl(TranActivity.this, new WeChatImpl.OnResultListener() {

            @Override
            public void onSuccess(int behavior, Object data) {
                if (WeChatImpl.BEHAVIOR_AUTH == behavior) {  // 微信授权成功
                    WeiXinToken token = (WeiXinToken) data;
                    openId = token.getOpenid();
                    unionId = token.getUnionid();
                    accessToken = token.getAccess_token();
                    if (null != mPresenter)
                        mPresenter.toLogin(3, token.getOpenid(), token.getUnionid(), "", "");
                }
            }

            @Override
            public void onFailure(int behavior, String tips) {
                ToastUitl.showLong(tips);
            }
        });
        // A missing extra counts as 0, which is the intro path.
        int type = getIntent().getIntExtra("type", 0);
        stopService(new Intent(this, LoginStatusService.class));
        if (type == 0) {
            LogUtils.e("Constants.isOpenApp:" + Constants.isOpenApp);
            // With quick start on, the key is stored first, so secVerify is requested on every
            // such launch even before the intro has been passed.
            if (Constants.isQuickStart)
                Hawk.put(key, 1);
            if (Hawk.get(key) != null) {
                mPresenter.secVerify(key);
            }
            // The pager is prepared even when secVerify was requested, so it is ready if the
            // presenter does not move on.
            initViewPager();
        } else {
            toOneKeyLogin();
        }
    }

    @Override
    public void toLoginSuccess() {
        // The activity finishes after opening home, so back does not return to this screen.
        HomeActivity.open(mContext, 0);
        finish();
    }

    @Override
    public void toLoginError() {
        ToastUitl.showLong("登录失败");
        // Stored login data is cleared and the app is exited before LoginActivity opens. The Http
        // login flag is then set to true and this screen finishes.
        DataUtils.deleteLoginDatas();
        App.getInstance().exitApp();
        IntentUtil.startActivity(this, LoginActivity.class);
        Http.setIsLogin(true);
        finish();
    }

    @Override
    public void toBindMobile() {
        // openId, unionId and accessToken are set only in the WeChat success callback; they are
        // null if that never ran.
        SecuritySettingActivity.open(mContext, 1, openId, unionId, accessToken);
    }

    /**
     * Each page is a new ImageView that Glide fills with center crop and that is added to the
     * container. instantiateItem returns the view itself as the page key, so isViewFromObject
     * compares by identity, and destroyItem removes that same view.
     */
    private void initViewPager() {
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.length;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(TranActivity.this);
                Glide.with(TranActivity.this).load(images[position]).apply(new RequestOptions().centerCrop()).into(imageView);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
        // 显示隐藏按钮进入
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // INVISIBLE rather than GONE keeps the button's space in the layout. Example with
                // three images: positions 0 and 1 hide it, and position 2 shows it.
                mBtnGo.setVisibility(position == (images.length - 1) ? View.VISIBLE : View.INVISIBLE);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        viewPager.setCurrentItem(0);
    }

    /**
     * If the permission is missing, it is requested with code 0 and the phone-info prefetch runs
     * later in onRequestPermissionsResult. If it is already granted, the prefetch runs right away.
     * In both cases the result is only logged.
     */
    private void requestPermission(String permission) {
        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{permission}, 0);
        } else {
            OneKeyLoginManager.getInstance().getPhoneInfo(new GetPhoneInfoListener() {
                @Override
                public void getPhoneInfoStatus(int code, final String result) {
                    Log.e("one", "预取号： code==" + code + "   result==" + result);
                }
            });
        }
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, final String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 0 matches the request made in requestPermission. grantResults is not read, so the
        // prefetch runs after either answer.
        switch (requestCode) {
            case 0:
                OneKeyLoginManager.getInstance().getPhoneInfo(new GetPhoneInfoListener() {
                    @Override
                    public void getPhoneInfoStatus(int code, final String result) {
                        Log.e("one", "预取号： code==" + code + "   result==" + result);
                    }
                });
                break;
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_tran;
    }

    @OnClick(R.id.btn_go)
    public void onViewClicked(View view) {
        // GONE takes the button out of the layout, so it cannot be tapped again while the splash
        // delay runs.
        mBtnGo.setVisibility(View.GONE);
        toNext();
    }

    @Override
    public void toNext() {
        // Storing 1 makes later type-0 launches call secVerify.
        Hawk.put(key, 1);
        // While Constants.isOpenApp is false, the pager is swapped for the start image, the flag
        // is set, and one-key login opens after delayMillis. Once the flag is true, login opens
        // immediately.
        if (Constants.isOpenApp) {
            toOneKeyLogin();
        } else {
            Constants.isOpenApp = true;
            viewPager.setVisibility(View.GONE);
            iv_start_image.setVisibility(View.VISIBLE);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    toOneKeyLogin();
                }
            }, delayMillis);
        }
    }

    public WeChatImpl weChat;

    /**
     * Invitation-code field inside the custom auth layout. It is reassigned on each toOneKeyLogin
     * call, so it points into the layout currently shown.
     */
    private DeleteEditText editText;

    //一键登陆
    public void toOneKeyLogin() {
        // A fresh custom view is inflated each time because this method runs again whenever
        // fetching the token fails.
        View customView = LayoutInflater.from(this).inflate(R.layout.widgit_login_custom_layout, null, false);
        editText = customView.findViewById(R.id.de_invitation_code);
        customView.findViewById(R.id.btn_login_other).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToOtherLogin();
            }
        });
        // The theme, carrying this custom view and the round launcher icon, is set before
        // openLoginAuth, so the page opened next uses it.
        OneKeyLoginManager.getInstance().setAuthThemeConfig(ConfigUtils.getSYUiConfig(this,R.drawable.ic_launcher_round,customView));
        // The first listener reports whether the auth page opened; code 1000 only logs, and any
        // other code falls back to LoginActivity. The second listener reports the user's action:
        // 1011 finishes this screen, 1000 sends the token on to the presenter, and any other code
        // reopens the page through this same method.
        OneKeyLoginManager.getInstance().openLoginAuth(false, new OpenLoginAuthListener() {
            @Override
            public void getOpenLoginAuthStatus(int code, String result) {
                if (1000 == code) {
                    LogUtils.e("one", "拉起授权页成功： code==" + code + "   result==" + result);
                } else {
                    //拉起授权页失败后，改走其他登录方式
                    LogUtils.e("one", "拉起授权页失败： code==" + code + "   result==" + result);
                    goToOtherLogin();
                }

            }
        }, new OneKeyLoginListener() {
            @Override
            public void getOneKeyLoginStatus(int code, String result) {
                //1011授权页点击返回回调
                if (1011 == code) {
                    LogUtils.e("one", "用户点击授权页返回： code==" + code + "   result==" + result);
                    finish();
                } else if (1000 == code) {
                    //获取token成功，调用登录接口
                    LogUtils.e("one", "用户点击登录获取token成功： code==" + code + "   result==" + result);
                    // The SDK result string is parsed as JSON into OneKeyBean, and only its token
                    // is used.
                    OneKeyBean oneKeyBean = new Gson().fromJson(result, OneKeyBean.class);
                    // The two 1 arguments are passed as they stand. The invitation code is
                    // trimmed, so an entry of spaces becomes an empty string.
                    mPresenter.toOneKeyLogin(1, oneKeyBean.getToken(), 1, editText.getText().toString().trim());

                } else {
                    //登录失败，重新拉起授权页
                    LogUtils.e("one", "用户点击登录获取token失败： code==" + code + "   result==" + result);
                    toOneKeyLogin();
                }
            }
        });

    }

    private void goToOtherLogin() {
        // The SDK auth page is closed first so it does not stay above LoginActivity, and then this
        // screen finishes.
        OneKeyLoginManager.getInstance().finishAuthActivity();
        IntentUtil.startActivity(TranActivity.this, LoginActivity.class);
        finish();
    }

    @Override
    public void toOneKeyLoginSuccess(final boolean isSuccess) {
        // Both outcomes first show the start image for delayMillis. true closes the auth page and
        // opens home. false clears login data, exits the app, sets the Http login flag and falls
        // back through goToOtherLogin, which closes the auth page a second time.
        viewPager.setVisibility(View.GONE);
        iv_start_image.setVisibility(View.VISIBLE);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isSuccess) {
                    OneKeyLoginManager.getInstance().finishAuthActivity();
                    HomeActivity.open(mContext, 0);
                    finish();
                } else {
                    OneKeyLoginManager.getInstance().finishAuthActivity();
                    ToastUitl.showLong("登录失败");
                    DataUtils.deleteLoginDatas();
                    App.getInstance().exitApp();
                    Http.setIsLogin(true);
                    goToOtherLogin();
                }
            }
        }, delayMillis);
    }

    @Override
    public void toCustomerService() {
        // Uses the same splash delay, then closes the auth page, opens the customer service list
        // and finishes.
        viewPager.setVisibility(View.GONE);
        iv_start_image.setVisibility(View.VISIBLE);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                OneKeyLoginManager.getInstance().finishAuthActivity();
                CustomerServiceListActivity.open(TranActivity.this);
                finish();
            }
        }, delayMillis);
    }

    @Override
    protected void onDestroy() {
        // A transition still waiting on the start image does not run once the screen is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
