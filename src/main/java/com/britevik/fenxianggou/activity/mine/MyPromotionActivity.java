/*
 * Lists the user's promotion records in a pull-to-refresh LRecyclerView. init registers with
 * EventBus, builds the adapter around the shared myPromotionModels list and loads page 1 through
 * recommend_index. Each load clears the list, then refills it from the response and updates the
 * blank/retry view. A GoBack event with status 30 triggers a reload, and onDestroy removes the
 * EventBus registration. The right button opens the add screen only when the stored level is "1".
 */
package com.britevik.fenxianggou.activity.mine;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.britevik.common.BlankViewDisplay;
import com.britevik.fenxianggou.R;
import com.britevik.fenxianggou.adapter.MyPromotionAdapter;
import com.britevik.fenxianggou.api.APIManager;
import com.britevik.fenxianggou.base.activity.BaseActivity;
import com.britevik.fenxianggou.event.GoBack;
import com.britevik.fenxianggou.model.MyPromotionModel;
import com.britevik.fenxianggou.utils.Global;
import com.britevik.fenxianggou.utils.MyToast;
import com.britevik.fenxianggou.utils.PrefsUtil;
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
import org.json.JSONObject;

@EActivity(R.layout.activity_my_promotion)
public class MyPromotionActivity extends BaseActivity {
    @ViewById
    TextView tv_title;
    @ViewById
    TextView btn_right;//右侧按钮
    @ViewById
    ImageButton btn_left;//返回
    @ViewById
    LRecyclerView rv_home;
    //recyclerview
    private LRecyclerViewAdapter lRecyclerViewAdapter;
    @ViewById
    View blankLayout;
    MyPromotionAdapter myPromotionAdapter;
    /**
     * Shared by reference with myPromotionAdapter. getData clears and refills this same instance,
     * so the adapter never has to be replaced.
     */
    List<MyPromotionModel> myPromotionModels = new ArrayList<>();

    @AfterViews
    void init() {
        // Unregistering first and then registering only when not registered leaves exactly one
        // subscription, even if init runs more than once.
        EventBus.getDefault().unregister(this);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        tv_title.setText("我的推广");
        btn_right.setVisibility(View.VISIBLE);
        btn_right.setText("添加");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rv_home.setLayoutManager(linearLayoutManager);
        myPromotionAdapter = new MyPromotionAdapter(MyPromotionActivity.this, myPromotionModels, R.layout.activity_my_promotion_item);
        lRecyclerViewAdapter = new LRecyclerViewAdapter(myPromotionAdapter);
        rv_home.setAdapter(lRecyclerViewAdapter);
        rv_home.setRefreshProgressStyle(4);
        rv_home.setLoadingMoreProgressStyle(4);
        rv_home.setPullRefreshEnabled(true);
        // Pull-to-refresh does not fetch data. It only ends the refresh indicator after 3000 ms by
        // calling refreshComplete.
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
        // Load-more likewise requests nothing. It ends the loading state after 3000 ms.
        rv_home.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        rv_home.refreshComplete(pageSize);
                    }
                }, 3000);
            }
        });
        getData();
    }

    /**
     * Handed to BlankViewDisplay so that a retry tap in the blank layout runs getData again.
     */
    View.OnClickListener onClickRetry = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            getData();
        }
    };

    void getData() {
        // Clearing before the request removes stale rows while loading. Results are then appended
        // to an empty list, so repeated loads do not duplicate rows.
        myPromotionModels.clear();
        myPromotionAdapter.notifyDataSetChanged();
        showDialogLoading();
        // Always asks for page 1; no other page is requested anywhere.
        APIManager.getInstance().recommend_index(MyPromotionActivity.this, 1, new APIManager.APIManagerInterface.common_list() {
            @Override
            public void Success(Context context, List list) {
                hideProgressDialog();
                myPromotionModels.addAll(list);
                myPromotionAdapter.notifyDataSetChanged();
                // Passes the item count, a success flag of true and the retry listener. With zero
                // items the count passed is 0.
                BlankViewDisplay.setBlank(myPromotionModels.size(), MyPromotionActivity.this, true, blankLayout, onClickRetry);
            }

            @Override
            public void Failure(Context context, JSONObject response) {
                hideProgressDialog();
                // Because the list was cleared before the request, the count here is always 0, and
                // the flag is false.
                BlankViewDisplay.setBlank(myPromotionModels.size(), MyPromotionActivity.this, false, blankLayout, onClickRetry);
            }
        });
    }

    @Click
    void btn_left() {
        finish();
    }

    @Click
    void btn_right() {
        // Only a stored level of exactly "1" opens AddMyPromotionActivity. Any other value shows a
        // no-permission toast.
        if(PrefsUtil.getString(this,Global.LEVEL).equals("1")){
            AddMyPromotionActivity_.intent(MyPromotionActivity.this).start();
        }else {
            MyToast.showToast(this,"暂时无权限添加会员");
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("onDestroy", "onDestroy");
        // Pairs with the registration in init, so events stop reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so getData can touch views directly. Only status 30 reloads;
     * every other GoBack status is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GoBack messageEvent) {
        if (messageEvent.getStatus() == 30) {
            getData();
        }
    }
}
