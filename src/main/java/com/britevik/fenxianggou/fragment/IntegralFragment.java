/*
 * Shows points-exchange goods in a two-column list under a header of sort tabs, with
 * pull-to-refresh, paging and a back-to-top button. onFirstUserVisible registers with EventBus,
 * shows the loading dialog, wires the adapter, header and listeners, then makes the first
 * loadRelaData call. Every load reads the shared pageIndex and order fields: page 1 replaces
 * produceModels, later pages append, and TOTAL_COUNTER from each answer decides whether load-more
 * may go on. taskcount pairs each request with its answer so the dialog hides only when none is
 * pending. onDestroy unregisters, and a GoBack event with status 90 sends the host to its home
 * page.
 */
package com.britevik.fenxianggou.fragment;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.britevik.fenxianggou.R;
import com.britevik.fenxianggou.activity.MainActivity;
import com.britevik.fenxianggou.activity.SearchActivity_;
import com.britevik.fenxianggou.activity.mall.MallDetailsActivity_;
import com.britevik.fenxianggou.adapter.MallProduceAdapter;
import com.britevik.fenxianggou.api.APIManager;
import com.britevik.fenxianggou.base.fragment.BaseLazyFragment;
import com.britevik.fenxianggou.event.GoBack;
import com.britevik.fenxianggou.model.MallProduceModel;
import com.britevik.fenxianggou.utils.DeviceUtils;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

@EFragment(R.layout.fragment_integral)
public class IntegralFragment extends BaseLazyFragment {

    @ViewById
    LRecyclerView rv_home;

    private LRecyclerViewAdapter lRecyclerViewAdapter;
    /**
     * Backing list shared with MallProduceAdapter and read by the item click handler; Success
     * clears it on page 1 and appends to it otherwise.
     */
    List<MallProduceModel> produceModels = new ArrayList<>();
    @ViewById
    LinearLayout ll;
    @ViewById
    View blankLayout;
    @ViewById
    ImageView img_top;
    MallProduceAdapter mallProduceAdapter;

    @Override
    public void onFirstUserVisible() {
        // Unregistering first and registering only when absent leaves exactly one registration,
        // even if this runs again.
        EventBus.getDefault().unregister(this);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // 1、准备数据
        showDialogLoading();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        rv_home.setLayoutManager(gridLayoutManager);
        // 3、准备adapter
        mallProduceAdapter = new MallProduceAdapter(getContext(), produceModels, R.layout.item_integral_trade);

        lRecyclerViewAdapter = new LRecyclerViewAdapter(mallProduceAdapter);

        LinearLayout ll_click = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.fragment_integral_head, null, false);
        // Must run before the header is added, because it fills the tab fields that the tab click
        // handlers later read.
        findByLL(ll_click);
        // 添加头部
        lRecyclerViewAdapter.addHeaderView(ll_click);

