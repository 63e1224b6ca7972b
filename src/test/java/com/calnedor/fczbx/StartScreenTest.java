package com.calnedor.fczbx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.Button;

import androidx.viewpager.widget.ViewPager;

import com.calnedor.fczbx.mvp.login.activity.TranActivity;
import com.chuanglan.shanyan_sdk.view.AuthPageActivity;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartScreenTest extends AppTest {

    @Test
    public void firstLaunchShowsGuideThenOneKeyLoginPage() {
        TranActivity activity = Robolectric.buildActivity(TranActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.viewPager);
        Button go = activity.findViewById(R.id.btn_go);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(View.INVISIBLE, go.getVisibility());
        pager.setCurrentItem(2);
        assertEquals(View.VISIBLE, go.getVisibility());
        go.performClick();
        assertEquals(View.GONE, go.getVisibility());
        assertNotNull(Hawk.get("start"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_start_image).getVisibility());
        AuthPageActivity page = next(activity, AuthPageActivity.class);
        assertNotNull(page.findViewById(R.id.de_invitation_code));
        assertNotNull(page.findViewById(R.id.btn_login_other));
    }
}
