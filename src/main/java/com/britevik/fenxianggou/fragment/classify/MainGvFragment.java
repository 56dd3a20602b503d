/*
 * Shows one category's products as a five-column strip of subcategories above a two-column product
 * list, fetched page by page from APIManager.Goods_index. The creator sets the category, type,
 * name, price range and subcategories through the setters before the page is shown. The first time
 * the page becomes visible, onFirstUserVisible builds both lists and asks for page one.
 * Pull-to-refresh, load-more and the four sort tabs change pageIndex or order and then call
 * getData, whose callback replaces the list on page 1 and appends to it otherwise. taskcount keeps
 * the loading dialog up until every outstanding request has answered.
 */
package com.britevik.fenxianggou.fragment.classify;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.britevik.fenxianggou.R;
import com.britevik.fenxianggou.activity.login.LoginActivity_;
import com.britevik.fenxianggou.adapter.GoodsClassifyAdapter;
import com.britevik.fenxianggou.adapter.ProduceAdapter;
import com.britevik.fenxianggou.api.APIManager;
import com.britevik.fenxianggou.base.fragment.BaseLazyFragment;
import com.britevik.fenxianggou.model.ClassifyModel;
import com.britevik.fenxianggou.model.ProduceModel;
import com.britevik.fenxianggou.model.UserModel;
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
import org.json.JSONObject;

/**
 * MainGvFragment_ inflates fragment_goods and binds the view fields and click handlers below.
 */
@EFragment(R.layout.fragment_goods)
public class MainGvFragment extends BaseLazyFragment {

    /**
     * MainGvFragment_.onViewChanged fills these after the view is created, and its onDestroyView
     * sets them back to null; delayed callbacks test rv_list or blankLayout for null to tell
     * whether the page was left.
     */
    @ViewById
    LRecyclerView rv_gv, rv_list;
    @ViewById
    ImageView img_top;
    @ViewById
    LinearLayout ll_zonghe,ll_xiaoliang, ll_zuixin, ll_daoshoujia;
    @ViewById
    TextView tv_daoshoujia, tv_zuixin, tv_xiaoliang, tv_zonghe;
    @ViewById
    View blankLayout;
    GoodsClassifyAdapter goodsClassifyAdapter;
    ProduceAdapter produceAdapter;
    /**
     * Must be set before onFirstUserVisible; the adapter keeps the list it receives there, so a
     * later setChildrenModels call does not reach the strip.
     */
    List<ClassifyModel.ChildrenModel> childrenModels;
    int classid;
    int typeId;
    /**
     * Filters sent unchanged with every Goods_index request; empty unless a setter changed them.
     */
    String name = "";
    String low = "";
    String hign = "";

    /**
     * Shared with ProduceAdapter: getData clears it on page 1 and appends to it otherwise, and the
     * item click handler indexes it by position.
     */
    List<ProduceModel> produceModels = new ArrayList<ProduceModel>();

    private LRecyclerViewAdapter lRecyclerViewAdapter;
    private LRecyclerViewAdapter lRecyclerViewAdapterList;

    /**
     * Sort key sent to the server: the first three tabs set 0, 1 and 2, and the ll_daoshoujia tab
     * alternates between 3 and 4.
     */
    int order = 0;
    /**
     * Item total reported by the last successful response; load-more stops once produceModels
     * holds that many items.
     */
    int TOTAL_COUNTER = 0;

    public MainGvFragment() {
        // Required empty public constructor
    }

