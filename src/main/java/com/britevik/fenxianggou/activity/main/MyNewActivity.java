/*
 * Shows the user's message categories as a list and opens the matching detail screen when a row is
 * tapped. The adapter is built over myNewsModels itself, so getdata updates the view by clearing
 * that same list, refilling it and notifying the adapter. The list is fetched once from init.
 * Pull-to-refresh and load-more are both switched off here, so the page values their listeners set
 * are never sent by getdata.
 */
package com.britevik.fenxianggou.activity.main;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.britevik.fenxianggou.R;
import com.britevik.fenxianggou.adapter.MyNewsAdapter;
import com.britevik.fenxianggou.api.APIManager;
import com.britevik.fenxianggou.base.activity.BaseActivity;
import com.britevik.fenxianggou.model.MyNewsModel;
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

@EActivity(R.layout.activity_my_news)
public class MyNewActivity extends BaseActivity {

    @ViewById LRecyclerView rv_home;
    @ViewById
    TextView tv_title;
    MyNewsAdapter myNewsAdapter;
    private LRecyclerViewAdapter lRecyclerViewAdapter;
    /**
     * This list is shared with myNewsAdapter; change its contents rather than the reference, or
     * the adapter keeps showing the old list.
     */
    List<MyNewsModel> myNewsModels = new ArrayList<>();
    List<MyNewsModel> Models = new ArrayList<>();

    @AfterViews
    void init(){
        tv_title.setText("我的消息");
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this);
        rv_home.setLayoutManager(linearLayoutManager);
        myNewsAdapter =new MyNewsAdapter(this,myNewsModels,R.layout.my_news_item);
        lRecyclerViewAdapter = new LRecyclerViewAdapter(myNewsAdapter);
        rv_home.setAdapter(lRecyclerViewAdapter);
        rv_home.setRefreshProgressStyle(4);
        rv_home.setLoadingMoreProgressStyle(4);
        rv_home.setPullRefreshEnabled(true);
        // The later call wins, so pull-to-refresh ends up turned off.
        rv_home.setPullRefreshEnabled(false);
        rv_home.setLoadMoreEnabled(false);

        rv_home.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Waits 3000 ms before reloading, then calls refreshComplete as soon as getdata
                // returns rather than from its callbacks.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pageIndex = 1;
                        getdata();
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
                        pageIndex ++ ;
                        getdata();
                        rv_home.refreshComplete(pageSize);
                    }
                }, 3000);

            }
        });
        lRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The list position indexes myNewsModels directly, and the row's id becomes the
                // detail screen's type extra, which that screen sends when fetching its messages.
                MyNewDetailsActivity_.intent(MyNewActivity.this).type(myNewsModels.get(position).getId()).start();
            }
        });
        getdata();
    }

    /**
     * The rows are cleared before the request, so they stay empty while it loads and after a
     * failure. Message_Type takes no page values, so every call reloads the full list.
     */
    void getdata(){
        myNewsModels.clear();
        showDialogLoading();
        APIManager.getInstance().Message_Type(this, new APIManager.APIManagerInterface.common_list<MyNewsModel>() {
            @Override
            public void Success(Context context, List<MyNewsModel> list) {
                // The loading dialog is hidden in both callbacks, so it never outlives the
                // request.
                hideProgressDialog();
                myNewsModels.addAll(list);
                myNewsAdapter.notifyDataSetChanged();

            }

            @Override
            public void Failure(Context context, JSONObject response) {

                hideProgressDialog();

            }
        });

    }
    @Click
    void btn_left(){
        finish();
    }
}
