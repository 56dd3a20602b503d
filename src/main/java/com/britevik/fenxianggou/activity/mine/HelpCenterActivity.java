/*
 * Lists help-center articles and opens one when it is tapped. getData clears help_list, asks
 * APIManager.Index_Newslist for the articles and appends the result. It then hands the list size
 * and a success flag to BlankViewDisplay.setBlank, together with onClickRetry, which calls getData
 * again. Pull-to-refresh reloads through the same getData after a delay, and a row tap starts
 * HelpDetailsActivity with that article's ID.
 */
package com.britevik.fenxianggou.activity.mine;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.britevik.common.BlankViewDisplay;
import com.britevik.fenxianggou.R;
import com.britevik.fenxianggou.adapter.HelpCenterAdapter;
import com.britevik.fenxianggou.api.APIManager;
import com.britevik.fenxianggou.base.activity.BaseActivity;
import com.britevik.fenxianggou.model.ClassifyModel;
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
import org.json.JSONObject;

/**
 * 帮助中心
 */
@EActivity(R.layout.activity_help_center)
public class HelpCenterActivity extends BaseActivity {
    @ViewById
    LRecyclerView rv_home;
    @ViewById
    ImageButton btn_left;
    @ViewById
    TextView tv_title;
    @ViewById
    View blankLayout;
    HelpCenterAdapter helpCenterAdapter;
    private LRecyclerViewAdapter lRecyclerViewAdapter;
    int taskcount = 0;
    /**
     * Articles backing the adapter. Its indexes match the adapter positions used by the item-click
     * listener.
     */
    List<ClassifyModel> help_list = new ArrayList<>();

    @AfterViews
    void init() {
        tv_title.setText("帮助中心");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rv_home.setLayoutManager(linearLayoutManager);
        helpCenterAdapter = new HelpCenterAdapter(this, help_list, R.layout.help_center_item);
        lRecyclerViewAdapter = new LRecyclerViewAdapter(helpCenterAdapter);
        rv_home.setAdapter(lRecyclerViewAdapter);
        rv_home.setRefreshProgressStyle(4);//设置刷新样式
        rv_home.setLoadingMoreProgressStyle(4);//设置加载样式
        rv_home.setPullRefreshEnabled(true);
        rv_home.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // After 2 seconds this ends the refresh indicator and reloads the whole list.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        rv_home.refreshComplete(pageSize);
                        getData();
                    }
                }, 2000);
            }
        });
        rv_home.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more only ends its indicator; the list arrives in a single request with no
                // paging.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        rv_home.refreshComplete(pageSize);
                    }
                }, 2000);
            }
        });
        lRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes help_list directly, so the list must be unchanged between
                // display and tap. The article's ID becomes the ID extra that HelpDetailsActivity
                // reads.
                HelpDetailsActivity_.intent(HelpCenterActivity.this).ID(help_list.get(position).getID()).start();
            }
        });
        getData();
    }

    void getData() {
        help_list.clear();
        // Notifying right after the clear empties the visible list while the request runs, so
        // stale rows are not shown.
        helpCenterAdapter.notifyDataSetChanged();
        showDialogLoading();
        APIManager.getInstance().Index_Newslist(this, new APIManager.APIManagerInterface.common_list() {
            @Override
            public void Success(Context context, List list) {
                hideProgressDialog();
                // The raw list from the callback is added as is. Its elements must be
                // ClassifyModel, because the click handler calls getID on them.
                help_list.addAll(list);
                helpCenterAdapter.notifyDataSetChanged();
                BlankViewDisplay.setBlank(help_list.size(), HelpCenterActivity.this, true, blankLayout, onClickRetry);
            }

            @Override
            public void Failure(Context context, JSONObject response) {
                hideProgressDialog();
                // On failure this passes the current size (zero after the clear) and false, so
                // setBlank can pick its failure display with the retry listener.
                BlankViewDisplay.setBlank(help_list.size(), HelpCenterActivity.this, false, blankLayout, onClickRetry);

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
}
