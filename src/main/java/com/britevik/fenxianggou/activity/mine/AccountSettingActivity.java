/*
 * Shows the user's rebate balances and a list of rebate records loaded from the server, and links
 * to withdrawal, to the rebate detail tabs and to each record's details. init wires the list,
 * registers with EventBus, then starts two requests: getData fills the balances and the shared
 * integralModels list that the adapter displays, and getPersonalData stores the member profile in
 * userModel. The activity stays subscribed to GoBack events until onDestroy unregisters it, and it
 * closes itself when it receives status 888.
 */
package com.britevik.fenxianggou.activity.mine;

import android.content.Context;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.Window;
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
import com.britevik.fenxianggou.model.UserModel;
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
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_account_setting)
public class AccountSettingActivity extends BaseActivity {




    int taskcount=0;

    @ViewById
    Button btn_qiandao;

    @ViewById
    Button btn_tixian;
    @ViewById
    ImageButton btn_left;
    @ViewById
    TextView tv_title;
    @ViewById
    TextView btn_right;
    @ViewById
    LRecyclerView rv_home;
    @ViewById
    View blankLayout;
    @ViewById
    TextView tv_not_account; //未到账
    @ViewById
    TextView tv_current_integral; //当前余额


    IntegralAdapter integralAdapter;
    /**
     * Shared with IntegralAdapter, which is built on this list, so it is cleared and refilled in
     * place rather than replaced, and item clicks index into it.
     */
    List<IntegralModel> integralModels = new ArrayList<>();
    private LRecyclerViewAdapter lRecyclerViewAdapter;
    @AfterViews
    void init(){
        // Unregistering first drops any earlier registration of this instance, so the check below
        // passes and the activity ends up registered once.
        EventBus.getDefault().unregister(this);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        tv_title.setText("我的返利");
        btn_right.setVisibility(View.VISIBLE);
        btn_right.setText("返利明细");

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rv_home.setLayoutManager(linearLayoutManager);
        integralAdapter = new IntegralAdapter(this,integralModels,R.layout.integral_item,2);

        // The LRecyclerView gets a wrapping LRecyclerViewAdapter around IntegralAdapter; data
        // changes are still announced on integralAdapter itself.
        lRecyclerViewAdapter = new LRecyclerViewAdapter(integralAdapter);

        rv_home.setAdapter(lRecyclerViewAdapter);

        rv_home.setRefreshProgressStyle(4);
        rv_home.setLoadingMoreProgressStyle(4);

        rv_home.setPullRefreshEnabled(true);
        rv_home.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh only ends the refresh indicator after 3000 ms; the records are
                // not requested again here.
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
                // Load-more is handled the same way: after 3000 ms the loading state is ended with
                // refreshComplete and no further page is fetched.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        rv_home.refreshComplete(pageSize);

                    }
                }, 3000);
            }
        });
        lRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The clicked position is used directly as an index into integralModels, and that
                // record's ID is passed to the details screen.
                FanLiDetailsActivity_.intent(AccountSettingActivity.this)
                        .integral_id(integralModels.get(position).getID())
                        .start();
            }
        });

        getData();
        getPersonalData();

    }
    /**
     * Retry handler given to the blank view; it reloads the balances and records from scratch.
     */
    View.OnClickListener onClickRetry = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            getData();
        }
    };

    void getData(){
        // Clearing before the request means a failed load leaves the list empty, so the Failure
        // branch reports size 0.
        integralModels.clear();
        showDialogLoading();
        APIManager.getInstance().Money_index(this, new APIManager.APIManagerInterface.baseBlock() {
            @Override
            public void Success(Context context, JSONObject response, int result) {
                hideProgressDialog();

                try {
                    // The arrivepoint and curpoint strings fill the two balance labels; a missing
                    // key throws JSONException, which is only printed, leaving the list as cleared
                    // and the blank view not updated.
                    tv_not_account.setText(response.getString("arrivepoint"));
                    tv_current_integral.setText(response.getString("curpoint"));
                    // The points field holds a JSON array string that fastjson maps to
                    // IntegralModel objects, which are appended to the shared list.
                    integralModels.addAll(com.alibaba.fastjson.JSONObject.parseArray(response.getString("points"),IntegralModel.class));
                    integralAdapter.notifyDataSetChanged();
                    // Reports the record count, a success flag and the retry handler to
                    // BlankViewDisplay; the Failure branch passes false instead of true.
                    BlankViewDisplay.setBlank(integralModels.size(), AccountSettingActivity.this, true, blankLayout, onClickRetry);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void Failure(Context context, JSONObject response, int result) {
                hideProgressDialog();
                BlankViewDisplay.setBlank(integralModels.size(), AccountSettingActivity.this, false, blankLayout, onClickRetry);
            }
        });
    }

    @Click
    public void btn_left(){
        finish();
    }
    @Click
    void btn_qiandao(){
        // Posts GoBack with status 40 before closing, so other screens subscribed to GoBack can
        // react while this one finishes.
        EventBus.getDefault().post(new GoBack(40));
        finish();
    }
    @Click
    void btn_tixian(){
        WithdrawalActivity_.intent(this).start();
    }
    UserModel userModel;
    /**
     * Stores the member profile in userModel on success; on failure userModel keeps its earlier
     * value, which is null if no load has succeeded.
     */
    void getPersonalData(){
        showDialogLoading();
        APIManager.getInstance().member_MemberInfo(this, new APIManager.APIManagerInterface.common_object() {
            @Override
            public void Success(Context context, Object model) {
                hideProgressDialog();
                userModel = (UserModel)model;
            }

            @Override
            public void Failure(Context context, JSONObject response) {
                hideProgressDialog();
            }
        });
    }

    void setDialog(){
        final AlertDialog alertDialog =new AlertDialog.Builder(this).create();
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setBackgroundDrawableResource(R.color.color_000);
        window.setContentView(R.layout.activity_zhifubao_dialog);
        Button ok = window.findViewById(R.id.btn_ok);
        TextView tv_name = window.findViewById(R.id.tv_name);
        TextView tv_account = window.findViewById(R.id.tv_account);

        String name="";
        if(TextUtils.isEmpty(userModel.getPayName())){
            name="暂无支付宝名称";
        }else {
            name=userModel.getPayName();
        }
        SpannableString spannableString = new SpannableString("支付宝名称："+name);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.common_light_color)),0,6,Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tv_name.setText(spannableString);

        String account="";
        if(TextUtils.isEmpty(userModel.getPayNum())){
            account="暂无支付宝账号";
        }else {
            account=userModel.getPayNum();
        }
        SpannableString spannable = new SpannableString("支付宝账号："+account);
        spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.common_light_color)),0,6,Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tv_account.setText(spannable);


        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

    }
    @Click
    void btn_right(){
        AccountDetailsActivity_.intent(this).start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("onDestroy","onDestroy");
        // Balances the registration made in init, so the bus stops delivering GoBack events to
        // this destroyed activity.
        EventBus.getDefault().unregister(this);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GoBack messageEvent) {
        // Only status 888 closes this screen; other GoBack statuses, including the 40 this screen
        // posts itself, are ignored here.
        if (messageEvent.getStatus() == 888){
            finish();
        }

    }

    public void loadView(){

    }


}
