/*
 * Shows product categories as swipeable tabbed pages, each page a goods list for one category. On
 * first visibility it fetches the category list, then wires the adapter, pager and tab strip
 * together and jumps to the page whose category id matches ID. Page swipes write the chosen id
 * back into ID and lastID. A drop-down grid of the same categories offers direct jumps to any
 * page.
 */
package com.britevik.fenxianggou.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.britevik.common.SaveFragmentPagerAdapter;
import com.britevik.common.third.WechatTab;
import com.britevik.fenxianggou.R;
import com.britevik.fenxianggou.activity.SearchAllActivity;
import com.britevik.fenxianggou.activity.cassify.ScreeningActivity_;
import com.britevik.fenxianggou.adapter.ClassifyGvAdapter;
import com.britevik.fenxianggou.adapter.GridViewAdapter;
import com.britevik.fenxianggou.api.APIManager;
import com.britevik.fenxianggou.base.fragment.BaseLazyFragment;
import com.britevik.fenxianggou.fragment.classify.GoodsFragment;
import com.britevik.fenxianggou.fragment.classify.GoodsFragment_;
import com.britevik.fenxianggou.model.ClassifyModel;
import com.britevik.fenxianggou.model.MenuModel;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

@EFragment(R.layout.fragment_classify)
public class ClassifyFragment extends BaseLazyFragment {

