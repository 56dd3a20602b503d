/*
 * Searches either regular goods or points-mall items by name, chosen once by the status extra: 0
 * shows ProduceNewAdapter filled by loadRelaData, and any other value shows MallProduceAdapter
 * filled by loadData. Each text change in edit_search resets pageIndex to 1 and reloads.
 * Pull-to-refresh and load-more rerun loadRelaData after a three-second delay. Taps require login
 * and then open either a mall item page or a product jump. Leaving through the back button or back
 * key posts a GoBack(20) event, first recording a non-empty search term on the server.
 */
package com.britevik.fenxianggou.activity;

import android.content.Context;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import com.britevik.common.LoginEditText;
import com.britevik.fenxianggou.R;
import com.britevik.fenxianggou.activity.login.LoginActivity_;
import com.britevik.fenxianggou.activity.mall.ClearActivity_;
import com.britevik.fenxianggou.adapter.MallProduceAdapter;
import com.britevik.fenxianggou.adapter.ProduceNewAdapter;
import com.britevik.fenxianggou.api.APIManager;
import com.britevik.fenxianggou.base.activity.BaseActivity;
import com.britevik.fenxianggou.event.GoBack;
import com.britevik.fenxianggou.model.MallProduceModel;
import com.britevik.fenxianggou.model.ProduceModel;
import com.britevik.fenxianggou.model.UserModel;
import com.britevik.fenxianggou.utils.DeviceUtil;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterTextChange;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

//搜索商品
@EActivity(R.layout.activity_search_produce)
public class SearchProduceActivity extends BaseActivity{

    /**
     * Initial search text. init puts it into edit_search, and afterAction overwrites it with the
     * trimmed field text on every change.
     */
    @Extra
    String name;
    @Extra
    int typeID;         //商品分类ID
    /**
     * Selects the list mode: 0 for goods, any other value for points-mall items. It is read for
     * the adapter choice and in the click and text-change branches.
     */
    @Extra
    int status;

    @ViewById LoginEditText edit_search;

    @ViewById LRecyclerView rv_home;

    private LRecyclerViewAdapter lRecyclerViewAdapter;

    ProduceNewAdapter produceAdapter;
    private List<ProduceModel> produceModels = new ArrayList<>();
    /**
     * Counter read and reset only by taskResult.
     */
    int taskcount = 0;
    @ViewById View blankLayout;
    List<MallProduceModel> mallProduceModels = new ArrayList<>();
    MallProduceAdapter mallProduceAdapter;

