/*
 * Shows one rebate or withdrawal record as a list of label-value rows. init wires the list view to
 * a CapitalDetailsAdapter wrapped in an LRecyclerViewAdapter, then calls getData. getData requests
 * the record through APIManager.Money_detail, using the integral_id and type extras. The success
 * callback turns the returned IntegralModel into rows in capitalDetailsModels and notifies the
 * adapter; failure only hides the loading dialog. Pull-to-refresh and load-more only end their
 * progress indicators after a delay, so the rows shown come from the single request made in init.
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

/**
 * 返利明细
 */
@EActivity(R.layout.activity_capital_details)
public class FanLiDetailsActivity extends BaseActivity {
    @ViewById
    ImageButton btn_left;
    @ViewById
    TextView tv_title;
    @ViewById
    LRecyclerView rv_home;
    @Extra
    String integral_id;
    @Extra
    int type;
    /**
     * Rows shown by the list and filled by getData. The adapter built in init is given this same
     * list object and is notified after each fill.
     */
    List<CapitalDetailsModel> capitalDetailsModels = new ArrayList<>();
    private LRecyclerViewAdapter lRecyclerViewAdapter;
    CapitalDetailsAdapter capitalDetailsAdapter;
    /**
     * Last record returned by Money_detail, so the callback reads every field from one response.
     */
    IntegralModel integralModel;

    @AfterViews
    void init() {
        tv_title.setText("返利明细");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rv_home.setLayoutManager(linearLayoutManager);
        capitalDetailsAdapter = new CapitalDetailsAdapter(this, capitalDetailsModels, R.layout.activity_capital_details_item);
        // Wraps the row adapter so the LRecyclerView can add its refresh header and load-more
        // footer around the rows.
        lRecyclerViewAdapter = new LRecyclerViewAdapter(capitalDetailsAdapter);
        rv_home.setAdapter(lRecyclerViewAdapter);
        rv_home.setRefreshProgressStyle(4);//设置刷新样式
        rv_home.setLoadingMoreProgressStyle(4);//设置加载样式
        rv_home.setPullRefreshEnabled(true);
        rv_home.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        rv_home.refreshComplete(pageSize);

                    }
                }, 3000);
            }
        });
        rv_home.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // After 3 seconds this ends the indicator and marks the list as having no more
                // pages, so no further load-more is offered.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        rv_home.refreshComplete(pageSize);
                        rv_home.setNoMore(true);
                        //如果没有更多数据了,不要忘记加上这句
                    }
                }, 3000);
            }
        });
        getData();
    }

    void getData() {
        // Clearing first makes a repeated call replace the rows instead of appending a second set.
        capitalDetailsModels.clear();
        showDialogLoading();

        // Maps the incoming type extra to the value the request sends: 3 becomes 1, and any other
        // value, such as 0 or 2, becomes 0.
        if (type == 3) {
            type = 1;
        } else {
            type = 0;
        }

        APIManager.getInstance().Money_detail(this, integral_id, type, new APIManager.APIManagerInterface.common_object<IntegralModel>() {
            @Override
            public void Success(Context context, IntegralModel model) {
                hideProgressDialog();
                integralModel = model;
                // getIshow() == 1 selects the five-row withdrawal layout: serial number, status,
                // amount, time and balance. Any other value selects the rebate layout.
                if (integralModel.getIshow() == 1) {

                    capitalDetailsModels.add(new CapitalDetailsModel("支付流水号:", integralModel.getTradeCode()));
                    capitalDetailsModels.add(new CapitalDetailsModel("状态:", integralModel.getTypeVal()));
                    capitalDetailsModels.add(new CapitalDetailsModel("提现金额:", integralModel.getAmount()));
                    capitalDetailsModels.add(new CapitalDetailsModel("时间:", integralModel.getUpdateTime()));
                    capitalDetailsModels.add(new CapitalDetailsModel("现金 余额:", integralModel.getCurrentBalance()));

                    capitalDetailsAdapter.notifyDataSetChanged();

                } else {
                    // The order-number row is skipped when getType() is "5" or "3", so those
                    // records show four rows (type, rebate, time, balance) and all others show
                    // five. A null type also passes this test and gets the row.
                    if (!"5".equals(integralModel.getType()) && !"3".equals(integralModel.getType())) {
                        capitalDetailsModels.add(new CapitalDetailsModel("订单号:", integralModel.getTradeCode()));
                    }
                    capitalDetailsModels.add(new CapitalDetailsModel("类型:", integralModel.getTypeVal()));
                    capitalDetailsModels.add(new CapitalDetailsModel("返利:", integralModel.getAmount()));
                    capitalDetailsModels.add(new CapitalDetailsModel("时间:", integralModel.getUpdateTime()));
                    capitalDetailsModels.add(new CapitalDetailsModel("现金 余额:", integralModel.getCurrentBalance()));

                    capitalDetailsAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void Failure(Context context, JSONObject response) {
                // On failure the list stays empty, since it was cleared before the request.
                hideProgressDialog();
            }
        });


    }

    @Click
    void btn_left() {
        finish();
    }
}
