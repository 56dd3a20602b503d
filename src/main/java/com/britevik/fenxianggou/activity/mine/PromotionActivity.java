/*
 * Tabbed promotion screen with one PromotionFragment per entry of the promotion string array. Each
 * fragment gets a type equal to its position plus one, and the num extra selects the page shown
 * first.
 */
package com.britevik.fenxianggou.activity.mine;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.widget.ImageButton;
import android.widget.TextView;

import com.britevik.common.SaveFragmentPagerAdapter;
import com.britevik.common.third.WechatTab;
import com.britevik.fenxianggou.R;
import com.britevik.fenxianggou.base.activity.BaseActivity;
import com.britevik.fenxianggou.fragment.mine.PromotionFragment;
import com.britevik.fenxianggou.fragment.mine.PromotionFragment_;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_promotion)
public class PromotionActivity extends BaseActivity {
    @ViewById
    TextView tv_title;
    @ViewById
    WechatTab tabs;

    @ViewById
    ImageButton btn_left;

    String[] fragmentTitles;
    /**
     * Index of the page to open on, applied after the tabs are bound.
     */
    @Extra
    int num;

    @ViewById
    ViewPager viewpager;

    @AfterViews
    void init() {
        tv_title.setText("我的推广");
        fragmentTitles = getResources().getStringArray(R.array.promotion);
        MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager());
        viewpager.setAdapter(adapter);
        // Binds the tabs after the adapter is set so they can read its titles and count.
        tabs.setViewPager(viewpager);
        viewpager.setCurrentItem(num);
        viewpager.computeScroll();
        // Fixed at 3 whatever the number of titles, so with more than 7 pages some would be
        // recreated when scrolled back to.
        viewpager.setOffscreenPageLimit(3);
    }

    @Click
    void btn_left(){
        finish();
    }

    class MyPagerAdapter extends SaveFragmentPagerAdapter {
        protected MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Builds a new fragment for each requested position. The type is one-based: position 0
            // gives type 1, and position 2 gives type 3.
            PromotionFragment promotionFragment = PromotionFragment_.builder().build();
            promotionFragment.setType(position+1);
            saveFragment(promotionFragment);
            return promotionFragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return fragmentTitles[position];
        }

        @Override
        public int getCount() {
            // The page count always matches the title array, so getPageTitle never receives an
            // index outside it.
            return fragmentTitles.length;
        }
    }
}