    /**
     * Grid adapter over classDatas, shared by the drop-down popup so that grid position and page
     * index match.
     */
    ClassifyGvAdapter classifyGvAdapter;
    /**
     * Holds the most recently built page fragment; every getItem call overwrites it.
     */
    GoodsFragment fragment;
    @ViewById WechatTab tabs;
    @ViewById ViewPager viewpager;
    @ViewById GridView gv;
    MyPagerAdapter adapter=null;
    /**
     * Category id to show; its default is 0, and -1 means no category was chosen.
     */
    int ID;
    /**
     * Last id picked by swiping; -1 until the first page selection, and used to restore ID when ID
     * is -1.
     */
    int lastID=-1;
    /**
     * Passed to each page fragment; nothing in this class assigns it, so it stays 0.
     */
    int typeid;
    /**
     * Category list filled by loadClassData; the pager, tab titles and popup grid all read it by
     * index.
     */
    List<ClassifyModel> classDatas = new ArrayList<>();
    private List<MenuModel> menuModels = new ArrayList<>();
    GridViewAdapter mainGridViewAdapter;
    @ViewById LinearLayout ll,ll_more;
    private PopupWindow popupWindow;
    List<String> bianqian = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Created before the view exists so loadClassData can attach it later; it reports zero
        // pages until classDatas is filled.
        adapter= new MyPagerAdapter(getChildFragmentManager());
        adapter.notifyDataSetChanged();
        return super.onCreateView(inflater, container, savedInstanceState);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        adapter.notifyDataSetChanged();
    }
    @Override
    public void onFirstUserVisible() {
        // The grid adapter must exist before loadClassData runs, because its success callback
        // notifies this adapter.
        classifyGvAdapter = new ClassifyGvAdapter(getContext(), classDatas, R.layout.item_classify_gv );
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
        // Fixed sort labels, rebuilt on each call; clearing first keeps them from doubling.
        bianqian.clear();
        bianqian.add("综合");
        bianqian.add("销量");
        bianqian.add("最新");
        bianqian.add("到手价从高到低");
        bianqian.add("到手价从低到高");
    }

    @Override
    public void onUserVisible() {
        // Re-selects the page for ID each time the fragment becomes visible again, so an outside
        // setID call takes effect here; the loop has no break, so if two categories share an id
        // the last one wins.
        for (int i = 0; i< classDatas.size();i++){
            if(ID== classDatas.get(i).getID()){
                viewpager.setCurrentItem(i);
            }

        }
    }

    void setOffsetPosition() {
        // Example: after swiping to category 7, lastID is 7; if ID is then set to -1, it is
        // restored to 7.
        if(lastID !=-1 && ID ==-1){
            ID = lastID;
        }
        // If ID matches no category, the pager stays on its current page.
        if (ID != -1) {
            for (int i = 0; i < classDatas.size(); i++) {
                if (ID == classDatas.get(i).getID()) {
                    viewpager.setCurrentItem(i);
                    return;
                }
            }
        } else {
            // Reached only when ID is -1 and no page has yet been selected by swiping.
            viewpager.setCurrentItem(0);
        }
    }

    void loadClassData() {
        // The loading dialog is hidden in both callbacks, so it does not stay up on failure.
        showDialogLoading();
        APIManager.getInstance().New_classes(getContext(), new APIManager.APIManagerInterface.common_list() {
            @Override
            public void Success(Context context, List list) {
                hideProgressDialog();
                // Appends rather than replaces, so a second call would duplicate the categories.
                classDatas.addAll(list);
                // The more button appears only when there are over three tabs, e.g. 4 categories
                // show it and 3 hide it.
                if (classDatas.size()>3){
                    ll_more.setVisibility(View.VISIBLE);
                }else{
                    ll_more.setVisibility(View.GONE);
                }
                classifyGvAdapter.notifyDataSetChanged();
                tabs.setTabPaddingLeftRight(40);
                // Keeps every category page alive, so swiping back does not rebuild them.
                viewpager.setOffscreenPageLimit(classDatas.size());
                // Attached only after classDatas is filled, so getCount returns the real size.
                viewpager.setAdapter(adapter);
                // Converts 4 dp to pixels for the current screen, e.g. 8 px at density 2.0.
                int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
                viewpager.setPageMargin(pageMargin);
                // Bound after the adapter is set so the tab strip can read the page titles.
                tabs.setViewPager(viewpager);
                // Runs before the listener below is installed.
                setOffsetPosition();
                tabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    }

                    @Override
                    public void onPageSelected(int position) {
                        // Records the selected category so onUserVisible and setOffsetPosition can
                        // return to it later.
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
    void edit_search(){
        startActivity(new Intent(getActivity(),SearchAllActivity.class));
    }
    @Click
    void ll_more(){
        showClassifyPopupWindow();
    }

    private void showClassifyPopupWindow() {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // Inflated fresh on every tap, so each popup is a new window.
        View popupWindow_view = inflater.inflate(R.layout.gv_item, null, false);
        popupWindow = new PopupWindow(popupWindow_view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);  //创建popupwindow
        popupWindow.setAnimationStyle(R.style.popWindowAnimationNormal);  //设置动画
        popupWindow.setBackgroundDrawable(new BitmapDrawable());  //设置弹出窗口背景为透明，如果没有这行代码，是不可以响应除了popupwindow以外的事件。
        popupWindow.setFocusable(true);  //使popupwindow获取焦点
        popupWindow.setOutsideTouchable(true);   //设置popupwindow外部可点击
        popupWindow.setTouchable(true);  //使popwindow可响应事件
        // Drops below ll, shifted 150 pixels upward.
        popupWindow.showAsDropDown(ll,0,-150);  //设置popupwindow显示位置
        GridView gridView = (GridView) popupWindow_view.findViewById(R.id.gv); //popupwindow中的视图

        // Reusing classifyGvAdapter means grid item n is classDatas item n, which is also pager
        // page n.
        gridView.setAdapter(classifyGvAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Jumps straight to the page with the tapped grid index, then closes the popup.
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

    /**
     * Builds one GoodsFragment per category, indexed the same way as classDatas.
     */
    class MyPagerAdapter extends SaveFragmentPagerAdapter {

        protected MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // A fresh fragment per call, configured with the category's id, its subcategories and
            // typeid.
            fragment = GoodsFragment_.builder().build();
            fragment.setClassid(classDatas.get(position).getID());
            fragment.setChildrenModels(classDatas.get(position).getChildren());
            fragment.setTypeid(typeid);
            saveFragment(fragment);
            return fragment;
        }
        @Override
        public CharSequence getPageTitle(int position) {
            return classDatas.get(position).getName();
        }
        @Override
        public int getCount() {
            // Zero categories give an empty pager.
            return classDatas.size();
        }
    }

    public int getID() {
        return ID;
    }

    /**
     * Only stores the id; the pager moves on the next onUserVisible.
     */
    public void setID(int ID) {
        this.ID = ID;
    }


    @Click
    void tv_screnning(){
        ScreeningActivity_.intent(this)
              .status(0)
                .start();
    }
}
