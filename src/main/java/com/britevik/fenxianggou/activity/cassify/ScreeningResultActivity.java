/*
 * Shows a two-column grid of products that match the filters passed in as extras (class, keyword,
 * price range, sort order), and pages through them from the server. init sets up the title, the
 * grid, pull-to-refresh and load-more, then applies the starting sort through initOrder and loads
 * page 1. Every product load goes through loadRelaData. It uses the inherited pageIndex and
 * pageSize, and it either replaces (page 1) or extends produceModels, the list the adapter draws
 * from. Each of the four sort tabs resets pageIndex to 1, sets order, recolors the tabs and
 * reloads, so refresh, load-more and tab clicks all share the page state and sort order.
 */
package com.britevik.fenxianggou.activity.cassify;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.britevik.fenxianggou.R;
import com.britevik.fenxianggou.activity.SearchActivity_;
import com.britevik.fenxianggou.activity.login.LoginActivity_;
import com.britevik.fenxianggou.adapter.MallProduceAdapter;
import com.britevik.fenxianggou.adapter.ProduceAdapter;
import com.britevik.fenxianggou.api.APIManager;
import com.britevik.fenxianggou.base.activity.BaseActivity;
import com.britevik.fenxianggou.model.MallProduceModel;
import com.britevik.fenxianggou.model.ProduceModel;
import com.britevik.fenxianggou.model.UserModel;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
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

/**
 * 筛选结果界面
 */
@EActivity(R.layout.activity_screening_result)
public class ScreeningResultActivity extends BaseActivity {

    /**
     * Total item count last reported by the server. Load-more keeps asking while produceModels
     * holds fewer items than this: 40 loaded of 45 asks again, while 45 of 45 shows the all-loaded
     * footer.
     */
    int TOTAL_COUNTER = 0;
    @ViewById
    ImageButton btn_left;
    @ViewById
    LRecyclerView rv_home;
    @ViewById
    TextView tv_title;
    @ViewById
    TextView btn_right;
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
     * Filter extras set by the caller. An absent extra keeps its Java default, which is 0 for the
     * ints and null for the strings.
     */
    @Extra
    int status;
    @Extra
    int order;
    @Extra
    int typeId;
    @Extra
    int classId;
    @Extra
    String name;
    @Extra
    String lowPrice;
    @Extra
    String hignPrice;
    @Extra
    String title_name;


    /**
     * Holds the results of the point_index request in loadData, kept separate from produceModels.
     */
    List<MallProduceModel> mallProduceModels = new ArrayList<>();

    private LRecyclerViewAdapter lRecyclerViewAdapter;
    ProduceAdapter produceAdapter;
    MallProduceAdapter mallProduceAdapter;
    /**
     * Backing list shared by produceAdapter and the item click handler; a clicked position indexes
     * straight into it.
     */
    private List<ProduceModel> produceModels = new ArrayList<>();