    @AfterViews void init()
    {
        //设置商品列表
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rv_home.setLayoutManager(linearLayoutManager);
        produceAdapter = new ProduceNewAdapter(this,produceModels,R.layout.produce_item);
        mallProduceAdapter = new MallProduceAdapter(this, mallProduceModels, R.layout.item_integral_trade);
        // The wrapper is bound to one adapter for the activity's lifetime, so the status mode
        // cannot change after init.
        lRecyclerViewAdapter = new LRecyclerViewAdapter(status == 0 ? produceAdapter : mallProduceAdapter);
        rv_home.setAdapter(lRecyclerViewAdapter);
        lRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (!UserModel.isLogin(SearchProduceActivity.this))
                {
                    LoginActivity_.intent(SearchProduceActivity.this).start();
                    return;
                }
                if (status != 0) {
                    // In mall mode, position indexes mallProduceModels, and the item's ID is
                    // passed to ClearActivity_.
                    ClearActivity_.intent(SearchProduceActivity.this).mall_id(mallProduceModels.get(position).getID()).start();
                    return;
                }
                // The coupon jump needs getIshui() equal to "1" and a non-empty getQuan();
                // otherwise the plain product jump is used.
                if (produceModels.get(position).getIshui().equals("1") && !TextUtils.isEmpty(produceModels.get(position).getQuan())){
                    jumpToTaobaoYouHuiQuan(SearchProduceActivity.this,produceModels.get(position));
                }else {
                    jumpToTaobaoWithModel(SearchProduceActivity.this,produceModels.get(position));
                }
            }
        });
        rv_home.setRefreshProgressStyle(4);
        rv_home.setLoadingMoreProgressStyle(4);

        //适配器加载更多监听器设置
        rv_home.setPullRefreshEnabled(true);
        // Both refresh and load-more wait 3000 ms on a main-thread Handler, request the page, then
        // end the indicator at once without waiting for the reply. Both call loadRelaData, the
        // goods query, whatever status is.
        rv_home.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pageIndex = 1;
                        loadRelaData();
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
                        pageIndex += 1;
                        loadRelaData();
                        rv_home.refreshComplete(pageSize);
                    }
                }, 3000);
            }
        });

        //设置输入结果以及焦点位置
        edit_search.setText(name);
        edit_search.setSelection(edit_search.getText().length());
        // Only a non-empty name passed in starts the first goods query here; the cursor was first
        // moved to the end of the prefilled text.
        if (!TextUtils.isEmpty(name))
        {
            loadRelaData();
        }
    }

    /**
     * Shows a coupon prompt for produceModels at position. The close icon only dismisses it,
     * cancel dismisses and opens the plain product jump, and ok dismisses and opens the coupon
     * jump. The layout is set on the dialog's window after show(), so the buttons are found
     * through window.findViewById.
     */
    void setDialog(final int position)
    {
        final AlertDialog dialog = new AlertDialog.Builder(this)
                .create();
        dialog.show();
        final Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(R.color.color_000);
        window.setContentView(R.layout.popu_youhuiquan);
        Button cancel = window.findViewById(R.id.btn_cancel);
        Button ok = window.findViewById(R.id.btn_ok);
        ImageView cha = window.findViewById(R.id.img_cha);
        cha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                jumpToTaobaoWithModel(SearchProduceActivity.this,produceModels.get(position));
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                jumpToTaobaoYouHuiQuan(SearchProduceActivity.this,produceModels.get(position));
            }
        });

    }
    /**
     * Hides the loading dialog and resets the counter only when exactly one task has been counted;
     * any other count leaves the dialog up.
     */
    void taskResult()
    {
        if (taskcount == 1)
        {
            hideProgressDialog();
            taskcount = 0;
        }
    }

    void  loadRelaData()
    {
        // Queries goods with typeID as the category, the current pageIndex and pageSize, and name
        // as the keyword. The raw list from the callback is added to produceModels.
        APIManager.getInstance().Goods_index(SearchProduceActivity.this,"","" + typeID,
                pageIndex,pageSize,0,name,"","", new APIManager.APIManagerInterface.common_list_and_count() {
            @Override
            public void Success(Context context,  List list, int count) {
                // Page 1 replaces produceModels and later pages append. blankLayout shows only
                // when the list is empty after the reply, and a failure changes nothing.
                if (pageIndex == 1) {
                    produceModels.clear();
                }
                produceModels.addAll(list);
                Log.e("produceModels", "" + produceModels.size());
                produceAdapter.notifyDataSetChanged();
                if (produceModels.size()>0)
                {
                    blankLayout.setVisibility(View.GONE);
                }else
                {
                    blankLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void Failure(Context context, JSONObject response) {

            }
        });
    }

    /**
     * Points-mall query for name. It first empties the goods list, so the blank check below in
     * effect depends only on mallProduceModels. Page 1 replaces the mall list and later pages
     * append.
     */
    void loadData() {
        produceModels.clear();
        produceAdapter.notifyDataSetChanged();
        APIManager.getInstance().point_index(SearchProduceActivity.this,"","", pageIndex, pageSize, 1,name,
                new APIManager.APIManagerInterface.common_list_and_count() {
                    @Override
                    public void Success(Context context,  List list, int count) {
                        if (pageIndex == 1) {
                            mallProduceModels.clear();
                        }
                        mallProduceModels.addAll(list);
                        mallProduceAdapter.notifyDataSetChanged();

                        if (produceModels.size()>0 || mallProduceModels.size()>0)
                        {
                            blankLayout.setVisibility(View.GONE);
                        }else
                        {
                            blankLayout.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void Failure(Context context, JSONObject response) {

                    }
                });
    }

    @AfterTextChange(R.id.edit_search)
    void afterAction() {
        // Trimming makes whitespace-only input count as empty, so it clears the goods list without
        // a request. The empty branch clears only the goods list and its adapter.
        name = edit_search.getText().toString().trim();
        pageIndex = 1;
        if (name.isEmpty()) {
            produceModels.clear();
            produceAdapter.notifyDataSetChanged();
        } else {
            if (status == 0) {
                loadRelaData();
            } else {
                loadData();
            }
        }
    }

    /**
     * Hides the keyboard. With an empty name it posts GoBack(20) directly; otherwise addSearch
     * posts it once the server answers, on success or failure. finish() runs immediately either
     * way, so the event may arrive after this activity has closed.
     */
    @Click void btn_left() {
        DeviceUtil.hideSoftInput(edit_search,this);
        if (TextUtils.isEmpty(name)) EventBus.getDefault().post(new GoBack(20)); else addSearch();
        finish();
    }

    @Override
    public void onBackPressed() {
        DeviceUtil.hideSoftInput(edit_search,this);
        if (TextUtils.isEmpty(name)) EventBus.getDefault().post(new GoBack(20)); else addSearch();
        finish();
    }

    void addSearch() {
        // Sends the raw field text, untrimmed, unlike name.
        APIManager.getInstance().search_add(SearchProduceActivity.this,edit_search.getText().toString(), new APIManager.APIManagerInterface.baseBlock() {
            @Override
            public void Success(Context context, JSONObject response, int code) {
                EventBus.getDefault().post(new GoBack(20));
            }

            @Override
            public void Failure(Context context, JSONObject response, int code) {
                EventBus.getDefault().post(new GoBack(20));
            }
        });
    }
}
