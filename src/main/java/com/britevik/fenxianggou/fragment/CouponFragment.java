/*
 * Shows coupon goods as category tabs. On first visibility it sets the title bar, fetches the
 * category list and builds a pager with one page per category. Each page is either a
 * CouponGoodsFragment or a JiuKuaiJiuFragment, chosen by other_id, which callers set through
 * setOther_id before pages are built. Swipes store the chosen category id in ID and lastID, and a
 * drop-down grid over the same category list jumps straight to a page.
 */
package com.britevik.fenxianggou.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.britevik.common.SaveFragmentPagerAdapter;
import com.britevik.common.third.WechatTab;
import com.britevik.fenxianggou.R;
import com.britevik.fenxianggou.activity.SearchActivity_;
import com.britevik.fenxianggou.activity.SearchAllActivity;
import com.britevik.fenxianggou.activity.cassify.ScreeningActivity_;
import com.britevik.fenxianggou.adapter.ClassifyGvAdapter;
import com.britevik.fenxianggou.adapter.GridViewAdapter;
import com.britevik.fenxianggou.api.APIManager;
import com.britevik.fenxianggou.base.fragment.BaseLazyFragment;
import com.britevik.fenxianggou.fragment.coupon.CouponGoodsFragment;
import com.britevik.fenxianggou.fragment.coupon.CouponGoodsFragment_;
import com.britevik.fenxianggou.fragment.coupon.JiuKuaiJiuFragment;
import com.britevik.fenxianggou.fragment.coupon.JiuKuaiJiuFragment_;
import com.britevik.fenxianggou.model.ClassifyModel;
import com.britevik.fenxianggou.model.MenuModel;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

@EFragment(R.layout.fragment_coupon)
public class CouponFragment extends BaseLazyFragment {

    ClassifyGvAdapter classifyGvAdapter;
    CouponGoodsFragment fragment;
    @ViewById
    WechatTab tabs;
    @ViewById
    ViewPager viewpager;
    @ViewById
    GridView gv;
    /**
     * Stays null until the category request succeeds, which creates it.
     */
    MyPagerAdapter adapter = null;
    /**
     * Category id to open on; its default 0 is searched like any other id, and -1 falls back to
     * lastID or page 0.
     */
    int ID;
    /**
     * Selects the page type in getItem: "1" gives coupon goods and any other value the JiuKuaiJiu
     * list; it must be set before the pager builds pages, since getItem calls equals on it.
     */
    String other_id;
    /**
     * Set by swipes; -1 until the first page selection.
     */
    int lastID = -1;
    /**
     * Given to every page; nothing in this class assigns it, so it is 0.
     */
    int typeid;
    List<ClassifyModel> classDatas = new ArrayList<>();
    private List<MenuModel> menuModels = new ArrayList<>();
    GridViewAdapter mainGridViewAdapter;
    @ViewById
    LinearLayout ll, ll_more;
    @ViewById
    TextView tv_title, btn_right;
    @ViewById
    ImageButton btn_left;
    private PopupWindow popupWindow;
    List<String> bianqian = new ArrayList<>();



    @Override
    public void onFirstUserVisible() {
        // Configures the title bar: no back button, a fixed title, and a search button on the
        // right.
        btn_left.setVisibility(View.GONE);
        tv_title.setText("优惠券");
        btn_right.setVisibility(View.VISIBLE);
        btn_right.setText("搜索");
        // Created before loadClassData because its success callback notifies this adapter.
        classifyGvAdapter = new ClassifyGvAdapter(getContext(), classDatas, R.layout.item_classify_gv);
        loadClassData();
        menuModels.clear();
        APIManager.getInstance().home_plate(getContext(), new APIManager.APIManagerInterface.common_list() {
            @Override
            public void Success(Context context, List list) {
                menuModels.addAll(list);
            }

            @Override
            public void Failure(Context context, JSONObject response) {
            }
        });
        // Cleared first so the five sort labels do not pile up.
        bianqian.clear();
        bianqian.add("综合");
        bianqian.add("销量");
        bianqian.add("最新");
        bianqian.add("到手价从高到低");
        bianqian.add("到手价从低到高");

    }

    /**
     * Does nothing, so changing ID later does not move the pager when the fragment is shown again.
     */
    @Override
    public void onUserVisible() {

    }

    void setOffsetPosition() {
        // If the user had swiped before and ID was reset to -1, the last swiped category is
        // restored.
        if (lastID != -1 && ID == -1) {
            ID = lastID;
        }
        // An id that matches no category leaves the pager where it is.
        if (ID != -1) {
            for (int i = 0; i < classDatas.size(); i++) {
                if (ID == classDatas.get(i).getID()) {
                    viewpager.setCurrentItem(i);
                    return;
                }
            }
        } else {
            viewpager.setCurrentItem(0);
        }
    }