    @AfterViews
    void init() {
        // A null or empty title extra falls back to the default results title.
        if (TextUtils.isEmpty(title_name)) {
            tv_title.setText("筛选结果");
        } else {
            tv_title.setText(title_name);
        }
        btn_right.setVisibility(View.VISIBLE);
        btn_right.setText("搜索");
        getChilden();

        // Applies the starting sort from the order extra and highlights its tab; each tab handler
        // also starts a page-1 load.
        initOrder();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        rv_home.setLayoutManager(gridLayoutManager);
        produceAdapter = new ProduceAdapter(this, produceModels, R.layout.item_trade);
        lRecyclerViewAdapter = new LRecyclerViewAdapter(produceAdapter);
        rv_home.setAdapter(lRecyclerViewAdapter);
        rv_home.setFooterViewColor(R.color.colorAccent, R.color.qian_color, android.R.color.transparent);
        rv_home.setFooterViewHint("拼命加载中", "已加载完全部商品", "网络不给力啊");
        // Guests are sent to the login screen instead; logged-in users go on to the clicked
        // product through the inherited jump method.
        lRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                if (!UserModel.isLogin(ScreeningResultActivity.this)) {
                    LoginActivity_.intent(ScreeningResultActivity.this).start();
                } else {
                    jumpToTaobaoWithModel(ScreeningResultActivity.this, produceModels.get(position));
                }
            }

        });
        rv_home.setRefreshProgressStyle(4);
        rv_home.setLoadingMoreProgressStyle(4);

        rv_home.setPullRefreshEnabled(true);
        rv_home.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // After a 2-second delay the list restarts at page 1. refreshComplete is called
                // right after the request is sent, not when its answer arrives.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pageIndex = 1;
                        loadRelaData();
                        rv_home.refreshComplete(pageSize);
                    }
                }, 2000);
            }

        });
        rv_home.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Only asks for another page while fewer items are held than the server's total;
                // otherwise the footer switches to its all-loaded hint.
                if (produceModels.size() < TOTAL_COUNTER) {

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // pageIndex is raised before the request so that loadRelaData fetches
                            // the next page.
                            pageIndex++;
                            loadRelaData();
                            rv_home.refreshComplete(pageSize);
                        }
                    }, 2000);

                } else {
                    rv_home.setNoMore(true);
                }
            }
        });

        loadRelaData();

    }

    /**
     * Maps the order extra onto a tab handler: 0 to ll_zonghe, 1 to ll_xiaoliang, 2 to ll_zuixin,
     * and 3 or 4 to ll_daoshoujia. Because ll_daoshoujia toggles, a starting order of 3 is sent as
     * 4 and 4 as 3. Any other value selects no tab and keeps order as given.
     */
    void initOrder() {
        switch (order) {
            case 0:

                ll_zonghe();
                break;
            case 1:
                ll_xiaoliang();
                break;
            case 2:
                ll_zuixin();
                break;
            case 3:
                ll_daoshoujia();
                break;
            case 4:
                ll_daoshoujia();
                break;

        }
    }

    int taskcount = 0;

    /**
     * Hides the progress dialog and resets the counter to 0 only when taskcount is exactly 1; at
     * any other count it does nothing.
     */
    void taskResult() {
        if (taskcount == 1) {
            hideProgressDialog();
            taskcount = 0;
        }
    }


    /**
     * Requests the child classes of classId. The success handler takes no action, and only a
     * failure reaches taskResult.
     */
    void getChilden() {
        APIManager.getInstance().New_ChildrencClasses(this, classId, new APIManager.APIManagerInterface.common_list() {
            @Override
            public void Success(Context context, List list) {

            }

            @Override
            public void Failure(Context context, JSONObject jsonObject) {
                taskResult();
            }
        });
    }


    /**
     * Fetches page pageIndex of products for classId, using the current order, name and price
     * bounds. classId is sent as a string and the second filter as an empty string.
     */
    void loadRelaData() {
        APIManager.getInstance().Goods_index(this, classId + "", "", pageIndex, pageSize, order, name, lowPrice, hignPrice
                , new APIManager.APIManagerInterface.common_list_and_count() {
                    @Override
                    public void Success(Context context, List list, int count) {
                        // Page 1 replaces the list and later pages append to it, so refresh and
                        // tab changes never mix old and new results.
                        if (pageIndex == 1) {
                            produceModels.clear();
                        }
                        produceModels.addAll(list);
                        TOTAL_COUNTER = count;
                        produceAdapter.notifyDataSetChanged();
                        // The empty view follows the server total rather than the list size, so it
                        // shows only when the filter matches nothing at all.
                        if (TOTAL_COUNTER > 0)
                            blankLayout.setVisibility(View.GONE);
                        else
                            blankLayout.setVisibility(View.VISIBLE);
                        taskResult();
                    }

                    @Override
                    public void Failure(Context context, JSONObject jsonObject) {
                        // A failed later page is asked for again by the next load-more.
                        if (pageIndex > 1) pageIndex--;
                        taskResult();
                    }
                });
    }

    /**
     * Separate load from point_index that uses only price, keyword and sort. It empties
     * produceModels first and fills mallProduceModels, which mallProduceAdapter displays.
     */
    void loadData() {
        produceModels.clear();
        produceAdapter.notifyDataSetChanged();
        APIManager.getInstance().point_index(this, lowPrice, hignPrice, pageIndex, pageSize, order, name, new APIManager.APIManagerInterface.common_list_and_count() {
            @Override
            public void Success(Context context, List list, int count) {
                // An empty page also clears the mall list, so asking past the last page leaves the
                // list empty.
                if (pageIndex == 1 || list.size() < 1) {
                    mallProduceModels.clear();
                }
                mallProduceModels.addAll(list);
                // The empty view is hidden if either list has items.
                if (produceModels.size() > 0 || mallProduceModels.size() > 0)
                    blankLayout.setVisibility(View.GONE);
                else
                    blankLayout.setVisibility(View.VISIBLE);
                mallProduceAdapter.notifyDataSetChanged();
            }

            @Override
            public void Failure(Context context, JSONObject jsonObject) {

            }
        });
    }


    /**
     * The back button closes this screen.
     */
    @Click
    void btn_left() {
        finish();
    }


    /**
     * Resets to page 1 so the reload replaces the list. Repeated taps flip order between 3 and 4
     * (3 → 4 → 3); from any other order it starts at 3.
     */
    @Click
    void ll_daoshoujia() {
        pageIndex = 1;
        if (order == 3)
            order = 4;
        else
            order = 3;
        // Only the tapped tab gets the theme color, and the other three go back to color_8f; the
        // other three tab handlers follow the same pattern.
        tv_zonghe.setTextColor(getResources().getColor(R.color.color_8f));
        tv_daoshoujia.setTextColor(getResources().getColor(R.color.theme_color));
        tv_xiaoliang.setTextColor(getResources().getColor(R.color.color_8f));
        tv_zuixin.setTextColor(getResources().getColor(R.color.color_8f));
        loadRelaData();

    }

    @Click
    void ll_xiaoliang() {
        pageIndex = 1;
        order = 1;
        tv_zonghe.setTextColor(getResources().getColor(R.color.color_8f));
        tv_daoshoujia.setTextColor(getResources().getColor(R.color.color_8f));
        tv_xiaoliang.setTextColor(getResources().getColor(R.color.theme_color));
        tv_zuixin.setTextColor(getResources().getColor(R.color.color_8f));
        loadRelaData();
    }

    @Click
    void ll_zonghe() {
        pageIndex = 1;
        order = 0;

        tv_zonghe.setTextColor(getResources().getColor(R.color.theme_color));
        tv_daoshoujia.setTextColor(getResources().getColor(R.color.color_8f));
        tv_xiaoliang.setTextColor(getResources().getColor(R.color.color_8f));
        tv_zuixin.setTextColor(getResources().getColor(R.color.color_8f));
        loadRelaData();
    }

    @Click
    void ll_zuixin() {
        pageIndex = 1;
        order = 2;
        tv_zonghe.setTextColor(getResources().getColor(R.color.color_8f));
        tv_daoshoujia.setTextColor(getResources().getColor(R.color.color_8f));
        tv_xiaoliang.setTextColor(getResources().getColor(R.color.color_8f));
        tv_zuixin.setTextColor(getResources().getColor(R.color.theme_color));

        loadRelaData();
    }

    @Click
    void btn_right() {
        // Opens search with status 0 and this screen's typeId, and passes none of the current
        // filters.
        SearchActivity_.intent(this).status(0).typeID(typeId).start();
    }
}
