/*
 * Shows two tappable keyword grids, hot searches and the user's recent searches, each loaded from
 * the server into its own list and adapter once the views are ready. Tapping a keyword, or tapping
 * the search box with an empty name, opens a product search screen chosen by the status extra: 0
 * for the normal search and anything else for the points search. The text under the recent grid
 * becomes a clear button once records exist, and a GoBack event with status 20 reloads the recent
 * list.
 */
package com.britevik.fenxianggou.activity;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.britevik.common.LoginEditText;
import com.britevik.fenxianggou.R;
import com.britevik.fenxianggou.adapter.SearchAdapter;
import com.britevik.fenxianggou.api.APIManager;
import com.britevik.fenxianggou.base.activity.BaseActivity;
import com.britevik.fenxianggou.event.GoBack;
import com.britevik.fenxianggou.utils.MyGridView;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

@EActivity(R.layout.activity_search)
public class SearchActivity extends BaseActivity {
    @ViewById
    LoginEditText edit_search;
    @ViewById
    ImageButton btn_left;
    @ViewById
    MyGridView gv_list;
    SearchAdapter hotAdapter;
    @ViewById
    MyGridView gv_no_list;
    SearchAdapter recentAdapter;
    @Extra
    int typeID;
    @ViewById
    ScrollView sv_list;

    @ViewById
    TextView tv_no;
    /**
     * 1 when recent searches exist, so a tap on tv_no clears them; 0 makes that tap do nothing.
     */
    int type = 0;
    /**
     * The adapters hold these same list objects, so the lists are cleared and refilled in place
     * rather than replaced.
     */
    List<String> hotList = new ArrayList<>();
    List<String> recentList = new ArrayList<>();

    /**
     * 0 sends searches to SearchProduceActivity along with typeID; any other value sends them to
     * IntegralSearchProduceActivity without it.
     */
    @Extra
    int status;

    @AfterViews
    void init() {
        // Unregistering first and then checking isRegistered leaves exactly one registration, even
        // if init runs more than once.
        EventBus.getDefault().unregister(this);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        hotAdapter = new SearchAdapter(this, hotList, R.layout.search_item);
        gv_list.setAdapter(hotAdapter);
        gv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (status == 0) {
                    SearchProduceActivity_.intent(SearchActivity.this).name(hotList.get(position)).typeID(typeID).status(status).start();
                } else {
                    IntegralSearchProduceActivity_.intent(SearchActivity.this).name(hotList.get(position)).status(status).start();
                }
            }
        });

        recentAdapter = new SearchAdapter(this, recentList, R.layout.search_item);
        gv_no_list.setAdapter(recentAdapter);
        gv_no_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (status == 0) {
                    SearchProduceActivity_.intent(SearchActivity.this).name(recentList.get(position)).typeID(typeID).status(status).start();
                } else {
                    IntegralSearchProduceActivity_.intent(SearchActivity.this).name(recentList.get(position)).status(status).start();
                }
            }
        });
       edit_search.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               if (status == 0) {
                   // An empty name opens the search screen with no keyword filled in.
                   SearchProduceActivity_.intent(SearchActivity.this).name("").status(status).start();
               } else {
                   IntegralSearchProduceActivity_.intent(SearchActivity.this).name("").status(status).start();
               }
           }
       });
        getData();
        getNearData();
    }

    @Click
    void btn_left() {
        finish();
    }

    /*热门搜索*/
    void getData() {
        // Cleared before the request so a reload does not append a second copy of the keywords.
        hotList.clear();
        showDialogLoading();
        APIManager.getInstance().search_hot(this, new APIManager.APIManagerInterface.common_list() {
            @Override
            public void Success(Context context, List list) {
                hideProgressDialog();
                hotList.addAll(list);
                hotAdapter.notifyDataSetChanged();
            }

            @Override
            public void Failure(Context context, JSONObject response) {
                hideProgressDialog();
            }
        });
    }

    /*最近搜索*/
    void getNearData() {
        recentList.clear();
        showDialogLoading();
        APIManager.getInstance().search_index(this, new APIManager.APIManagerInterface.common_list() {
            @Override
            public void Success(Context context, List list) {
                hideProgressDialog();
                recentList.addAll(list);
                // The label and type follow the list size: a non-empty list turns the text into a
                // clear action, and an empty one shows the no-records text.
                if (recentList.size() > 0) {
                    type = 1;
                    tv_no.setText("清空搜索记录");
                } else {
                    type = 0;
                    tv_no.setText("无搜索记录");
                }
                recentAdapter.notifyDataSetChanged();
            }

            @Override
            public void Failure(Context context, JSONObject response) {
                hideProgressDialog();
            }
        });
    }

    @Click
    void tv_no() {
        if (type == 1) {
            clearData();
        }
    }

    //清空记录
    void clearData() {

        showDialogLoading();
        APIManager.getInstance().search_emptied(this, new APIManager.APIManagerInterface.baseBlock() {
            @Override
            public void Success(Context context, JSONObject response, int result) {
                hideProgressDialog();
                // After the server clears the records, the recent list is reloaded; if it comes
                // back empty, type returns to 0 and further taps do nothing.
                getNearData();
            }

            @Override
            public void Failure(Context context, JSONObject response, int result) {
                hideProgressDialog();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("onDestroy", "onDestroy");
        // Matches the registration made in init, so no more events reach this activity once it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GoBack messageEvent) {
        // Only status 20 refreshes the recent searches; GoBack events with any other status are
        // ignored.
        if (messageEvent.getStatus() == 20) {
            getNearData();
        }
    }
}