        rv_home.setAdapter(lRecyclerViewAdapter);
        rv_home.setFooterViewColor(R.color.colorAccent, R.color.qian_color, android.R.color.transparent);
        rv_home.setFooterViewHint("拼命加载中", "已加载完全部商品", "网络不给力啊");
        lRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Opens the detail page for the item at the clicked position, taking its id from
                // produceModels.
                MallDetailsActivity_.intent(getContext()).mall_id(produceModels.get(position).getID()).start();
            }
        });
        rv_home.setRefreshProgressStyle(4);

        rv_home.setLoadingMoreProgressStyle(4);
        rv_home.setPullRefreshEnabled(true);
        rv_home.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // After 2 seconds, resets to page 1 so the next Success replaces the list, starts
                // the load, and ends the refresh spinner right after starting it rather than on
                // the answer.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        if (rv_home == null) return; // the page was left meanwhile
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
                // Continues only while fewer items are held than the last reported total. Example:
                // with 20 per page and a total of 45, loads happen at 20 and 40 held items, and at
                // 45 the list is marked as having no more.
                if (produceModels.size() < TOTAL_COUNTER) {

                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            if (rv_home == null) return; // the page was left meanwhile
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
        rv_home.setLScrollListener(new LRecyclerView.LScrollListener() {
            @Override
            public void onScrollUp() {

            }

            @Override
            public void onScrollDown() {
            }

            @Override
            public void onScrolled(int distanceX, int distanceY) {
                // 滚动超过一屏宽度时显示回到顶部按钮
                int all_height = DeviceUtils.getScreenSize(getActivity())[0];
                // The top button appears once the list has scrolled past the first value from
                // DeviceUtils.getScreenSize and hides again above it.
                if (distanceY > all_height) {
                    img_top.setVisibility(View.VISIBLE);
                } else {
                    img_top.setVisibility(View.GONE);
                }

            }

            @Override
            public void onScrollStateChanged(int state) {
            }
        });
        loadRelaData();
    }

    @Override
    public void onUserVisible() {
    }

    /**
     * taskcount counts loadRelaData requests not yet answered. TOTAL_COUNTER is the item total
     * from the latest Success.
     */
    int taskcount = 0;
    int TOTAL_COUNTER = 0;

    @Click
    void img_top() {
        rv_home.smoothScrollToPosition(0);
    }

    /**
     * Counts one answered request off and hides the dialog once none is left. Example: a first
     * load and a tab tap before it answers go 2, 1, then 0 and hide.
     */
    void taskResult() {
        taskcount--;
        if (taskcount == 0) {
            hideProgressDialog();

        }
    }

    /**
     * Sort code sent to point_index. The header tabs set it to 1, 2, 4, 5 or 6 and reset pageIndex
     * before reloading.
     */
    int order = 1;
    void loadRelaData() {
        // Counted before the request so that taskResult, which runs on every Success and Failure
        // path, brings the count back to zero.
        taskcount++;
        APIManager.getInstance().point_index(getContext(), "", "", pageIndex, pageSize, order, "", new APIManager.APIManagerInterface.common_list_and_count() {

            @Override
            public void Success(Context context, List list, int count) {
                if (ll == null) { // the page was left meanwhile
                    taskResult();
                    return;
                }

                // Page 1 means the first load, a refresh or a tab change, so the old items are
                // dropped before the new ones are added.
                if (pageIndex == 1) {

                    produceModels.clear();
                }
                produceModels.addAll(list);
                // Overwritten by every answer, so load-more compares against the latest total.
                TOTAL_COUNTER = count;

                mallProduceAdapter.notifyDataSetChanged();
                // ll works as an empty-state view: it is shown when nothing was loaded and hidden
                // otherwise.
                if (produceModels.size() > 0) {
                    ll.setVisibility(View.GONE);
                } else {
                    ll.setVisibility(View.VISIBLE);
                }
                taskResult();
            }

            @Override
            public void Failure(Context context, JSONObject response) {
                // A failed page still counts off so the dialog does not stay open; the list is
                // left as it was.
                taskResult();
            }
        });

    }


    /**
     * Header tab containers and labels, which stay null until findByLL fills them from the
     * inflated header.
     */
    LinearLayout ll_daoshoujia;
    LinearLayout ll_xiaoliang;
    LinearLayout ll_zonghe;
    LinearLayout ll_zuixin;
    TextView tv_daoshoujia;
    TextView tv_xiaoliang;
    TextView tv_zonghe;
    TextView tv_zuixin;

    /**
     * Finds the sort tabs in the inflated header and attaches their click handlers.
     */
    void findByLL(LinearLayout header) {
        ll_daoshoujia = (LinearLayout) header.findViewById(R.id.ll_daoshoujia);
        ll_xiaoliang = (LinearLayout) header.findViewById(R.id.ll_xiaoliang);
        ll_zonghe = (LinearLayout) header.findViewById(R.id.ll_zonghe);
        ll_zuixin = (LinearLayout) header.findViewById(R.id.ll_zuixin);
        tv_daoshoujia = (TextView) header.findViewById(R.id.tv_daoshoujia);
        tv_xiaoliang = (TextView) header.findViewById(R.id.tv_xiaoliang);
        tv_zonghe = (TextView) header.findViewById(R.id.tv_zonghe);
        tv_zuixin = (TextView) header.findViewById(R.id.tv_zuixin);
        // Replaces the labels of the shared header layout with points-specific text.
        tv_xiaoliang.setText("兑换热度");
        tv_zuixin.setText("当前可兑换");
        tv_daoshoujia.setText("积分");

        ll_daoshoujia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageIndex = 1;
                // Tapping the points tab again flips between order 4 and 5, and coming from any
                // other tab it starts at 4. Example: from 1, a tap gives 4, the next gives 5, the
                // next gives 4.
                if (order == 4) {
                    order = 5;
                } else {
                    order = 4;
                }
                // Each tab tap paints its own label with theme_color and the other three with
                // color_8f.
                tv_zonghe.setTextColor(getResources().getColor(R.color.color_8f));
                tv_daoshoujia.setTextColor(getResources().getColor(R.color.theme_color));
                tv_xiaoliang.setTextColor(getResources().getColor(R.color.color_8f));
                tv_zuixin.setTextColor(getResources().getColor(R.color.color_8f));
                loadRelaData();

            }
        });
        ll_xiaoliang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageIndex = 1;
                order = 2;
                tv_zonghe.setTextColor(getResources().getColor(R.color.color_8f));
                tv_daoshoujia.setTextColor(getResources().getColor(R.color.color_8f));
                tv_xiaoliang.setTextColor(getResources().getColor(R.color.theme_color));
                tv_zuixin.setTextColor(getResources().getColor(R.color.color_8f));
                loadRelaData();
            }
        });
        ll_zonghe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageIndex = 1;
                order = 1;
                tv_zonghe.setTextColor(getResources().getColor(R.color.theme_color));
                tv_daoshoujia.setTextColor(getResources().getColor(R.color.color_8f));
                tv_xiaoliang.setTextColor(getResources().getColor(R.color.color_8f));
                tv_zuixin.setTextColor(getResources().getColor(R.color.color_8f));
                loadRelaData();
            }
        });
        ll_zuixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageIndex = 1;
                order = 6;
                tv_zonghe.setTextColor(getResources().getColor(R.color.color_8f));
                tv_daoshoujia.setTextColor(getResources().getColor(R.color.color_8f));
                tv_xiaoliang.setTextColor(getResources().getColor(R.color.color_8f));
                tv_zuixin.setTextColor(getResources().getColor(R.color.theme_color));
                loadRelaData();
            }
        });
    }


    @Click
    void edit_search() {
        // Both the search box and the filter button open the search screen with status 1.
        SearchActivity_.intent(this).status(1).start();
    }

    @Click
    void btn_screen() {
        SearchActivity_.intent(this).status(1).start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("onDestroy", "onDestroy");
        // Balances the register in onFirstUserVisible so the bus stops delivering events to a
        // destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GoBack messageEvent) {
        // Status 90 asks the host to switch to its home page. The cast requires the fragment to be
        // hosted by MainActivity.
        if (messageEvent.getStatus() == 90) {
            MainActivity mainActivity = (MainActivity) getActivity();
            mainActivity.pushHome();
        }

    }
}
