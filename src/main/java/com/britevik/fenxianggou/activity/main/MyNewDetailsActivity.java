/*
 * Lists the messages of one category, chosen by the type extra, in pages of pageSize;
 * pull-to-refresh restarts at page 1 and load-more asks for the next page. getdata is the single
 * fetch path, used by init, both listeners and the retry handler. It replaces the rows when
 * pageIndex is 1 and appends to them otherwise. After every response, success or failure,
 * BlankViewDisplay receives the current row count together with blankLayout and the retry
 * listener.
 */
package com.britevik.fenxianggou.activity.main;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.britevik.common.BlankViewDisplay;
import com.britevik.fenxianggou.R;
import com.britevik.fenxianggou.adapter.MyNewsDetailsAdapter;
import com.britevik.fenxianggou.api.APIManager;
import com.britevik.fenxianggou.base.activity.BaseActivity;
import com.britevik.fenxianggou.model.MyNewsModel;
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

@EActivity(R.layout.activity_my_news)
public class MyNewDetailsActivity extends BaseActivity {

    @ViewById LRecyclerView rv_home;
    @ViewById
    TextView tv_title;
    @ViewById
    View blankLayout;
    MyNewsDetailsAdapter myNewsAdapter;
    private LRecyclerViewAdapter lRecyclerViewAdapter;
    /**
     * This list is shared with myNewsAdapter, so it must be changed in place and then followed by
     * a notify call.
     */
    List<MyNewsModel> myNewsModels = new ArrayList<>();
    @Extra
    int type;
    @AfterViews
    void init(){
        tv_title.setText("我的消息");
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this);
        rv_home.setLayoutManager(linearLayoutManager);
        myNewsAdapter = new MyNewsDetailsAdapter(this,myNewsModels,R.layout.my_news_details_item);
        lRecyclerViewAdapter = new LRecyclerViewAdapter(myNewsAdapter);
        rv_home.setAdapter(lRecyclerViewAdapter);
        rv_home.setRefreshProgressStyle(4);
        rv_home.setLoadingMoreProgressStyle(4);
        rv_home.setPullRefreshEnabled(true);

        rv_home.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The reload is delayed by 3000 ms, and refreshComplete runs as soon as getdata
                // returns, not when its response arrives.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Resetting to 1 makes the next success replace the rows instead of
                        // appending to them.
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
                        // Incremented before the request; a failure rolls it back, so the next
                        // load-more asks for the same page again.
                        pageIndex ++ ;
                        getdata();
                        rv_home.refreshComplete(pageSize);
                    }
                }, 3000);

            }
        });
        getdata();
    }

    void getdata(){
        APIManager.getInstance().Message_index(this,pageIndex,pageSize, type, new APIManager.APIManagerInterface.common_list<MyNewsModel>() {
            @Override
            public void Success(Context context, List<MyNewsModel> list) {
                // Clearing here, rather than before the request, keeps the old rows on screen
                // until page 1 actually arrives, so a failed refresh keeps them.
                if (pageIndex==1){
                    myNewsModels.clear();
                }
                myNewsModels.addAll(list);
                myNewsAdapter.notifyDataSetChanged();
                // This is called with the count after adding, so the blank view reflects what is
                // now listed, including 0 for an empty first page.
                BlankViewDisplay.setBlank(myNewsModels.size(), MyNewDetailsActivity.this, true, blankLayout, onClickRetry);
            }

            @Override
            public void Failure(Context context, JSONObject response) {
                // pageIndex never drops below 1: a failed page 1 leaves it at 1 and, since nothing
                // was cleared, keeps the existing rows.
                if (pageIndex > 1) pageIndex--;
                BlankViewDisplay.setBlank(myNewsModels.size(), MyNewDetailsActivity.this, true, blankLayout, onClickRetry);

            }
        });

    }
    /**
     * This is initialised with the object, before init runs, so it is already set when getdata
     * first passes it on. Retrying reuses the current pageIndex instead of resetting it.
     */
    View.OnClickListener onClickRetry = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            getdata();
        }
    };
    @Click
    void btn_left(){
        finish();
    }
}
