/*
 * Shows IntegralModel rows fetched from Home_Money_index in a pull-to-refresh list, and opens a
 * detail screen for a tapped row. onFirstUserVisible builds the LRecyclerView by wrapping an
 * IntegralAdapter in an LRecyclerViewAdapter, wires the click and refresh handlers, then calls
 * getData. getData empties integralModels, requests the rows for type, and on success refills the
 * same list the adapter was given, so the adapter must exist before getData first runs. The blank
 * layout and its retry listener handle an empty or failed result.
 */
package com.britevik.fenxianggou.fragment.mine;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.britevik.common.BlankViewDisplay;
import com.britevik.fenxianggou.R;
import com.britevik.fenxianggou.activity.mine.FanLiDetailsActivity_;
import com.britevik.fenxianggou.adapter.IntegralAdapter;
import com.britevik.fenxianggou.api.APIManager;
import com.britevik.fenxianggou.base.fragment.BaseLazyFragment;
import com.britevik.fenxianggou.model.IntegralModel;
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

@EFragment(R.layout.fragment_order_account)
public class AccountDetailsFragment extends BaseLazyFragment{
    @ViewById
    LRecyclerView rv_home;
    private LRecyclerViewAdapter lRecyclerViewAdapter;
    @ViewById
    View blankLayout;
    /**
     * Sent to Home_Money_index as a string and passed on to the detail screen. Defaults to 0.
     */
    int type = 0;

    @Override
    public void onFirstUserVisible() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        rv_home.setLayoutManager(linearLayoutManager);
        // The adapter receives integralModels, the same list that getData clears and refills
        // before each notifyDataSetChanged.
        integralAdapter = new IntegralAdapter(getContext(), integralModels,R.layout.integral_item  , 2);
        lRecyclerViewAdapter = new LRecyclerViewAdapter(integralAdapter);
        rv_home.setAdapter(lRecyclerViewAdapter);
        lRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position is used directly as an index into integralModels, and the detail screen
                // gets that row's ID together with this fragment's type.
                FanLiDetailsActivity_.intent(getContext()).integral_id(integralModels.get(position).getID()).type(type).start();
            }
        });
        rv_home.setRefreshProgressStyle(4);
        rv_home.setLoadingMoreProgressStyle(4);
        rv_home.setPullRefreshEnabled(true);
        rv_home.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The reset and reload wait 3000 ms. The Handler is created here, so run()
                // executes on the thread that called onRefresh.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The page goes back to 1 before refreshComplete and the reload.
                        pageIndex = 1;
                        rv_home.refreshComplete(pageSize);
                        getData();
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
                        pageIndex++;
                        rv_home.refreshComplete(pageSize);

                    }
                }, 3000);
            }
        });
        // The first load comes last because getData immediately notifies integralAdapter, which is
        // only assigned above.
        getData();
    }

    @Override
    public void onUserVisible() {

    }
    List<IntegralModel> integralModels = new ArrayList<>();
    IntegralAdapter integralAdapter;
    void getData() {
        // Clearing and notifying before the request empties the screen while the dialog is up, so
        // a reload never shows old rows beside new ones.
        integralModels.clear();
        integralAdapter.notifyDataSetChanged();
        showDialogLoading();
        APIManager.getInstance().Home_Money_index(getContext(), ""+type, new APIManager.APIManagerInterface.common_list() {
            @Override
            public void Success(Context context, List list) {
                hideProgressDialog();
                // The rows are appended to the list that was emptied at the start of this getData
                // call.
                integralModels.addAll(list);
                integralAdapter.notifyDataSetChanged();
                // setBlank receives the row count, true for success, the layout and onClickRetry,
                // so a successful reply with zero rows reaches it as count 0.
                BlankViewDisplay.setBlank(integralModels.size(),AccountDetailsFragment.this,true,blankLayout,onClickRetry);
            }

            @Override
            public void Failure(Context context, JSONObject jsonObject) {
                hideProgressDialog();
                // Nothing was added since the clear at the start of getData, so setBlank normally
                // gets 0 here, with false.
                BlankViewDisplay.setBlank(integralModels.size(),AccountDetailsFragment.this,false,blankLayout,onClickRetry);
            }
        });
    }
    /**
     * Retry from the blank view reruns the whole cycle of clear, dialog and request.
     */
    View.OnClickListener onClickRetry=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            getData();
        }
    };

    public int getType() {
        return type;
    }

    /**
     * Takes effect on the next getData or row click, so set it before onFirstUserVisible for the
     * first load to use it.
     */
    public void setType(int type) {
        this.type = type;
    }
}
