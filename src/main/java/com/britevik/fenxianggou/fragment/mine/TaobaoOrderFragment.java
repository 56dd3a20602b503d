/*
 * Shows order lists as tabs in a ViewPager, one tab for each entry of the order_status_taobao
 * string array, and builds them the first time it becomes visible. The pager adapter gives
 * position 3 a PendingOrderFragment and every other position a TaobaoPageOrderFragment. Each page
 * gets its position as its type, so the tab index is the filter that page sends, and each page is
 * passed to saveFragment.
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

@EFragment(R.layout.fragment_order_taobao)
public class TaobaoOrderFragment extends BaseLazyFragment {

    @ViewById
    ViewPager viewpager;
    @ViewById
    WechatTab tabs;
    MyPagerAdapter adapter;
    String[] fragmentTitles;

    @Override
    public void onFirstUserVisible() {
        // Titles must be loaded before the adapter is made, because getCount and getPageTitle read
        // them.
        fragmentTitles = getResources().getStringArray(R.array.order_status_taobao);
        // A limit equal to the tab count keeps every page alive once it has been made, so its list
        // is not reloaded when the user switches tabs.
        viewpager.setOffscreenPageLimit(fragmentTitles.length);
        adapter = new MyPagerAdapter(getChildFragmentManager());
        viewpager.setAdapter(adapter);
        // 5 dp in pixels, so at density 2.0 the gap between pages is 10 px.
        int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics());
        viewpager.setPageMargin(pageMargin);
        // Bound after setAdapter, so the tabs can read the count and titles.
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
            BaseLazyFragment fragment;
            // Tab 3 gets the pending list and still receives 3 as its type.
            if (position==3){
                PendingOrderFragment pendingOrderFragment = PendingOrderFragment_.builder().build();
                fragment = pendingOrderFragment;
                // Here the type is always 3.
                pendingOrderFragment.setType(position);
                saveFragment(fragment);
            }else{
                TaobaoPageOrderFragment pageOrderFragment = TaobaoPageOrderFragment_.builder().build();
                // Positions 0, 1, 2 and any above 3 use their own index as the type.
                pageOrderFragment.setType(position);
                saveFragment(pageOrderFragment);

                fragment = pageOrderFragment;
            }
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
