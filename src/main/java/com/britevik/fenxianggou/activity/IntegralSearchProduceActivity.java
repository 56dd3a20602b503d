/*
 * Search screen for points-mall products, shown as a two-column grid; tapping an item opens
 * `ClearActivity_` with that product's ID. The query comes from the `name` extra at startup and is
 * then updated from each edit of the search box. `loadData` asks `APIManager.point_index` for page
 * `pageIndex` of the current `name`. Page 1 replaces the list, and later pages are appended to it.
 * Pull-to-refresh resets `pageIndex` to 1 and load-more increments it, so `name`, `pageIndex` and
 * `mallProduceModels` are shared state between the listeners and the callback. Leaving the screen
 * hides the keyboard and posts `GoBack(20)`.
 */
package com.britevik.fenxianggou.activity;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.britevik.common.LoginEditText;
import com.britevik.fenxianggou.R;
import com.britevik.fenxianggou.activity.mall.ClearActivity_;
import com.britevik.fenxianggou.adapter.MallProduceAdapter;
import com.britevik.fenxianggou.api.APIManager;
import com.britevik.fenxianggou.base.activity.BaseActivity;
import com.britevik.fenxianggou.event.GoBack;
import com.britevik.fenxianggou.model.MallProduceModel;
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

@EActivity(R.layout.activity_search_produce)
public class IntegralSearchProduceActivity extends BaseActivity {

    @ViewById
    View blankLayout;

    @ViewById
    LoginEditText edit_search;

    private LRecyclerViewAdapter lRecyclerViewAdapter;

    MallProduceAdapter mallProduceAdapter;
    @ViewById
    LRecyclerView rv_home;

    @Extra
    String name;
    @Extra
    int status;

    int taskcount = 0;

    @AfterViews
    void init() {

        final GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        rv_home.setLayoutManager(gridLayoutManager);

        // The adapter is given the same `mallProduceModels` instance, so changing that list and
        // then calling `notifyDataSetChanged` updates the grid. The field is initialized at
        // construction, which is before this method runs.
        mallProduceAdapter = new MallProduceAdapter(this, mallProduceModels, R.layout.item_integral_trade);
        lRecyclerViewAdapter = new LRecyclerViewAdapter(mallProduceAdapter);

        rv_home.setAdapter(lRecyclerViewAdapter);

        lRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                ClearActivity_.intent(IntegralSearchProduceActivity.this).mall_id(mallProduceModels.get(position).getID()).start();
            }
        });
        rv_home.setRefreshProgressStyle(4);
        rv_home.setLoadingMoreProgressStyle(4);
        rv_home.setPullRefreshEnabled(true);

        rv_home.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // 3秒钟后刷新
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pageIndex = 1;
                        loadData();
                        rv_home.refreshComplete(pageSize);
                    }
                }, 3000);
            }
        });

        rv_home.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // 3秒钟后加载
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Moves to the next page; because `pageIndex` is no longer 1, `Success`
                        // appends the results instead of clearing the list.
                        pageIndex += 1;
                        loadData();
                        rv_home.refreshComplete(pageSize);
                    }
                }, 3000);
            }
        });

        edit_search.setText(name);
        // Puts the cursor after the prefilled query.
        edit_search.setSelection(edit_search.getText().length());

        // Only a non-empty extra triggers an initial load; an empty one leaves the grid and the
        // blank layout as they are.
        if (!TextUtils.isEmpty(name)) {
            loadData();
        }

    }

    List<MallProduceModel> mallProduceModels = new ArrayList<>();

    /**
     * Hides the progress dialog only when `taskcount` is exactly 1, then resets the count to 0.
     */
    void taskResult() {

        if (taskcount == 1) {
            hideProgressDialog();
            taskcount = 0;
        }
    }

    void loadData() {
        // The page number and `name` are read when the call is made, so they reflect the latest
        // refresh, load-more or edit.
        APIManager.getInstance().point_index(this, "", "",pageIndex,pageSize,1 ,name, new APIManager.APIManagerInterface.common_list_and_count() {
            @Override
            public void Success(Context context, List list, int allcount) {
                // Clearing only on page 1 means a refresh or a new query replaces old results,
                // while later pages add to them. The blank layout is shown only when the merged
                // list is empty.
                if (pageIndex == 1) {
                    mallProduceModels.clear();
                }
                mallProduceModels.addAll(list);
                mallProduceAdapter.notifyDataSetChanged();
                if (mallProduceModels.size() > 0) {
                    blankLayout.setVisibility(View.GONE);
                } else {
                    blankLayout.setVisibility(View.VISIBLE);
                }
            }

            // A failure leaves both the list and the blank layout unchanged.
            @Override
            public void Failure(Context context, JSONObject response) {

            }
        });
    }


    /**
     * Runs after every change to the text. The trimmed text becomes the query and paging restarts
     * at 1. Empty text clears the grid without any network call, and the blank layout is not
     * shown. Non-empty text records the search and loads page 1, on every keystroke.
     */
    @AfterTextChange(R.id.edit_search)
    void afterAction() {
        name = edit_search.getText().toString().trim();
        pageIndex = 1;
        if (name.isEmpty()) {
            mallProduceModels.clear();
            mallProduceAdapter.notifyDataSetChanged();
        } else {
            addSearch();
            loadData();
        }
    }

    @Click
    void btn_left() {
        DeviceUtil.hideSoftInput(edit_search, this);
        EventBus.getDefault().post(new GoBack(20));
        finish();
    }

    /**
     * Mirrors `btn_left` and finishes directly, without calling `super.onBackPressed()`.
     */
    @Override
    public void onBackPressed() {
        DeviceUtil.hideSoftInput(edit_search, this);
        EventBus.getDefault().post(new GoBack(20));
        finish();
    }

    /**
     * Sends the raw, untrimmed box text, unlike `name`, which is trimmed. Both callbacks ignore
     * the outcome.
     */
    void addSearch() {
        APIManager.getInstance().search_add(this, edit_search.getText().toString(), new APIManager.APIManagerInterface.baseBlock() {
            @Override
            public void Success(Context context, JSONObject response, int result) {

            }

            @Override
            public void Failure(Context context, JSONObject response, int result) {

            }
        });
    }

}