    void loadClassData() {
        // Hidden again in both callbacks, so a failure does not leave the dialog up.
        showDialogLoading();
        APIManager.getInstance().New_classes(getContext(), new APIManager.APIManagerInterface.common_list() {
            @Override
            public void Success(Context context, List list) {
                hideProgressDialog();
                // Appends, so running this twice would list every category twice.
                classDatas.addAll(list);
                // The more button appears only when there are over three tabs, e.g. shown for 4
                // and hidden for 3.
                if (classDatas.size() > 3) {
                    ll_more.setVisibility(View.VISIBLE);
                } else {
                    ll_more.setVisibility(View.GONE);
                }
                classifyGvAdapter.notifyDataSetChanged();
                tabs.setTabPaddingLeftRight(40);
                // Keeps all category pages in memory at once.
                viewpager.setOffscreenPageLimit(classDatas.size());
                // Built here, once data has arrived, so the pager starts with the full page count.
                adapter = new MyPagerAdapter(getChildFragmentManager());
                viewpager.setAdapter(adapter);
                // 4 dp in pixels, e.g. 12 px at density 3.0.
                int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
                viewpager.setPageMargin(pageMargin);
                // Bound after setAdapter so the tab strip sees the page titles.
                tabs.setViewPager(viewpager);
                // Jumps to the page for ID before the listener below exists.
                setOffsetPosition();
                tabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    }

                    @Override
                    public void onPageSelected(int position) {
                        // Remembers the chosen category for later restores through
                        // setOffsetPosition.
                        ID = classDatas.get(position).getID();
                        lastID = ID;
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                    }
                });
            }

            @Override
            public void Failure(Context context, JSONObject response) {
                hideProgressDialog();
            }
        });
    }

    @Click
    void edit_search() {
        // The search field opens SearchActivity with status 0, while btn_right opens
        // SearchAllActivity.
        SearchActivity_.intent(this)
                .status(0)
                .start();
    }

    @Click
    void ll_more() {
        showClassifyPopupWindow();
    }

    @Click
    void btn_right() {
        startActivity(new Intent(getActivity(), SearchAllActivity.class));
    }


    class MyPagerAdapter extends SaveFragmentPagerAdapter {
        protected MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }
        @Override
        public Fragment getItem(int position) {
            // Both page types are built and saved on every call, but only one is returned: the
            // coupon list when other_id is "1", otherwise the JiuKuaiJiu list.
            CouponGoodsFragment couponGoodsFragment = CouponGoodsFragment_.builder().build();
            couponGoodsFragment.setClassid(classDatas.get(position).getID());
            couponGoodsFragment.setTypeid(typeid);
            // Each page gets its own fixed other_id, "1" or "2", whatever this fragment's other_id
            // is.
            couponGoodsFragment.setOther_id("1");
            saveFragment(couponGoodsFragment);
            JiuKuaiJiuFragment jiuKuaiJiuFragment = JiuKuaiJiuFragment_.builder().build();
            jiuKuaiJiuFragment.setClassid(classDatas.get(position).getID());
            jiuKuaiJiuFragment.setTypeid(typeid);
            jiuKuaiJiuFragment.setOther_id("2");
            saveFragment(jiuKuaiJiuFragment);
            if (!other_id.equals("1")) {
                return jiuKuaiJiuFragment;
            }
            return couponGoodsFragment;

        }

        @Override
        public CharSequence getPageTitle(int position) {
            return classDatas.get(position).getName();
        }

        @Override
        public int getCount() {
            // No categories means no pages.
            return classDatas.size();
        }
    }

    public String getOther_id() {
        return other_id;
    }

    public void setOther_id(String other_id) {
        this.other_id = other_id;
    }

    @Click
    void tv_screnning() {
        ScreeningActivity_.intent(this)
                .status(0)
                .start();
    }

    private void showClassifyPopupWindow() {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View popupWindow_view = inflater.inflate(R.layout.gv_item, null, false);
        // A new popup and view are created on each tap of the more button.
        popupWindow = new PopupWindow(popupWindow_view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);  //创建popupwindow
        popupWindow.setAnimationStyle(R.style.popWindowAnimationNormal);  //设置动画
        popupWindow.setBackgroundDrawable(new BitmapDrawable());  //设置弹出窗口背景为透明，如果没有这行代码，是不可以响应除了popupwindow以外的事件。
        popupWindow.setFocusable(true);  //使popupwindow获取焦点
        popupWindow.setOutsideTouchable(true);   //设置popupwindow外部可点击
        popupWindow.setTouchable(true);  //使popwindow可响应事件
        // Anchored under ll and lifted 150 pixels.
        popupWindow.showAsDropDown(ll, 0, -150);  //设置popupwindow显示位置
        GridView gridView = (GridView) popupWindow_view.findViewById(R.id.gv); //popupwindow中的视图

        // Shares the grid adapter over classDatas, so the tapped grid position equals the pager
        // page index.
        gridView.setAdapter(classifyGvAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Moves the pager to the tapped category and closes the popup.
                viewpager.setCurrentItem(position);
                popupWindow.dismiss();
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });
    }
}
