/*
 * Shows a swipeable set of account detail lists, one page per entry of the account_status string
 * array. init builds the adapter, attaches it to the ViewPager and then binds the tab strip to
 * that pager, so the tab titles come from the adapter's getPageTitle. Each page is an
 * AccountDetailsFragment whose type is its position plus one.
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
import com.britevik.fenxianggou.fragment.mine.AccountDetailsFragment;
import com.britevik.fenxianggou.fragment.mine.AccountDetailsFragment_;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_integral_details)
public class AccountDetailsActivity extends BaseActivity {



    @ViewById
    WechatTab tabs;

    @ViewById
    ViewPager viewpager;

    MyPagerAdapter adapter;
    String[] titles;

    @ViewById
    ImageButton btn_left;

    @ViewById
    TextView tv_title;

    @AfterViews
    void init(){
        tv_title.setText("返利明细");
        titles = getResources().getStringArray(R.array.account_status);
        // Keeping as many offscreen pages as there are titles keeps every page's fragment alive
        // once it is created, instead of rebuilding it when it is swiped out of range.
        viewpager.setOffscreenPageLimit(titles.length);
        adapter = new MyPagerAdapter(getSupportFragmentManager());
        viewpager.setAdapter(adapter);
        // Converts 4 dp to pixels for the gap between pages; on a screen with density 3 this gives
        // 12 px, and the int cast truncates any fraction.
        int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        viewpager.setPageMargin(pageMargin);
        // Bound after setAdapter, so the tab strip is given a pager that already has its titles
        // and page count.
        tabs.setViewPager(viewpager);
    }
    @Click
    public void btn_left(){
        finish();
    }
    class MyPagerAdapter extends SaveFragmentPagerAdapter {

        protected MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            // Tab types are 1-based
            AccountDetailsFragment fragment= AccountDetailsFragment_.builder().build();
            // Position 0 becomes type 1, and position 2 becomes type 3.
            fragment.setType(position+1);


            saveFragment(fragment);

            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];

        }

        @Override
        public int getCount() {
            // The page count follows the string array, so adding a status to that resource adds a
            // page without code changes.
            return titles.length;
        }
    }


}
