/*
 * Lists TaoBaoOrderModel orders page by page from order_index, filtered by type, with
 * pull-to-refresh and load-more. onFirstUserVisible shows the loading dialog, builds the list
 * around an OrderAdapter and calls getData. Each getData raises taskcount and each reply lowers it
 * through taskResult, which closes the dialog when the last reply arrives. pageIndex decides
 * whether a successful reply replaces the rows (page 1) or is appended to them, and Failure rolls
 * it back.
 */
package com.britevik.fenxianggou.fragment.mine;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.britevik.fenxianggou.R;
import com.britevik.fenxianggou.adapter.OrderAdapter;
import com.britevik.fenxianggou.api.APIManager;
import com.britevik.fenxianggou.base.fragment.BaseLazyFragment;
import com.britevik.fenxianggou.model.TaoBaoOrderModel;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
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
public class PendingOrderFragment extends BaseLazyFragment {
    @ViewById
    LRecyclerView rv_home;
    private LRecyclerViewAdapter lRecyclerViewAdapter;
    @ViewById
    View no_content;
    @Override
    public void onFirstUserVisible() {
        // The dialog is shown only once, here. taskResult hides it when no request is left
        // outstanding.
        showDialogLoading();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        rv_home.setLayoutManager(linearLayoutManager);
        // OrderAdapter is bound to orderModels, which Success edits in place before calling
        // notifyDataSetChanged.
        myOrderAdapter = new OrderAdapter(getContext(), orderModels,R.layout.order_item  );
        lRecyclerViewAdapter = new LRecyclerViewAdapter(myOrderAdapter);
        rv_home.setAdapter(lRecyclerViewAdapter);
        lRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

            }
        });
        rv_home.setRefreshProgressStyle(4);
        rv_home.setLoadingMoreProgressStyle(4);
        rv_home.setPullRefreshEnabled(true);
        rv_home.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Resetting to page 1 before getData makes Success clear orderModels
                        // instead of appending to it.
                        pageIndex = 1;
                        rv_home.refreshComplete(pageSize);
                        getData();
                    }
                }, 3000);  //refresh data here
            }
        });
        rv_home.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // order_index receives the new number. For example, with page 1 shown,
                        // load-more requests page 2 and Success appends it.
                        pageIndex++;
                        rv_home.refreshComplete(pageSize);
                        getData();
                    }
                }, 3000);  //refresh data here
            }
        });
        getData();
    }

    /**
     * Counts one request down and hides the dialog when it was the last one outstanding.
     */
    void taskResult() {
        // With two requests in flight, taskcount is 2. The first reply only lowers it to 1; the
        // second finds 1, hides the dialog and leaves 0.
        if (taskcount == 1) {
            hideProgressDialog();
        }
        taskcount--;
    }

    @Override
    public void onUserVisible() {

    }
    List<TaoBaoOrderModel> orderModels = new ArrayList<>();
    OrderAdapter myOrderAdapter;
    /**
     * Filter sent to order_index as a string, 0 until setType is called.
     */
    int type = 0;
    int taskcount = 0;

    void getData() {
        // The count goes up before the call so that taskResult can pair each reply with a request.
        taskcount ++;
        // pageIndex and pageSize are inherited fields, and type is sent as a string, for example
        // "0".
        APIManager.getInstance().order_index(getContext(), pageIndex, pageSize, "" + type, new APIManager.APIManagerInterface.common_list() {
            @Override
            public void Success(Context context, List list) {
                // taskResult runs first, so the dialog closes before the rows are updated.
                taskResult();
                // Page 1 replaces the list and any other page appends, so a refresh does not
                // duplicate rows.
                if (pageIndex == 1) orderModels.clear();
                orderModels.addAll(list);
                myOrderAdapter.notifyDataSetChanged();
                // no_content depends on the whole list, not just this page, so an empty later page
                // keeps the earlier rows visible.
                if (orderModels.size() == 0){
                    no_content.setVisibility(View.VISIBLE);
                }else {
                    no_content.setVisibility(View.GONE);
                }

            }

            @Override
            public void Failure(Context context, JSONObject jsonObject) {
                // Failure leaves the rows and no_content as they were. A failed later page is taken
                // back, so the next load-more asks for it again.
                taskResult();
                if (pageIndex > 1) pageIndex--;

            }
        });
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
