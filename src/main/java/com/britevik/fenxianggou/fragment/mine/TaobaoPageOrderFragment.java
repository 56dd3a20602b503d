/*
 * Shows one paged, pull-to-refresh list of TaoBaoOrderModel orders for the type set through
 * setType, which TaobaoOrderFragment sets to the tab position. onFirstUserVisible wires the list,
 * the row tap that opens TaoBao order details and the refresh and load-more listeners, then asks
 * APIManager.order_index for the first page. Success replaces the list for page 1 or appends later
 * pages, and Failure takes a later page back. The refresh and load-more indicators are ended in
 * the delayed runnables, before each request is sent, not in the callbacks. getData and taskResult
 * share taskcount so the loading dialog stays up until every request sent has answered.
 */
package com.britevik.fenxianggou.fragment.mine;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.britevik.fenxianggou.R;
import com.britevik.fenxianggou.activity.mine.TaoBaoOrderDetailsActivity_;
import com.britevik.fenxianggou.adapter.TaoBaoOrderAdapter;
import com.britevik.fenxianggou.api.APIManager;
import com.britevik.fenxianggou.base.fragment.BaseLazyFragment;
import com.britevik.fenxianggou.model.TaoBaoOrderModel;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.page.AlibcMyOrdersPage;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

@EFragment(R.layout.fragment_order_taobao_page)
public class TaobaoPageOrderFragment extends BaseLazyFragment {
    /**
     * The adapter is built on this same list, so changing it and then calling notifyDataSetChanged
     * updates the rows, and tap positions index into it.
     */
    List<TaoBaoOrderModel> orderModels = new ArrayList<>();
    /**
     * Set to the tab position before the page is shown, and read into every request.
     */
    int type = 0;
    /**
     * Requests sent but not yet answered.
     */
    int taskcount = 0;
    @ViewById
    LRecyclerView rv_home;
    TaoBaoOrderAdapter myOrderAdapter;
    private LRecyclerViewAdapter lRecyclerViewAdapter;
    @ViewById
    View no_content;

    private AlibcShowParams alibcShowParams;
    private Map<String, String> exParams;
    private int orderType = 0;

    @Override
    public void onFirstUserVisible() {
        showDialogLoading();
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        rv_home.setLayoutManager(linearLayoutManager);

        myOrderAdapter = new TaoBaoOrderAdapter(getContext(), orderModels,  R.layout.activity_my_order_item);
        lRecyclerViewAdapter = new LRecyclerViewAdapter(myOrderAdapter);
        rv_home.setAdapter(lRecyclerViewAdapter);
        // A tap on a row opens TaoBao order details using that row's string ID.
        lRecyclerViewAdapter.setOnItemClickListener(new com.github.jdsjlzx.interfaces.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                TaoBaoOrderDetailsActivity_.intent(getContext()).orderId(orderModels.get(position).getID()).start();
            }
        });
        rv_home.setRefreshProgressStyle(4);
        rv_home.setLoadingMoreProgressStyle(4);

        rv_home.setPullRefreshEnabled(true);


        // Waits 3000 ms on a Handler of the calling thread, then goes back to page 1, which
        // Success clears before it adds rows.
        rv_home.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pageIndex = 1;
                        // The indicator is ended here, before the request is sent, and the
                        // callbacks below never touch it.
                        rv_home.refreshComplete(pageSize);
                        getData();
                    }
                }, 3000);

            }
        });
        // Moves to the next page after the same delay, and Failure moves it back.
        rv_home.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pageIndex++;
                        // Ends the load-more footer before the next page is asked for.
                        rv_home.refreshComplete(pageSize);
                        getData();
                    }
                }, 3000);

            }
        });

        // The first load uses whatever pageIndex the base class starts with.
        getData();
    }


    /**
     * 我的已买到的宝贝
     */
    public void AlibcMyOrders(int orderType, boolean isShowTransOrder) {
        AlibcMyOrdersPage page = new AlibcMyOrdersPage(orderType, isShowTransOrder);
    }
    @Override
    public void onUserVisible() {
    }

    /**
     * getData raises the counter once per request and each result lowers it. The dialog is hidden
     * when the last request outstanding ends.
     */
    void taskResult() {
        // With two requests out, taskcount is 2: the first result sees 2 and leaves 1, and the
        // second sees 1, hides the dialog and leaves 0.
        if (taskcount == 1) {
            hideProgressDialog();
        }
        taskcount--;
    }

    void getData() {
        taskcount++;
        // type is sent as text, so tab 1 asks for "1".
        APIManager.getInstance().order_index(getContext(), pageIndex, pageSize, "" + type, new APIManager.APIManagerInterface.common_list() {
            @Override
            public void Success(Context context, List list) {
                taskResult();
                // Page 1 replaces the rows and any later page adds to them.
                if (pageIndex == 1) {
                    orderModels.clear();
                }
                orderModels.addAll(list);
                myOrderAdapter.notifyDataSetChanged();
                // The empty view depends on the whole list, so an empty later page keeps the
                // earlier rows and hides it.
                if (orderModels.size() == 0) {
                    no_content.setVisibility(View.VISIBLE);
                } else {
                    no_content.setVisibility(View.GONE);
                }
            }

            @Override
            public void Failure(Context context, JSONObject jsonObject) {
                taskResult();
                // A failed later page is taken back, so the next load-more asks for it again.
                if (pageIndex > 1) {
                    pageIndex--;
                }
            }
        });

    }

    public int getType() {
        return type;
    }

    /**
     * Only requests sent after this call use the new value, so it must be set before the first
     * visible call to affect the first load.
     */
    public void setType(int type) {
        this.type = type;
    }
}
