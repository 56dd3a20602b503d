/*
 * Shows the user's points screen: two point totals plus a list of point records. getData calls
 * APIManager.Home_mypoint and reads arrivepoint and curpoint into the two labels. It parses the
 * points array into IntegralModel items for the list, then reports the list size and outcome to
 * BlankViewDisplay.setBlank with a retry listener that calls getData again. Tapping a record opens
 * CapitalDetailsActivity for its ID, and the header button opens IntegralDetailsActivity. The
 * sign-in button posts a GoBack event on EventBus before closing.
 */
package com.britevik.fenxianggou.activity.mine;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.britevik.common.BlankViewDisplay;
import com.britevik.fenxianggou.R;
import com.britevik.fenxianggou.adapter.IntegralAdapter;
import com.britevik.fenxianggou.api.APIManager;
import com.britevik.fenxianggou.base.activity.BaseActivity;
import com.britevik.fenxianggou.event.GoBack;
import com.britevik.fenxianggou.model.IntegralModel;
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
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的积分
 */
@EActivity(R.layout.activity_integral)
public class IntegralActivity extends BaseActivity {

    @ViewById
    ImageButton btn_left;
    @ViewById
    TextView tv_title;
    @ViewById
    TextView btn_right;
    @ViewById
    TextView tv_current_integral;
    @ViewById
    TextView tv_not_account;
    @ViewById
    Button btn_qiandao;
    @ViewById
    LRecyclerView rv_home;
    @ViewById
    View blankLayout;
    IntegralAdapter integralAdapter;
    private LRecyclerViewAdapter lRecyclerViewAdapter;
    int taskcount = 0;
    /**
     * Records shown by the list. getData clears and refills it, and the click listener indexes it
     * by adapter position.
     */
    List<IntegralModel> integralModels = new ArrayList<>();

    @AfterViews
    void init() {
        tv_title.setText("我的积分");
        btn_right.setVisibility(View.VISIBLE);
        btn_right.setText("积分明细");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rv_home.setLayoutManager(linearLayoutManager);
        integralAdapter = new IntegralAdapter(this, integralModels, R.layout.integral_item, 1);
        lRecyclerViewAdapter = new LRecyclerViewAdapter(integralAdapter);
        rv_home.setAdapter(lRecyclerViewAdapter);
        rv_home.setRefreshProgressStyle(4);//设置刷新样式
        rv_home.setLoadingMoreProgressStyle(4);//设置加载样式
        rv_home.setPullRefreshEnabled(true);
        // Refresh and load-more only end their indicators after 3 seconds; neither calls getData.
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
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        rv_home.refreshComplete(pageSize);
                    }
                }, 3000);
            }
        });
        lRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The tapped record's ID is passed as the integral_id extra of
                // CapitalDetailsActivity.
                CapitalDetailsActivity_.intent(IntegralActivity.this).integral_id(integralModels.get(position).getID()).start();

            }
        });
        getData();
    }

    void getData() {
        // Clearing before the request stops a retry from appending a second copy of the records.
        integralModels.clear();
        showDialogLoading();
        APIManager.getInstance().Home_mypoint(this, new APIManager.APIManagerInterface.baseBlock() {
            @Override
            public void Success(Context context, JSONObject jsonobject, int resultcode) {
                hideProgressDialog();
                try {
                    // getString throws JSONException when a key is missing. The catch then skips
                    // the list update and offers the retry view, but keeps any labels already set.
                    tv_not_account.setText(jsonobject.getString("arrivepoint"));
                    tv_current_integral.setText(jsonobject.getString("curpoint"));
                    // fastjson parses the points string into IntegralModel objects. Its JSONObject
                    // is a different class from the org.json one in the callback, hence the fully
                    // qualified name.
                    integralModels.addAll(com.alibaba.fastjson.JSONObject.parseArray(jsonobject.getString("points"), IntegralModel.class));
                    integralAdapter.notifyDataSetChanged();

                    // Success passes true with the new size, so setBlank can tell an empty result
                    // from a failed one.
                    BlankViewDisplay.setBlank(integralModels.size(), IntegralActivity.this, true, blankLayout, onClickRetry);

                } catch (JSONException e) {
                    e.printStackTrace();
                    // Passes false with whatever the list holds, normally zero after the clear.
                    BlankViewDisplay.setBlank(integralModels.size(), IntegralActivity.this, false, blankLayout, onClickRetry);
                }
            }

            @Override
            public void Failure(Context context, JSONObject response, int resultcode) {
                hideProgressDialog();
                // On request failure the size is zero, since the list was cleared, and false marks
                // the failure.
                BlankViewDisplay.setBlank(integralModels.size(), IntegralActivity.this, false, blankLayout, onClickRetry);

            }
        });
    }

    View.OnClickListener onClickRetry = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            getData();
        }

    };


    @Click
    public void btn_left() {
        finish();

    }


    @Click
    void btn_qiandao() {
        // Posts a GoBack event carrying 432 to EventBus subscribers, then closes this screen.
        EventBus.getDefault().post(new GoBack(432));
        finish();

    }

    public void loadView() {

    }

    @Click
    void btn_right() {
        // Opens the tabbed point-details screen.
        IntegralDetailsActivity_.intent(this).start();
    }

}
