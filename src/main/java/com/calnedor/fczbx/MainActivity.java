/*
 * Shows a four-tab pager of live-list pages under a custom tab strip and runs a one-key
 * phone-number login through OneKeyLoginManager. requestPermission either asks for a missing
 * permission or, if it is already granted, pre-fetches phone info straight away. When the
 * permission is asked for, the pre-fetch happens in onRequestPermissionsResult instead. Each
 * pre-fetch callback then calls toLogining, which sets the auth page theme and opens that page.
 * onViewClicked opens the page directly.
 */
package com.calnedor.fczbx;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.calnedor.fczbx.mvp.live.fragment.LiveListFragment;
import com.calnedor.fczbx.onekey.ConfigUtils;
import com.calnedor.fczbx.utils.LogUtils;
import com.calnedor.fczbx.widgit.TabLayout;

public class MainActivity extends AppCompatActivity {

    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult,
     * so both places must use this same field.
     */
    private int MY_READ_PHONE_STATE = 0;

    /**
     * Set to the current time when the login callback ends with any code except 1011.
     */
    private long startTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        TabLayout titleView = findViewById(R.id.titleView);
        ViewPager viewPager = findViewById(R.id.viewPager);

        // With this behavior only the visible page is resumed, and pages that are off screen stay
        // no further than STARTED.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            //子项
            @Override
            public Fragment getItem(int position) {
                // The position is passed as both arguments, so page 2 is built as newInstance(2,
                // 2).
                return LiveListFragment.newInstance(position, position);
            }

            //菜单的个数
            @Override
            public int getCount() {
                // Must equal the length of the titles array below, or tabs and pages fall out of
                // step.
                return 4;
            }
        });
        // Titles map to pager positions in order, so index 0 is the first tab and index 3 is the
        // last.
        titleView.setTitles(new String[]{"全部", "翡翠", "手镯", "其他"}, viewPager, R.layout.widgit_tab_item_layout);

    }

    private void requestPermission(String permission) {
        int permissionState = ContextCompat.checkSelfPermission(this,
                permission);
        // If the permission is missing, the method asks for it and returns, so the pre-fetch waits
        // for onRequestPermissionsResult.
        if (permissionState != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{permission}, MY_READ_PHONE_STATE);
            return;
        }
        OneKeyLoginManager.getInstance().getPhoneInfo(new GetPhoneInfoListener() {
            @Override
            public void getPhoneInfoStatus(int code, String result) {
                Log.e("one", "预取号： code==" + code + "   result==" + result);
                // Opens the auth page whatever code the pre-fetch reports, so a failed pre-fetch
                // still leads to the login page.
                toLogining();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the request made by requestPermission is handled here, and it repeats the same
        // pre-fetch then open sequence.
        if (requestCode == MY_READ_PHONE_STATE) {
            OneKeyLoginManager.getInstance().getPhoneInfo(new GetPhoneInfoListener() {
                @Override
                public void getPhoneInfoStatus(int code, String result) {
                    Log.e("one", "预取号： code==" + code + "   result==" + result);
                    toLogining();

                }
            });
        }
    }

    /**
     * Skips the phone-info pre-fetch and opens the auth page at once.
     */
    public void onViewClicked(View view) {
        toLogining();
    }

    private void toLogining() {
        // Inflated with no parent, so any layout_ attributes on the layout's root view are not
        // applied.
        View customView = LayoutInflater.from(this).inflate(R.layout.widgit_login_custom_layout, null, false);

        // The theme config is rebuilt and set before every openLoginAuth call, so the auth page
        // always uses a freshly inflated custom view.
        OneKeyLoginManager.getInstance().setAuthThemeConfig(ConfigUtils.getSYUiConfig(getApplicationContext(), R.drawable.ic_launcher_round, customView));

        // The first listener reports whether the page opened, where 1000 means success. The second
        // reports what happened when the user acted on that page.
        OneKeyLoginManager.getInstance().openLoginAuth(false, new OpenLoginAuthListener() {
            @Override
            public void getOpenLoginAuthStatus(int code, String result) {
                if (1000 == code) {
                    LogUtils.e("one", "拉起授权页成功： code==" + code + "   result==" + result);
                } else {
                    LogUtils.e("one", "拉起授权页失败： code==" + code + "   result==" + result);
                }
            }
        }, new OneKeyLoginListener() {
            @Override
            public void getOneKeyLoginStatus(int code, String result) {
                // Code 1011 returns early, so this path neither records startTime nor calls
                // finishAuthActivity.
                if (1011 == code) {
                    LogUtils.e("one", "用户点击授权页返回： code==" + code + "   result==" + result);
                    return;
                } else if (1000 == code) {
                    LogUtils.e("one", "用户点击登录获取token成功： code==" + code + "   result==" + result);

                } else {
                    LogUtils.e("one", "用户点击登录获取token失败： code==" + code + "   result==" + result);
                }
                // Reached for code 1000 and for every other failure code, so the auth page is
                // closed whether or not a token was obtained.
                startTime = System.currentTimeMillis();
                OneKeyLoginManager.getInstance().finishAuthActivity();
            }
        });
    }

}
