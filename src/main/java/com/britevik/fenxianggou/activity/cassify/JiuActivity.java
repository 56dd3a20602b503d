/*
 * Shows a screen titled with the name extra that loads a list of classes and gives each one a tab
 * page holding a JiuFragment for that class id. loadClassData fills classDatas once, and the tab
 * strip, the pager adapter and the popup grid all read that list, so positions in the grid, the
 * tabs and the pager line up. The more button opens the popup to jump to a page, and the right
 * button opens SearchAllActivity.
 */
package com.britevik.fenxianggou.activity.cassify;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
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
import com.britevik.fenxianggou.activity.SearchAllActivity;
import com.britevik.fenxianggou.adapter.ClassifyGvAdapter;
import com.britevik.fenxianggou.api.APIManager;
import com.britevik.fenxianggou.base.activity.BaseActivity;
import com.britevik.fenxianggou.fragment.classify.JiuFragment;
import com.britevik.fenxianggou.fragment.classify.JiuFragment_;
import com.britevik.fenxianggou.model.ClassifyModel;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

@EActivity(R.layout.activity_teding)
public class JiuActivity extends BaseActivity {

    /**
     * Class id of the page last selected by swipe or tab, read through getID.
     */
    int ID;
    @ViewById
    TextView btn_right;
    @ViewById
    WechatTab tabs;
    @ViewById
    ViewPager viewpager;
    @ViewById
    TextView tv_title;
    @Extra
    String name;
    JiuFragment fragment;
    ClassifyGvAdapter classifyGvAdapter;
    @Extra
    int typeid;

    @Extra
     int youhui;

    /**
     * Starts as the typeid extra and is overwritten by each page build and each page selection.
     */
    int current_type;

    MyPagerAdapter adapter = null;
    @ViewById
    LinearLayout ll;
    @ViewById
    LinearLayout ll_more;
    int lastID = -1;

    List<ClassifyModel> classDatas = new ArrayList<>();
    private PopupWindow popupWindow;

    @AfterViews
    void initView(){


        btn_right.setVisibility(View.VISIBLE);
        btn_right.setText("搜索");

        current_type = typeid;
        tv_title.setText(name);
        // Created before loading so the popup grid shares classDatas, and it is refreshed when the
        // list arrives.
        classifyGvAdapter = new ClassifyGvAdapter(this,classDatas,R.layout.item_classify_gv);
        loadClassData();
    }

    @Click
    void btn_left(){
        finish();
    }

    class MyPagerAdapter extends SaveFragmentPagerAdapter {

        protected MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Builds a new fragment for the page's class. fragment and current_type are left holding
         * whichever page was built last, which need not be the visible one.
         */
        @Override
        public Fragment getItem(int position) {
            fragment= JiuFragment_.builder().build();
            current_type = classDatas.get(position).getID();
            fragment.setClassid(current_type);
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

    void loadClassData() {
        showDialogLoading();
        APIManager.getInstance().New_ModuleClasses(this,new APIManager.APIManagerInterface.common_list() {
            @Override
            public void Success(Context context, List list) {
                hideProgressDialog();

                // Appends to the list. loadClassData is called only once, from initView, so no
                // duplicates arise here.
                classDatas.addAll(list);

                ll.setVisibility(View.GONE);
                // The more button appears only with more than three classes: four classes show it,
                // three hide it.
                if (classDatas.size() > 3) ll_more.setVisibility(View.VISIBLE);
                else ll_more.setVisibility(View.GONE);
                classifyGvAdapter.notifyDataSetChanged();


                tabs.setTabPaddingLeftRight(40);

                // An offscreen limit equal to the class count keeps every page alive once built,
                // so switching tabs does not rebuild fragments.
                viewpager.setOffscreenPageLimit(classDatas.size());


                adapter = new MyPagerAdapter(getSupportFragmentManager());
                viewpager.setAdapter(adapter);

                // Converts 4 dp to pixels for the current screen, so at density 2.0 the margin is
                // 8 px.
                int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,
                        getResources().getDisplayMetrics());
                viewpager.setPageMargin(pageMargin);

                tabs.setViewPager(viewpager);
                tabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        // Selection records the class id in ID, lastID and current_type, and ID
                        // stays 0 until the first selection reaches this callback.
                        ID = classDatas.get(position).getID();
                        lastID = ID;
                        current_type = classDatas.get(position).getID();
                        viewpager.setCurrentItem(position);

                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
            }

            @Override
            public void Failure(Context context, JSONObject error) {
                // On failure classDatas stays empty and no pager adapter is set, so no tabs
                // appear.
                hideProgressDialog();
            }
        });
    }

    private void showClassifyPopupWindow() {
        // A new popup and grid are inflated on each open, and popupWindow is pointed at the newest
        // one.
        View popupWindow_view = getLayoutInflater().inflate(R.layout.gv_item, null, false);
        popupWindow = new PopupWindow(popupWindow_view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setAnimationStyle(R.style.popWindowAnimationNormal);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        // Drops below ll, shifted 150 pixels upward.
        popupWindow.showAsDropDown(ll, 0, -150);

        GridView gridView = popupWindow_view.findViewById(R.id.gv);
        gridView.setAdapter(classifyGvAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Grid positions equal pager positions because both come from classDatas in the
                // same order.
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
    void ll_more() {
        showClassifyPopupWindow();
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public int getYouhui() {
        return youhui;
    }

    public void setYouhui(int youhui) {
        this.youhui = youhui;
    }

    @Click
    void btn_right(){
        // Opens SearchAllActivity without passing this screen's class or name.
        startActivity(new Intent(this, SearchAllActivity.class));
    }
}
