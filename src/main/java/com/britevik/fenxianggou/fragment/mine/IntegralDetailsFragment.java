/*
 * Lists IntegralModel rows from Home_points for the current type, with pull-to-refresh, and opens
 * CapitalDetailsActivity_ for a tapped row. Setup happens once in onFirstUserVisible, which binds
 * an IntegralAdapter to integralModels through an LRecyclerViewAdapter before the first getData
 * call. Each getData clears the shared list, shows the loading dialog and refills the list from
 * the reply. setBlank then shows or hides blankLayout, and its retry listener calls getData again.
 */
package com.britevik.fenxianggou.fragment.mine;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.britevik.common.BlankViewDisplay;
import com.britevik.fenxianggou.R;
import com.britevik.fenxianggou.activity.mine.CapitalDetailsActivity_;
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
public class IntegralDetailsFragment extends BaseLazyFragment {
    @ViewById
    LRecyclerView rv_home;
    private LRecyclerViewAdapter lRecyclerViewAdapter;
    @ViewById
    View blankLayout;
    /**
     * Sent to Home_points as a string, so 0 becomes "0". Unlike the account list, it is not passed
     * to the detail screen.
     */
    int type = 0;

    @Override
    public void onFirstUserVisible() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        rv_home.setLayoutManager(linearLayoutManager);
        // The trailing 1 is passed to IntegralAdapter where the account list passes 2. The same
        // row layout serves both.
        integralAdapter = new IntegralAdapter(getContext(), integralModels, R.layout.integral_item, 1);
        lRecyclerViewAdapter = new LRecyclerViewAdapter(integralAdapter);
        rv_home.setAdapter(lRecyclerViewAdapter);
        lRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The row index from the click is used directly on integralModels, and only the
                // row's ID goes to the detail screen.
                CapitalDetailsActivity_.intent(getContext()).integral_id(integralModels.get(position).getID()).start();
            }
        });
        rv_home.setRefreshProgressStyle(4);
        rv_home.setLoadingMoreProgressStyle(4);
        rv_home.setPullRefreshEnabled(true);
        rv_home.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh work is delayed 3000 ms on a Handler bound to the calling thread's
                // looper.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Resetting to page 1 comes before refreshComplete and the reload that
                        // follows it.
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
        // Called after integralAdapter is assigned, because getData notifies it before sending the
        // request.
        getData();
    }

    @Override
    public void onUserVisible() {

    }

    List<IntegralModel> integralModels = new ArrayList<>();
    IntegralAdapter integralAdapter;

    void getData() {
        // Emptying and notifying first clears the visible rows while the request is pending.
        integralModels.clear();
        integralAdapter.notifyDataSetChanged();
        showDialogLoading();
        APIManager.getInstance().Home_points(getContext(), "" + type, new APIManager.APIManagerInterface.common_list() {
            @Override
            public void Success(Context context, List list) {
                hideProgressDialog();
                // The reply fills the list that was cleared at the start of this call.
                integralModels.addAll(list);
                integralAdapter.notifyDataSetChanged();
                // true marks success, so zero rows here is the empty-result case rather than an
                // error.
                BlankViewDisplay.setBlank(integralModels.size(), IntegralDetailsFragment.this, true, blankLayout, onClickRetry);
            }

            @Override
            public void Failure(Context context, JSONObject jsonObject) {
                hideProgressDialog();
                // With false, setBlank gets the count left after the clear, normally 0, plus
                // onClickRetry to try again.
                BlankViewDisplay.setBlank(integralModels.size(), IntegralDetailsFragment.this, false, blankLayout, onClickRetry);
            }
        });
    }

    /**
     * Retrying repeats the full getData sequence, including the clear and the dialog.
     */
    View.OnClickListener onClickRetry = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            getData();
        }
    };

    public int getType() {
        return type;
    }

    /**
     * Used by the next getData, so it must be set before onFirstUserVisible for the first request
     * to use it.
     */
    public void setType(int type) {
        this.type = type;
    }
}
