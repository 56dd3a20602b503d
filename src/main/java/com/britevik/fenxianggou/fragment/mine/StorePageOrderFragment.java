/*
 * Shows one paged, pull-to-refresh list of orders for the type set through setType, and builds it
 * the first time the fragment becomes visible. onFirstUserVisible wires the list, its two click
 * actions and the refresh and load-more listeners, then asks for the first page. getData sends
 * pageIndex, pageSize and type to APIManager.point_order. On success it replaces the list for page
 * 1 or appends later pages, and on failure it takes a later page back. getData and taskResult
 * share taskcount, which keeps the loading dialog up until every request sent has answered.
 */
package com.britevik.fenxianggou.fragment.mine;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;

import com.britevik.fenxianggou.R;
import com.britevik.fenxianggou.activity.mine.LogisticsInformationActivity_;
import com.britevik.fenxianggou.activity.mine.OrderDetailsActivity_;
import com.britevik.fenxianggou.adapter.MyOrderAdapter;
import com.britevik.fenxianggou.api.APIManager;
import com.britevik.fenxianggou.base.fragment.BaseLazyFragment;
import com.britevik.fenxianggou.model.OrderModel;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

@EFragment(R.layout.fragment_order_taobao_page)
public class StorePageOrderFragment extends BaseLazyFragment {
    /**
     * The adapter is built on this same list, so changing it and then calling notifyDataSetChanged
     * updates the rows, and click positions index into it.
     */
    List<OrderModel> orderModels = new ArrayList<>();
    /**
     * Read into every request, so it must be set before the first visible call.
     */
    int type = 0;
    /**
     * Requests sent but not yet answered.
     */
    int taskcount = 0;
    @ViewById
    LRecyclerView rv_home;
    MyOrderAdapter myOrderAdapter;
    private LRecyclerViewAdapter lRecyclerViewAdapter;
    @ViewById
    View no_content;


    @Override
    public void onFirstUserVisible() {
        showDialogLoading();
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        rv_home.setLayoutManager(linearLayoutManager);

        // The row's own action opens logistics for that order, and its string ID is parsed as an
        // int here, so it has to be numeric.
        myOrderAdapter = new MyOrderAdapter(getContext(), orderModels,  R.layout.jifen_all, new MyOrderAdapter.AddressAdapterInterface() {
            @Override
            public void click(int position) {
                Log.e("position",position+"");
                LogisticsInformationActivity_.intent(getContext()).OrderID(Integer.parseInt(orderModels.get(position).getID())).start();
            }
        });
        lRecyclerViewAdapter = new LRecyclerViewAdapter(myOrderAdapter);
        rv_home.setAdapter(lRecyclerViewAdapter);
        // A tap anywhere on a row opens order details, passing the ID as a string.
        lRecyclerViewAdapter.setOnItemClickListener(new com.github.jdsjlzx.interfaces.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                OrderDetailsActivity_.intent(getContext()).orderId(orderModels.get(position).getID()).start();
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
                        getData();
                    }
                }, 3000);

            }
        });

        // The first load uses whatever pageIndex the base class starts with.
        getData();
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
        // type is sent as text, so type 2 goes as "2".
        APIManager.getInstance().point_order(getContext(), pageIndex, pageSize, "" + type, new APIManager.APIManagerInterface.common_list() {
            @Override
            public void Success(Context context, List list) {
                taskResult();
                // Ends the refresh or load-more indicator, and Failure does the same, so neither
                // outcome leaves it spinning.
                rv_home.refreshComplete(pageSize);
                // Page 1 replaces the rows and any later page adds to them.
                if (pageIndex == 1) {
                    orderModels.clear();
                }
                orderModels.addAll(list);
                Log.e("orderModels",""+orderModels.size());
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
                rv_home.refreshComplete(pageSize);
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
     * Only requests sent after this call use the new value.
     */
    public void setType(int type) {
        this.type = type;
    }
}
