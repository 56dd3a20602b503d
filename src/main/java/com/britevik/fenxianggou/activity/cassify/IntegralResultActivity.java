/*
 * Shows points-exchange results as a two-column grid, paging through the point_index request
 * filtered by the price range, name and sort order passed in as extras. init sets up the sort tabs
 * through initOrder, wires the list, pull-to-refresh and load-more, then loads data. Every load
 * reads the shared pageIndex, pageSize and order fields, so each tab handler resets pageIndex to 1
 * and sets order before calling loadData. Results land in mallProduceModels, which the grid
 * adapter reads directly, and the blank view shows whenever that list is empty.
 */
package com.britevik.fenxianggou.activity.cassify;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.britevik.fenxianggou.R;
import com.britevik.fenxianggou.adapter.MallProduceAdapter;
import com.britevik.fenxianggou.api.APIManager;
import com.britevik.fenxianggou.base.activity.BaseActivity;
import com.britevik.fenxianggou.model.MallProduceModel;
import com.britevik.fenxianggou.model.ProduceModel;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

@EActivity(R.layout.activity_screening_result)
public class IntegralResultActivity extends BaseActivity {

    @Extra
    int status;
    @ViewById
    LRecyclerView rv_home;
    @ViewById
    TextView tv_title;
    @ViewById
    ImageButton btn_left;
    @ViewById
    View blankLayout;
    @ViewById
    TextView tv_daoshoujia;
    @ViewById
    TextView tv_xiaoliang;
    @ViewById
    TextView tv_zonghe;
    @ViewById
    TextView tv_zuixin;
    /**
     * Sort code sent with every request: 1, 2 and 6 belong to the three single tabs, and 4 and 5
     * to the two directions of the points tab.
     */
    @Extra
    int order;
    @Extra
    int typeId;
    @Extra
    int classId;
    @Extra
    String name;
    /**
     * Price bounds and name go to point_index as they came in, and a missing extra stays null.
     */
    @Extra
    String lowPrice;
    @Extra
    String hignPrice;

    MallProduceAdapter mallProduceAdapter;
    /**
     * Backing list shared with mallProduceAdapter: loadData clears and fills this same instance,
     * so it must not be replaced by a new list.
     */
    List<MallProduceModel> mallProduceModels = new ArrayList<>();

    private List<ProduceModel> produceModels = new ArrayList<>();

    private LRecyclerViewAdapter lRecyclerViewAdapter;

