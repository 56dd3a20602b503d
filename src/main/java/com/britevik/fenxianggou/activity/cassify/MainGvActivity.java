/*
 * Shows goods classes as swipeable tabbed pages, one MainGvFragment per class, and opens on the
 * class passed in as an extra. init starts the class request. When it succeeds, loadClassData
 * builds the pager and tabs over classDatas, and setOffsetPosition then jumps to the wanted class.
 * ID and lastID follow the selected class through the page listener. The dropdown grid in
 * showClassifyPopupWindow uses classDatas through classifyGvAdapter, so a grid position is also a
 * page position.
 */
package com.britevik.fenxianggou.activity.cassify;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.britevik.common.SaveFragmentPagerAdapter;
import com.britevik.common.third.WechatTab;
import com.britevik.fenxianggou.R;
import com.britevik.fenxianggou.activity.SearchActivity_;
import com.britevik.fenxianggou.adapter.ClassifyGvAdapter;
import com.britevik.fenxianggou.api.APIManager;
import com.britevik.fenxianggou.base.activity.BaseActivity;
import com.britevik.fenxianggou.fragment.classify.MainGvFragment;
import com.britevik.fenxianggou.fragment.classify.MainGvFragment_;
import com.britevik.fenxianggou.model.ClassifyModel;
import com.britevik.fenxianggou.model.MenuModel;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

/**
 * 分类
 */
@EActivity(R.layout.activity_main_gv)
public class MainGvActivity extends BaseActivity {
    @ViewById
    WechatTab tabs;
    @ViewById
    ViewPager viewpager;
    @ViewById
    TextView btn_right;
    @ViewById
    TextView tv_title;
    MyPagerAdapter adapter = null;
    @Extra
    int classId;
    @Extra
    String title_name;
    /**
     * Class ID of the page to show. It starts as the classId extra, so until a page is selected,
     * setOffsetPosition looks for that class (0 when the extra is missing).
     */
    int ID;
    /**
     * The class ID of the last selected page. It stays -1 until a page is selected, and
     * setOffsetPosition falls back to it when ID is -1.
     */
    int lastID = -1;
    /**
     * One list backs the pager adapter, the tab titles and the popup grid. It is filled when the
     * class request succeeds.
     */
    List<ClassifyModel> classDatas = new ArrayList<>();
    @ViewById
    GridView gv;
    @ViewById
    LinearLayout ll_more;

    ClassifyGvAdapter classifyGvAdapter;
    /**
     * Holds only the fragment built most recently by getItem, which is not necessarily the page on
     * screen.
     */
    MainGvFragment fragment;
    private PopupWindow popupWindow;
    @ViewById
    LinearLayout ll;
    @Extra
    String lowPrice;
    @Extra
    String hignPrice;
    @Extra
    int status;
    @Extra
    int typeId;
    @Extra
    String name;
    @Extra
    int order;

    private List<MenuModel> menuModels = new ArrayList<>();
    List<String> bianqian = new ArrayList<>();

    @AfterViews
    void init() {
        if (TextUtils.isEmpty(title_name)) {
            tv_title.setText("筛选结果");
        } else {
            tv_title.setText(title_name);
        }
        btn_right.setVisibility(View.VISIBLE);
        btn_right.setText("搜索");
        // ID must be set before loadClassData, because its success callback calls
        // setOffsetPosition, which searches classDatas for this value.
        ID = classId;
        // The adapter is built here over the still empty list, so the success callback can notify
        // it and the popup can reuse it later.
        classifyGvAdapter = new ClassifyGvAdapter(MainGvActivity.this, classDatas, R.layout.item_classify_gv);
        loadClassData();
        menuModels.clear();
        APIManager.getInstance().home_plate(this, new APIManager.APIManagerInterface.common_list() {
            @Override
            public void Success(Context context, List data) {
                menuModels.addAll(data);
            }

            @Override
            public void Failure(Context context, JSONObject response) {

            }
        });
        bianqian.clear();
        bianqian.add("综合");
        bianqian.add("销量");
        bianqian.add("最新");
        bianqian.add("到手价从高到低");
        bianqian.add("到手价从低到高");
    }

    /**
     * Selects the page whose class ID equals ID. Example: with classes of IDs 5, 9 and 12 and ID
     * 9, page 1 is selected. If no class matches, the method returns without moving, so the pager
     * stays on page 0, where setAdapter left it. An ID of -1 with no earlier selection also gives
     * page 0.
     */
    void setOffsetPosition() {
        if (lastID != -1 && ID == -1) {
            ID = lastID;
        }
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
        showDialogLoading();
        APIManager.getInstance().Goods_classes(MainGvActivity.this, new APIManager.APIManagerInterface.common_list() {
                    @Override
                    public void Success(Context context, List data) {
                        hideProgressDialog();
                        // This appends rather than replaces, so the result holds one copy of the
                        // classes only while this callback runs once per activity.
                        classDatas.addAll(data);
                        classifyGvAdapter.notifyDataSetChanged();
                        tabs.setTabPaddingLeftRight(40);
                        // An offscreen limit equal to the class count keeps every class fragment
                        // alive once it is created, so swiping back does not rebuild pages.
                        viewpager.setOffscreenPageLimit(classDatas.size());
                        adapter = new MyPagerAdapter(getSupportFragmentManager());
                        viewpager.setAdapter(adapter);
                        // Converts 4 dp to pixels for this screen; at a density of 2.0 that is 8
                        // px between pages.
                        final int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
                        viewpager.setPageMargin(pageMargin);
                        tabs.setViewPager(viewpager);
                        setOffsetPosition();
                        // The listener is registered after setOffsetPosition, so the first jump is
                        // not reported here; ID already holds the target class at that point.
                        tabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                            @Override
                            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                            }

                            @Override
                            public void onPageSelected(int position) {
                                // Keeps ID and lastID on the class of the page just selected.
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
                }

        );
    }

    @Click
    void btn_right() {
        // Opens search with status 0 and the incoming typeId extra, whatever class is selected.
        SearchActivity_.intent(this).status(0).typeID(typeId).start();
    }

    @Click
    void ll_more() {
        showClassifyPopupWindow();
    }

    class MyPagerAdapter extends SaveFragmentPagerAdapter {

        protected MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Builds a new fragment for each position the pager asks for. It is set up with that
            // class's ID, its child classes and the incoming typeId, and passed to saveFragment
            // before it is returned.
            fragment = MainGvFragment_.builder().build();
            fragment.setClassid(classDatas.get(position).getID());
            fragment.setChildrenModels(classDatas.get(position).getChildren());
            fragment.setTypeId(typeId);
            saveFragment(fragment);
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return classDatas.get(position).getName();
        }

        @Override
        public int getCount() {
            return classDatas.size();
        }
    }

    /**
     * Each call inflates a new PopupWindow; the field keeps the latest one so the grid click can
     * dismiss it.
     */
    private void showClassifyPopupWindow() {
        // 一个自定义的布局，作为显示的内容
        View popupWindow_view = getLayoutInflater().inflate(R.layout.gv_item, null, false);
        popupWindow = new PopupWindow(popupWindow_view,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // 动画效果
        popupWindow.setAnimationStyle(R.style.popWindowAnimationNormal);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        // 这里是位置显示方式,在控件的下方
        popupWindow.showAsDropDown(ll, 0, -150);
        GridView gv = popupWindow_view.findViewById(R.id.gv);
        gv.setAdapter(classifyGvAdapter);
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Grid positions match pager positions one to one, because both read classDatas in
                // the same order; the page change then updates ID through the tab listener.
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

    @Click
    void btn_left() {
        finish();
    }
}
