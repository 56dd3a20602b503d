/*
 * Shows the sub-classes of one class as swipeable tabs, each page a TeDingFragment for one
 * sub-class. initView sets up the title, search button and grid adapter, then loadClassData
 * fetches the sub-classes for typeid into classDatas. The pager, its adapter and the tab strip are
 * only built inside that success callback. classDatas is shared by the pager adapter, the grid
 * adapter in the "more" popup and the page listener, so list order is page order. Selecting a page
 * updates ID, lastID and current_type.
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
import com.britevik.fenxianggou.fragment.classify.TeDingFragment;
import com.britevik.fenxianggou.fragment.classify.TeDingFragment_;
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
public class TeDingActivity extends BaseActivity {
    /**
     * Stays null until the sub-class list has loaded, because the adapter reads classDatas.
     */
    MyPagerAdapter adapter = null;
    @ViewById
    ViewPager viewpager;
    @ViewById
    WechatTab tabs;
    @ViewById
    TextView tv_title;

    @Extra
    String name;
    /**
     * Holds -1 until the first page-selected callback copies the selected sub-class ID into it.
     */
    int lastID = -1;
    @ViewById
    LinearLayout ll;
    @ViewById
    LinearLayout ll_more;
    List<ClassifyModel> classDatas = new ArrayList<>();
    ClassifyGvAdapter classifyGvAdapter;
    /**
     * Starts as typeid. Both getItem and page selection then overwrite it with a sub-class ID, so
     * it reflects whichever of the two ran last.
     */
    int current_type;
    @Extra
    int typeid;
    @Extra
    int youhui;
    /**
     * Overwritten by getItem on each page creation, so it holds the most recently built fragment,
     * not necessarily the visible one.
     */
    TeDingFragment fragment;

    /**
     * Returns the youhui value received through the intent extra, unless setYouhui has replaced
     * it.
     */
    public int getYouhui() {
        return youhui;
    }

    public void setYouhui(int youhui) {
        this.youhui = youhui;
    }

    @ViewById
    TextView btn_right;

    /**
     * ID of the currently selected sub-class page
     */
    int ID;

    @AfterViews
    void initView() {

        // The right-hand header button is reused here as a search button; its click is handled by
        // btn_right.
        btn_right.setVisibility( View.VISIBLE );
        btn_right.setText( "搜索" );

        current_type = typeid;
        tv_title.setText( name );

        // The grid adapter is built over the still-empty classDatas, so the later addAll plus
        // notifyDataSetChanged fills it without recreating it.
        classifyGvAdapter = new ClassifyGvAdapter( this, classDatas, R.layout.item_classify_gv );
        loadClassData();
    }

    @Click
    void btn_left() {
        finish();
    }

    void loadClassData() {

        // The loading dialog is hidden in both callbacks, so it closes on success and on failure.
        showDialogLoading();
        APIManager.getInstance().New_ChildrencClasses( this, typeid, new APIManager.APIManagerInterface.common_list() {
            @Override
            public void Success(Context context, List datas) {
                hideProgressDialog();
                // The new items are appended; loadClassData is only called from initView, so the
                // list holds a single response.
                classDatas.addAll( datas );
                // The tab row is hidden only when there is exactly one sub-class. With 2 it shows;
                // with 0 it also shows because size is not 1.
                if (classDatas.size() == 1) {
                    ll.setVisibility( View.GONE );
                } else
                    ll.setVisibility( View.VISIBLE );

                // The "more" entry appears only above 3 sub-classes. For example, 4 shows it and 3
                // hides it.
                if (classDatas.size() > 3) {
                    ll_more.setVisibility( View.VISIBLE );
                } else {
                    ll_more.setVisibility( View.GONE );
                }
                classifyGvAdapter.notifyDataSetChanged();

                tabs.setTabPaddingLeftRight( 40 );
                // The limit equals the page count, so every sub-class page is kept alive once it
                // has been created.
                viewpager.setOffscreenPageLimit( classDatas.size() );
                adapter = new MyPagerAdapter( getSupportFragmentManager() );
                viewpager.setAdapter( adapter );

                // Converts 4dp to pixels for the page gap. On a 3.0 density screen that gives 12
                // px.
                final int pageMargin = (int) TypedValue.applyDimension( TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics() );
                viewpager.setPageMargin( pageMargin );
                tabs.setViewPager( viewpager );
                // The listener is registered on the tab strip rather than the pager, after
                // setViewPager has linked the two.
                tabs.setOnPageChangeListener( new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        // ID, lastID and current_type all receive the selected sub-class's ID, so
                        // getID reflects the visible page.
                        ID = classDatas.get( position ).getID();
                        lastID = ID;
                        current_type = classDatas.get( position ).getID();
                        viewpager.setCurrentItem( position );
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                } );

            }

            @Override
            public void Failure(Context context, JSONObject response) {

                hideProgressDialog();

            }
        } );


    }

    private PopupWindow popupWindow;

    /**
     * Builds a new popup on each call and drops it just below the tab row, lifted 150 px so it
     * overlaps the row.
     */
    private void showClassifyPopupWindow() {

        View popupWindow_view = getLayoutInflater().inflate( R.layout.gv_item, null, false );
        popupWindow = new PopupWindow( popupWindow_view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true );
        popupWindow.setAnimationStyle( R.style.popWindowAnimationNormal );
        // An empty background drawable goes with outside-touchable so that a tap outside the
        // window dismisses the popup.
        popupWindow.setBackgroundDrawable( new BitmapDrawable() );
        popupWindow.setFocusable( true );
        popupWindow.setOutsideTouchable( true );
        popupWindow.setTouchable( true );
        popupWindow.showAsDropDown( ll, 0, -150 );
        GridView gridView = popupWindow_view.findViewById( R.id.gv );
        // The grid shares classifyGvAdapter, which was built over classDatas, with the pager.
        gridView.setAdapter( classifyGvAdapter );
        gridView.setOnItemClickListener( new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid position is used directly as the pager index, because both are built
                // from classDatas.
                viewpager.setCurrentItem( position );
                popupWindow.dismiss();
            }
        } );
        popupWindow.setOnDismissListener( new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        } );
    }

    @Click
    void ll_more() {
        showClassifyPopupWindow();
    }

    /**
     * Returns the ID of the sub-class last selected through the tab listener.
     */
    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    class MyPagerAdapter extends SaveFragmentPagerAdapter {

        protected MyPagerAdapter(FragmentManager fm) {
            super( fm );

        }

        @Override
        public Fragment getItem(int position) {



                // Builds the fragment through the generated builder and hands it its sub-class ID
                // before saving and returning it. Because the offscreen limit covers every page,
                // getItem can run for pages the user has not opened yet.
                fragment = TeDingFragment_.builder().build();
                current_type = classDatas.get( position ).getID();
                fragment.setClassid(current_type);
                saveFragment(fragment);
                return fragment;


        }

        @Override
        public CharSequence getPageTitle(int position) {

            return classDatas.get( position ).getName();

        }

        @Override
        public int getCount() {
            // The page count follows classDatas.size(), so it reads 0 until the list has loaded.
            return classDatas.size();

        }
    }

    /**
     * Opens the search screen without passing the current class.
     */
    @Click
    void btn_right(){
        startActivity(new Intent(this, SearchAllActivity.class));
    }
}
