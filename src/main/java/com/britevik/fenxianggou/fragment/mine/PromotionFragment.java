/*
 * Shows MyPromotionModel rows from recommend_index in a list without pull-to-refresh.
 * onFirstUserVisible builds the list around a PromotionAdapter and makes the first getData call,
 * and the blank layout's retry listener calls getData again. Each call empties myPromotionModels,
 * shows the dialog and fills the list from the reply.
 */
package com.britevik.fenxianggou.fragment.mine;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.britevik.common.BlankViewDisplay;
import com.britevik.fenxianggou.R;
import com.britevik.fenxianggou.adapter.PromotionAdapter;
import com.britevik.fenxianggou.api.APIManager;
import com.britevik.fenxianggou.base.fragment.BaseLazyFragment;
import com.britevik.fenxianggou.model.MyPromotionModel;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

@EFragment(R.layout.fragment_promotion)
public class PromotionFragment extends BaseLazyFragment {
    @ViewById
    LRecyclerView rv_home;
    private LRecyclerViewAdapter lRecyclerViewAdapter;
    @ViewById
    View blankLayout;
    @Override
    public void onFirstUserVisible() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        rv_home.setLayoutManager(linearLayoutManager);
        // The adapter holds myPromotionModels, which getData clears and refills.
        promotionAdapter = new PromotionAdapter(getContext(), myPromotionModels,R.layout.item_promotion  );
        lRecyclerViewAdapter = new LRecyclerViewAdapter(promotionAdapter);
        rv_home.setAdapter(lRecyclerViewAdapter);
        rv_home.setRefreshProgressStyle(4);
        rv_home.setLoadingMoreProgressStyle(4);
        // With refresh off, getData runs within this class only from here and from onClickRetry.
        rv_home.setPullRefreshEnabled(false);
        getData();
    }

    @Override
    public void onUserVisible() {

    }
    List<MyPromotionModel> myPromotionModels = new ArrayList<>();
    PromotionAdapter promotionAdapter;
    /**
     * Unlike the order lists, type starts at 1 and is passed to recommend_index as an int, not a
     * string.
     */
    int type = 1;
    int taskcount = 0;

    void getData() {
        taskcount++;
        myPromotionModels.clear();
        showDialogLoading();
        APIManager.getInstance().recommend_index(getContext(), type, new APIManager.APIManagerInterface.common_list() {
            @Override
            public void Success(Context context, List list) {
                hideProgressDialog();
                // The rows are appended to the list that was cleared at the start of this getData
                // call.
                myPromotionModels.addAll(list);
                promotionAdapter.notifyDataSetChanged();
                // Zero rows after a successful call reaches setBlank as count 0 with true.
                BlankViewDisplay.setBlank(myPromotionModels.size(),PromotionFragment.this,true,blankLayout,onClickRetry);
            }

            @Override
            public void Failure(Context context, JSONObject jsonObject) {
                hideProgressDialog();
                // setBlank gets false here. The list was cleared before the request, so the count
                // is normally 0.
                BlankViewDisplay.setBlank(myPromotionModels.size(),PromotionFragment.this,false,blankLayout,onClickRetry);
            }
        });
    }
    View.OnClickListener onClickRetry=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            getData();
        }
    };

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }


}
