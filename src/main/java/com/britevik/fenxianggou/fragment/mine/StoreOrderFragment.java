/*
 * Hosts a tabbed ViewPager of StorePageOrderFragment pages, one for each entry of the
 * order_status_store string array. onFirstUserVisible loads the titles, then sets up the pager and
 * binds the WechatTab strip to it. MyPagerAdapter reads fragmentTitles for its count and page
 * titles, so the titles must be loaded before the adapter is attached.
 */
package com.britevik.fenxianggou.fragment.mine;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;

import com.britevik.common.SaveFragmentPagerAdapter;
import com.britevik.common.third.WechatTab;
import com.britevik.fenxianggou.R;
import com.britevik.fenxianggou.base.fragment.BaseLazyFragment;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_order_store)
public class StoreOrderFragment extends BaseLazyFragment {


    @ViewById
    ViewPager viewpager;

    @ViewById
    WechatTab tabs;

    MyPagerAdapter adapter;
    String[] fragmentTitles;

    @Override
    public void onFirstUserVisible() {
        fragmentTitles = getResources().getStringArray(R.array.order_status_store);

        // Keeping as many offscreen pages as there are titles keeps every tab's fragment alive.
        viewpager.setOffscreenPageLimit(fragmentTitles.length);

        adapter = new MyPagerAdapter(getChildFragmentManager());

        viewpager.setAdapter(adapter);

        // Converts 4 dp to pixels for the current screen density, for example 8 px at density 2.0.
        final int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources()
                .getDisplayMetrics());
        viewpager.setPageMargin(pageMargin);

        // Bound after setAdapter so that the pager already has its pages and titles when the tab
        // strip is attached.
        tabs.setViewPager(viewpager);

    }

    @Override
    public void onUserVisible() {

    }

    class MyPagerAdapter extends SaveFragmentPagerAdapter {

        protected MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Each page's type is its tab index, so the third tab gets type 2.
            StorePageOrderFragment fragment = StorePageOrderFragment_.builder().build();
            fragment.setType(position);
            saveFragment(fragment);
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return fragmentTitles[position];
        }

        @Override
        public int getCount() {
            return fragmentTitles.length;
        }

    }
}
