/*
 * Shows point details as swipeable tabs. init reads the tab titles from the integral_status string
 * array and builds one IntegralDetailsFragment per title through MyPagerAdapter. It then binds the
 * WechatTab strip to the ViewPager. The title array drives the page count, the tab labels and each
 * fragment's type.
 */
package com.britevik.fenxianggou.activity.mine;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.widget.ImageButton;
import android.widget.TextView;

import com.britevik.common.SaveFragmentPagerAdapter;
import com.britevik.common.third.WechatTab;
import com.britevik.fenxianggou.R;
import com.britevik.fenxianggou.base.activity.BaseActivity;
import com.britevik.fenxianggou.fragment.mine.IntegralDetailsFragment;
import com.britevik.fenxianggou.fragment.mine.IntegralDetailsFragment_;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 积分明细
 */
@EActivity(R.layout.activity_integral_details)
public class IntegralDetailsActivity extends BaseActivity {
    @ViewById
    ImageButton btn_left;
    @ViewById
    TextView tv_title;

    @ViewById
    WechatTab tabs;
    @ViewById
    ViewPager viewpager;

    String[] titles;

    MyPagerAdapter adapter;


    @AfterViews
    void init() {
        tv_title.setText("积分明细");
        titles = getResources().getStringArray(R.array.integral_status);
        // Keeping as many offscreen pages as there are titles keeps every tab's fragment alive, so
        // switching tabs does not rebuild them.
        viewpager.setOffscreenPageLimit(titles.length);
        adapter = new MyPagerAdapter(getSupportFragmentManager());
        viewpager.setAdapter(adapter);


        // Converts 4 dp to pixels for the current screen; at a density of 2.0 that is an 8 px gap
        // between pages.
        final int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources()
                .getDisplayMetrics());
        viewpager.setPageMargin(pageMargin);

        // The strip is bound after the adapter is set, so it sees the pager's pages and titles.
        tabs.setViewPager(viewpager);


    }


    @Click
    public void btn_left() {
        finish();
    }
    class MyPagerAdapter extends SaveFragmentPagerAdapter {
        protected MyPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            // 创建Fragment
            IntegralDetailsFragment fragment = IntegralDetailsFragment_.builder().build();
            // Types start at 1: the first tab (position 0) gets type 1, and the third tab gets
            // type 3.
            fragment.setType(position+1);
            // Hands the new fragment to the superclass's saveFragment before returning it.
            saveFragment(fragment);
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public int getCount() {
            return titles.length;
        }

    }


}