    @AfterViews
    void init(){

            tv_title.setText("筛选结果");

        // For orders 1, 2, 4, 5 and 6, initOrder already sends a request, and init sends another
        // at its end.
        initOrder();

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        //布局管理器
        rv_home.setLayoutManager(gridLayoutManager);

        mallProduceAdapter = new MallProduceAdapter(this, mallProduceModels, R.layout.item_integral_trade);
        lRecyclerViewAdapter = new LRecyclerViewAdapter(mallProduceAdapter);
        rv_home.setAdapter(lRecyclerViewAdapter);
        rv_home.setRefreshProgressStyle(4);
        rv_home.setLoadingMoreProgressStyle(4);
        rv_home.setPullRefreshEnabled(true);

        rv_home.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The refresh and load-more handlers both wait 3000 ms on a Handler before asking
                // for data.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Resetting to page 1 makes loadData clear the list, so a refresh replaces
                        // the items instead of appending to them.
                        pageIndex = 1;
                        loadData();

                        // refreshComplete is given pageSize right after the request is sent, not
                        // when its response arrives.
                        rv_home.refreshComplete(pageSize);
                    }
                }, 3000);
            }
        });
        rv_home.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // pageIndex is advanced before the request. Failure rolls it back, so the
                        // next load-more asks for the same page again.
                        pageIndex++;
                        loadData();

                        rv_home.refreshComplete(pageSize);
                    }
                }, 3000);
            }
        });

        loadData();
    }

    void initOrder(){
        tv_xiaoliang.setText("兑换热度");
        tv_zuixin.setText("当前可兑换");

        tv_daoshoujia.setText("积分");


        // Order 3 and any other value fall through, so no tab is highlighted
        // and no request is sent from here.
        switch (order){
            case 1:
                ll_zonghe();
                break;
            case 2:
                ll_xiaoliang();
                break;
            // ll_daoshoujia toggles, so each case starts from the other direction to land on the
            // 4 or 5 asked for.
            case 4:
                order = 5;
                ll_daoshoujia();
                break;
            case 5:
                order = 4;
                ll_daoshoujia();
                break;
            case 6:
                ll_zuixin();
                break;
        }
    }

    /**
     * Sends one page request with the current filters, and the response decides whether to replace
     * or extend the list, so callers must set pageIndex and order first.
     */
    void loadData(){
        showDialogLoading();
        APIManager.getInstance().point_index(this, lowPrice, hignPrice, pageIndex,
                pageSize, order, name, new APIManager.APIManagerInterface.common_list_and_count() {
                    @Override
                    public void Success(Context context, List list, int count) {
                        hideProgressDialog();

                        // Page 1 always starts fresh, and later pages append. Example: page 2
                        // returning 10 items after a first page of 10 leaves 20, while page 1
                        // returning nothing leaves an empty list and shows the blank view.
                        if (pageIndex == 1 || (list.size() < 1 && mallProduceModels.size() < 1)) {
                            mallProduceModels.clear();
                        }
                        mallProduceModels.addAll(list);
                        if (mallProduceModels.size() > 0) {
                            blankLayout.setVisibility(View.GONE);
                        } else {
                            blankLayout.setVisibility(View.VISIBLE);
                        }
                        mallProduceAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void Failure(Context context, JSONObject error)
                    {
                        // On failure the list and the blank view keep their previous state, and a
                        // failed later page is asked for again by the next load-more.
                        hideProgressDialog();
                        if (pageIndex > 1) pageIndex--;
                    }
                });


    }

    @Click
    void btn_left()
    {
        finish();
    }

    /**
     * Each tab handler follows the same steps: reset to page 1, set order, colour its own label
     * with the theme colour and the other three grey, then reload.
     */
    @Click
    void ll_zonghe(){
        pageIndex = 1;
        order = 1;
        tv_zonghe.setTextColor(getResources().getColor(R.color.theme_color));
        tv_daoshoujia.setTextColor(getResources().getColor(R.color.color_8f));
        tv_xiaoliang.setTextColor(getResources().getColor(R.color.color_8f));
        tv_zuixin.setTextColor(getResources().getColor(R.color.color_8f));
        loadData();
    }
    @Click
    void ll_daoshoujia(){
        pageIndex = 1;
        // Tapping the points tab flips between 4 and 5. From any other order, such as 1, the first
        // tap gives 4 and the next gives 5.
        if (order == 4)
            order = 5;
        else
            order = 4;
        tv_zonghe.setTextColor(getResources().getColor(R.color.color_8f));
        tv_daoshoujia.setTextColor(getResources().getColor(R.color.theme_color));
        tv_xiaoliang.setTextColor(getResources().getColor(R.color.color_8f));
        tv_zuixin.setTextColor(getResources().getColor(R.color.color_8f));
        loadData();
    }

    @Click
    void ll_xiaoliang(){
        pageIndex=1;
        order = 2;
        tv_zonghe.setTextColor(getResources().getColor(R.color.color_8f));
        tv_daoshoujia.setTextColor(getResources().getColor(R.color.color_8f));
        tv_xiaoliang.setTextColor(getResources().getColor(R.color.theme_color));
        tv_zuixin.setTextColor(getResources().getColor(R.color.color_8f));
        loadData();
    }

    @Click
    void ll_zuixin(){
        pageIndex=1;
        order = 6;
        tv_zonghe.setTextColor(getResources().getColor(R.color.color_8f));
        tv_daoshoujia.setTextColor(getResources().getColor(R.color.color_8f));
        tv_xiaoliang.setTextColor(getResources().getColor(R.color.color_8f));
        tv_zuixin.setTextColor(getResources().getColor(R.color.theme_color));
        loadData();
    }
}