    @Override
    public void onFirstUserVisible() {
        showDialogLoading();
        // Five columns for the subcategory strip; the product list further down uses two.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 5);
        gridLayoutManager.setAutoMeasureEnabled(true);
        rv_gv.setLayoutManager(gridLayoutManager);
        goodsClassifyAdapter = new GoodsClassifyAdapter(getContext(), childrenModels, R.layout.item_classify_sub);
        lRecyclerViewAdapter = new LRecyclerViewAdapter(goodsClassifyAdapter);
        rv_gv.setAdapter(lRecyclerViewAdapter);
        // Only the product list takes pull-to-refresh; this strip stays static.
        rv_gv.setPullRefreshEnabled(false);

        GridLayoutManager listLayoutManager = new GridLayoutManager(getContext(), 2);
        rv_list.setLayoutManager(listLayoutManager);
        produceAdapter = new ProduceAdapter(getContext(), produceModels, R.layout.item_trade);
        lRecyclerViewAdapterList = new LRecyclerViewAdapter(produceAdapter);
        rv_list.setAdapter(lRecyclerViewAdapterList);
        rv_list.setFooterViewColor(R.color.colorAccent, R.color.qian_color, android.R.color.transparent);
        rv_list.setFooterViewHint("拼命加载中", "已加载完全部商品", "网络不给力啊");
        lRecyclerViewAdapterList.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A visitor who is not logged in goes to the login screen instead of the product.
                if (!UserModel.isLogin(getContext())) {
                    LoginActivity_.intent(getContext()).start();
                } else {
                    // The clicked position indexes produceModels directly, the same list the
                    // adapter draws from.
                    jumpToTaobaoWithModel(getActivity(), produceModels.get(position));
                }
            }
        });

        rv_list.setRefreshProgressStyle(4);
        rv_list.setLoadingMoreProgressStyle(4);

        rv_list.setPullRefreshEnabled(true);

        rv_list.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Runs two seconds after the pull, so the views may be gone by the time it fires.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (rv_list == null) return; // the page was left meanwhile

                        // Going back to page 1 makes the next successful answer clear
                        // produceModels instead of appending to it.
                        pageIndex = 1;
                        rv_list.refreshComplete(pageSize);
                        getData();
                    }
                }, 2000);
            }
        });


        rv_list.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // For example, with 20 items loaded and a count of 45 another page is fetched;
                // with 45 of 45 the footer switches to its no-more state.
                if (produceModels.size() < TOTAL_COUNTER) {
                    // loading more
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (rv_list == null) return; // the page was left meanwhile
                            // If the request fails, getData takes this increment back, so the next
                            // load-more asks for the same page again.
                            pageIndex++;
                            getData();
                            rv_list.refreshComplete(pageSize);
                        }
                    }, 2000);
                } else {
                    //the end
                    rv_list.setNoMore(true);
                }
            }
        });

        rv_list.setLScrollListener(new LRecyclerView.LScrollListener() {
            @Override
            public void onScrollUp() {
            }

            @Override
            public void onScrollDown() {
            }

            @Override
            public void onScrolled(int distanceX, int distanceY) {
                // A jump-to-top button appears when one scroll step moves further than the first
                // value returned by DeviceUtils.getScreenSize.
                int all_height = DeviceUtils.getScreenSize(getActivity())[0];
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


        // Fetches the first page with the filters and order as they stand now.
        getData();
    }

    @Override
    public void onUserVisible() {

    }

    @Click
    void img_top() {
        rv_list.smoothScrollToPosition(0);
    }

    /**
     * Counts getData requests not yet answered.
     */
    int taskcount = 0;

    /**
     * Counts one answered request off; the dialog is hidden once none is left.
     */
    void taskResult() {
        // For example, with two requests in flight the first answer brings the count to 1 and the
        // dialog stays; the second brings it to 0 and hides it.
        taskcount--;
        if (taskcount == 0) {
            hideProgressDialog();
        }
    }

    /**
     * Each response runs taskResult, whether it succeeds or fails. A failure leaves the list and
     * TOTAL_COUNTER unchanged and takes a failed load-more page back.
     */
    void getData() {
        // The count goes up before the request is sent, so the dialog stays up until this
        // request's callback counts it off.
        taskcount++;
        APIManager.getInstance().Goods_index(getContext(), classid + "", typeId + "", pageIndex, pageSize, order, name, low, hign, new APIManager.APIManagerInterface.common_list_and_count() {
            @Override
            public void Success(Context context, List list, int count) {
                if (blankLayout == null) { // the page was left meanwhile
                    // The request is still counted off here; returning without it would leave
                    // taskcount above zero and keep the dialog from hiding.
                    taskResult();
                    return;
                }
                // Page 1 replaces the list, which covers refresh and a tab change; any later page
                // is appended.
                if (pageIndex == 1) {
                    produceModels.clear();
                }
                produceModels.addAll(list);
                TOTAL_COUNTER = count;
                // The blank view appears only when the combined list is empty after this answer.
                if (produceModels.size() > 0) {
                    blankLayout.setVisibility(View.GONE);
                } else {
                    blankLayout.setVisibility(View.VISIBLE);
                }
                produceAdapter.notifyDataSetChanged();
                taskResult();
            }

            @Override
            public void Failure(Context context, JSONObject response) {
                // A failed load-more page is taken back so it can be retried; a page-1 failure
                // leaves pageIndex unchanged.
                if (pageIndex > 1) pageIndex--;
                taskResult();
            }
        });
    }

    @Click
    void ll_zonghe() {
        // Each tab resets to page 1, highlights its own label in theme_color, greys the other
        // three and reloads.
        pageIndex = 1;
        order = 0;
        tv_zonghe.setTextColor(getResources().getColor(R.color.theme_color));
        tv_daoshoujia.setTextColor(getResources().getColor(R.color.color_8f));
        tv_xiaoliang.setTextColor(getResources().getColor(R.color.color_8f));
        tv_zuixin.setTextColor(getResources().getColor(R.color.color_8f));
        getData();
    }

    @Click
    void ll_xiaoliang() {
        pageIndex = 1;
        order = 1;
        tv_zonghe.setTextColor(getResources().getColor(R.color.color_8f));
        tv_daoshoujia.setTextColor(getResources().getColor(R.color.color_8f));
        tv_xiaoliang.setTextColor(getResources().getColor(R.color.theme_color));
        tv_zuixin.setTextColor(getResources().getColor(R.color.color_8f));
        getData();
    }

    @Click
    void ll_zuixin() {
        pageIndex = 1;
        order = 2;
        tv_zonghe.setTextColor(getResources().getColor(R.color.color_8f));
        tv_daoshoujia.setTextColor(getResources().getColor(R.color.color_8f));
        tv_xiaoliang.setTextColor(getResources().getColor(R.color.color_8f));
        tv_zuixin.setTextColor(getResources().getColor(R.color.theme_color));
        getData();
    }


    @Click
    void ll_daoshoujia() {
        pageIndex = 1;
        // Repeated taps toggle the order: 3 becomes 4 and 4 becomes 3, while any other current
        // order starts at 3.
        if (order == 3) {
            order = 4;
        } else {
            order = 3;
        }
        tv_zonghe.setTextColor(getResources().getColor(R.color.color_8f));
        tv_daoshoujia.setTextColor(getResources().getColor(R.color.theme_color));
        tv_xiaoliang.setTextColor(getResources().getColor(R.color.color_8f));
        tv_zuixin.setTextColor(getResources().getColor(R.color.color_8f));
        getData();
    }

    public List<ClassifyModel.ChildrenModel> getChildrenModels() {
        return childrenModels;
    }

    public void setChildrenModels(List<ClassifyModel.ChildrenModel> childrenModels) {
        this.childrenModels = childrenModels;
    }

    public int getClassid() {
        return classid;
    }

    /**
     * The next getData call reads these values; classid and typeId are sent as decimal strings, so
     * 12 becomes "12".
     */
    public void setClassid(int classid) {
        this.classid = classid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public String getLow() {
        return low;
    }

    public void setLow(String low) {
        this.low = low;
    }

    public String getHign() {
        return hign;
    }

    public void setHign(String hign) {
        this.hign = hign;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }
}
