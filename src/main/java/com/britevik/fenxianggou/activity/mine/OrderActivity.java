/*
 * Order screen with one tab per entry of the order_type string array. Page 0 holds a
 * TaobaoOrderFragment and every other page holds a StoreOrderFragment. The num extra picks the
 * page shown first. tv_zhaohui opens BackOrdersActivity.
 */
package com.britevik.fenxianggou.activity.mine;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.widget.TextView;

import com.britevik.common.SaveFragmentPagerAdapter;
import com.britevik.common.third.WechatTab;
import com.britevik.fenxianggou.R;
import com.britevik.fenxianggou.base.activity.BaseActivity;
import com.britevik.fenxianggou.base.fragment.BaseLazyFragment;
import com.britevik.fenxianggou.fragment.mine.StoreOrderFragment_;
import com.britevik.fenxianggou.fragment.mine.TaobaoOrderFragment_;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_order)
public class OrderActivity extends BaseActivity {


    @ViewById
    WechatTab tab;

    @ViewById
    ViewPager viewpager;


    @ViewById
    TextView tv_zhaohui;
    /**
     * Index of the page shown on open. ViewPager clamps values outside 0 to count-1.
     */
    @Extra
    int num;

    /**
     * Drives both the tab labels and the page count, so it must be loaded before the adapter is
     * attached.
     */
    String[] titles;

    @AfterViews
    void initViews() {

        titles = getResources().getStringArray(R.array.order_type);
        // Setting the offscreen limit to the title count keeps every page alive once it has been
        // created.
        viewpager.setOffscreenPageLimit(titles.length);
        tab.setUnderlineHeight(1);

        adapter = new MyPagerAdapter(getSupportFragmentManager());
        viewpager.setAdapter(adapter);
        // Called after setAdapter, because ViewPager needs an adapter to move to a page.
        viewpager.setCurrentItem(num);

        viewpager.computeScroll();
        // Converts 2 dp to pixels for the current screen. At density 3.0 this gives 6 px.
        int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        viewpager.setPageMargin(pageMargin);
        // Attached last so the tab strip reads the final adapter, its titles and the current page.
        tab.setViewPager(viewpager);

    }


    @Click
    void btn_left() {
        finish();
    }


    @Click
    void tv_zhaohui(){
        //找回订单
        BackOrdersActivity_.intent(this).start();
    }


    MyPagerAdapter adapter = null;

    /**
     * getItem builds a new fragment for each position it is asked for and registers it through
     * saveFragment before returning it.
     */
    class MyPagerAdapter extends SaveFragmentPagerAdapter {
        protected MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            BaseLazyFragment baseFragment = null;
            // Only position 0 gets the Taobao fragment. With three titles, positions 1 and 2 would
            // both be store order fragments.
            switch (position) {
                case 0:
                    baseFragment = TaobaoOrderFragment_.builder()
                            .build();
                    break;

                default:
                    baseFragment = StoreOrderFragment_.builder()
                            .build();
                    break;

            }
            saveFragment(baseFragment);
            return baseFragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Relies on ViewPager asking only for positions below getCount, which is
            // titles.length.
            return titles[position];
        }

        @Override
        public int getCount() {
            return titles.length;
        }
    }
}
