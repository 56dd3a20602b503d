/*
 * Shows the details of one points record, whose ID arrives as the integral_id extra. getData
 * fetches an IntegralModel and turns it into label/value CapitalDetailsModel rows, which
 * CapitalDetailsAdapter renders in an LRecyclerView. The refresh and load-more gestures do not
 * fetch again; they only stop their spinners after a delay.
 */
package com.britevik.fenxianggou.activity.mine;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.ImageButton;
import android.widget.TextView;

import com.britevik.fenxianggou.R;
import com.britevik.fenxianggou.adapter.CapitalDetailsAdapter;
import com.britevik.fenxianggou.api.APIManager;
import com.britevik.fenxianggou.base.activity.BaseActivity;
import com.britevik.fenxianggou.model.CapitalDetailsModel;
import com.britevik.fenxianggou.model.IntegralModel;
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

@EActivity(R.layout.activity_capital_details)
public class CapitalDetailsActivity extends BaseActivity {
    /**
     * Required by getData, which sends it unchanged as the record ID.
     */
    @Extra
    String integral_id;
    @ViewById
    ImageButton btn_left;
    @ViewById
    TextView tv_title;
    @ViewById
    LRecyclerView rv_home;
    List<CapitalDetailsModel> capitalDetailsModels = new ArrayList<>();
    private LRecyclerViewAdapter lRecyclerViewAdapter;
    CapitalDetailsAdapter capitalDetailsAdapter;
    /**
     * Holds the last fetched record; only the rows built from it are displayed.
     */
    IntegralModel integralModel;

    @AfterViews
    void init() {
        tv_title.setText("积分详情");
        // The response callback uses capitalDetailsAdapter, which is assigned further down in this
        // method, so this call relies on the callback running after init returns.
        getData();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rv_home.setLayoutManager(linearLayoutManager);

        // The adapter wraps the same list that getData fills, so notifyDataSetChanged picks up the
        // new rows.
        capitalDetailsAdapter = new CapitalDetailsAdapter(this, capitalDetailsModels, R.layout.activity_capital_details_item);
        lRecyclerViewAdapter = new LRecyclerViewAdapter(capitalDetailsAdapter);
        rv_home.setAdapter(lRecyclerViewAdapter);

        rv_home.setRefreshProgressStyle(4);
        rv_home.setLoadingMoreProgressStyle(4);
        rv_home.setPullRefreshEnabled(true);
        // Pull-to-refresh ends the spinner after 3000 ms with the inherited pageSize; the record
        // is not reloaded.
        rv_home.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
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
                        rv_home.refreshComplete(pageSize);
                        // Load-more also marks the list as having no more items, because a record
                        // has a fixed set of rows.
                        rv_home.setNoMore(true);
                    }
                }, 3000);
            }
        });
    }

    void getData() {
        // Clearing before the request means repeated calls rebuild the rows instead of appending
        // to them; if the request fails, the list stays empty.
        capitalDetailsModels.clear();
        showDialogLoading();
        APIManager.getInstance().point_pointdetail(this, integral_id, new APIManager.APIManagerInterface.common_object<IntegralModel>() {
            @Override
            public void Success(Context context, IntegralModel model) {
                hideProgressDialog();
                integralModel = model;
                // type "5" entries carry no order number
                if (!"5".equals(integralModel.getType())) {
                    // Example: type "2" gives four rows (order number, type, time, balance), while
                    // type "5" gives three, starting with the type.
                    capitalDetailsModels.add(new CapitalDetailsModel("订单号:", integralModel.getTradeCode()));
                }
                capitalDetailsModels.add(new CapitalDetailsModel("类型:", integralModel.getTypeVal()));
                capitalDetailsModels.add(new CapitalDetailsModel("时间:", integralModel.getUpdateTime()));
                capitalDetailsModels.add(new CapitalDetailsModel("积分余额:", integralModel.getCurrentScore()));
                capitalDetailsAdapter.notifyDataSetChanged();
            }

            @Override
            public void Failure(Context context, JSONObject response) {
                // Failure only hides the dialog, so no rows are shown.
                hideProgressDialog();
            }
        });
    }

    @Click
    void btn_left() {
        finish();
    }
}
