/*
 * Checks that the launcher, opened against the freshly reset ShopServer, shows a five-button
 * bottom bar labelled in a fixed order, and that its start-up requests leave a public token
 * stored.
 */
package com.britevik.fenxianggou.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.britevik.fenxianggou.R;
import com.britevik.fenxianggou.TestBackend;
import com.britevik.fenxianggou.utils.PrefsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void launcherShowsFiveTabsAndFetchesThePublicKey() {
        TestBackend.start();
        MainActivity activity = TestBackend.open(MainActivity_.class);
        // The bar is reached through the parent of the home button, so the count of five covers
        // every child of that group, not only the radio buttons.
        RadioGroup tabs = (RadioGroup) activity.findViewById(R.id.rb_home).getParent();
        assertEquals(5, tabs.getChildCount());
        String[] names = {"首页", "分类", "优惠券", "积分商城", "我的"};
        for (int i = 0; i < 5; i++) assertEquals(names[i], ((RadioButton) tabs.getChildAt(i)).getText().toString());
        // TestBackend.start clears the preferences, so a non-empty token here can only have been
        // fetched and stored by the launcher itself.
        assertFalse(PrefsUtil.getString(activity, "public_token").isEmpty());
    }
}
