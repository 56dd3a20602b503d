/*
 * Shows the user's shipping addresses, loaded from the server through APIManager into
 * addressModels, which AddressAdapter renders inside an LRecyclerView. The adapter gets four tap
 * callbacks: make default, delete, edit and select. Make default and delete each send a request
 * and then reload the whole list through getData. Edit and the "add" button open AddAddrActivity,
 * and select returns the chosen address to the caller when canChoose is set. An AddressEvent with
 * status 1 on the EventBus also reloads the list.
 */
package com.britevik.fenxianggou.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.britevik.common.BlankViewDisplay;
import com.britevik.fenxianggou.R;
import com.britevik.fenxianggou.adapter.AddressAdapter;
import com.britevik.fenxianggou.api.APIManager;
import com.britevik.fenxianggou.base.activity.BaseActivity;
import com.britevik.fenxianggou.event.AddressEvent;
import com.britevik.fenxianggou.model.AddressModel;
import com.britevik.fenxianggou.utils.MyToast;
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
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_address)
public class AddressActivity extends BaseActivity {

    @ViewById
    ImageButton btn_left;
    @ViewById
    TextView btn_right, tv_title;
    @ViewById
    LRecyclerView rv_home;
    @ViewById
    View blankLayout;


    AddressAdapter addressAdapter;
    /**
     * Shared backing list: the adapter is built over this same instance, so getData clears and
     * refills it in place; assigning a new list here would leave the adapter showing the old one.
     */
    List<AddressModel> addressModels = new ArrayList<>();
    private LRecyclerViewAdapter lRecyclerViewAdapter;
    /**
     * Set by the launching intent; only when true does tapping an address end this screen with a
     * result.
     */
    @Extra
    boolean canChoose;

    /**
     * Retry handler handed to the blank view, so tapping it after an empty or failed load repeats
     * the request.
     */
    View.OnClickListener onClickRetry = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            getData();
        }
    };

    @AfterViews
    void init() {
        // Unregistering first and then checking isRegistered leaves this instance subscribed
        // exactly once, even if init runs again.
        EventBus.getDefault().unregister(this);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        tv_title.setText("收货地址");
        btn_right.setVisibility(View.VISIBLE);
        btn_right.setText("添加");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rv_home.setLayoutManager(linearLayoutManager);
        // The four callbacks are passed in this order: make default, delete, edit, select.
        addressAdapter = new AddressAdapter(this, addressModels, R.layout.item_listview_address, new AddressAdapter.AddressAdapterInterface() {
            @Override
            public void click(final int position) {
                // The position is only used to read the row's ID before the request and to flag
                // that row in the response; the list is then reloaded from the server anyway.
                APIManager.getInstance().address_isdefault(AddressActivity.this, addressModels.get(position).getID(), new APIManager.APIManagerInterface.baseBlock() {
                    @Override
                    public void Success(Context context, JSONObject response, int result) {

                        try {
                            MyToast.showToast(context, response.getString("message"));
                            // Marks the row locally before getData replaces the list with server
                            // data; if the response has no "message" key, getString throws first
                            // and both the flag and the reload are skipped.
                            addressModels.get(position).setIsDefault("1");
                            getData();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void Failure(Context context, JSONObject response, int result) {
                        MyToast.showToast(context, "操作失败");
                    }
                });
                // Runs right after the request is sent, before any response arrives, so it only
                // redraws the current data.
                addressAdapter.notifyDataSetChanged();
            }
        }, new AddressAdapter.AddressAdapterInterface() {
            @Override
            public void click(int position) {
                APIManager.getInstance().address_delete(AddressActivity.this, addressModels.get(position).getID(), new APIManager.APIManagerInterface.baseBlock() {
                    @Override
                    public void Success(Context context, JSONObject response, int result) {
                        try {
                            MyToast.showToast(context, response.getString("message"));
                            getData();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void Failure(Context context, JSONObject response, int result) {
                        MyToast.showToast(context, "操作失败");
                    }
                });
                addressAdapter.notifyDataSetChanged();
            }
        }, new AddressAdapter.AddressAdapterInterface() {
            @Override
            public void click(int position) {
                Log.e("position", position + "");
                // Edit mode passes the row's ID so the edit screen knows which address to change.
                AddAddrActivity_.intent(AddressActivity.this).add_id(addressModels.get(position).getID()).isEdit(true).start();
            }
        }, new AddressAdapter.AddressAdapterInterface() {
            @Override
            public void click(int position) {
                // Without canChoose the tap does nothing here, and the list works as a plain
                // address manager.
                if (canChoose) {
                    AddressModel addressModel = addressModels.get(position);
                    Intent intent = new Intent();
                    // putExtra accepts this object only if AddressModel is Serializable or
                    // Parcelable; the caller reads it under the key "addressModel" from the
                    // RESULT_OK intent.
                    intent.putExtra("addressModel", addressModel);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
        lRecyclerViewAdapter = new LRecyclerViewAdapter(addressAdapter);
        rv_home.setAdapter(lRecyclerViewAdapter);
        rv_home.setRefreshProgressStyle(4);
        rv_home.setLoadingMoreProgressStyle(4);
        rv_home.setPullRefreshEnabled(true);
        // Pull-to-refresh sends no request; it only ends the spinner after 3000 ms, passing the
        // inherited pageSize.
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
        // Load-more works the same way: no request, just refreshComplete after 3000 ms.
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
        lRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

            }
        });
        // First load, made once the views are bound.
        getData();
    }

    @Click
    void btn_left() {
        finish();
    }

    @Click
    void btn_right() {
        // Opens the same edit screen in add mode, with no address ID.
        AddAddrActivity_.intent(AddressActivity.this).isEdit(false).start();
    }

    /**
     * Reloads the whole list on every call; there is no paging.
     */
    void getData() {
        showDialogLoading();
        APIManager.getInstance().address_index(this, new APIManager.APIManagerInterface.common_list() {
            @Override
            public void Success(Context context, List list) {
                hideProgressDialog();
                // The list is cleared before the null or empty check, so a null or empty response
                // leaves an empty list and brings up the blank view.
                addressModels.clear();
                if (list != null && list.size() > 0) {
                    addressModels.addAll(list);
                }
                addressAdapter.notifyDataSetChanged();
                // Passes the current count and true for a successful response; with a count of 0
                // the blank layout shows, with onClickRetry attached.
                BlankViewDisplay.setBlank(addressModels.size(), AddressActivity.this, true, blankLayout, onClickRetry);
            }

            @Override
            public void Failure(Context context, JSONObject response) {
                hideProgressDialog();
                // On failure addressModels keeps its previous contents, and false is passed
                // instead of true.
                BlankViewDisplay.setBlank(addressModels.size(), AddressActivity.this, false, blankLayout, onClickRetry);
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("onDestroy", "onDestroy");
        // Matches the registration in init, so the bus no longer holds this destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AddressEvent messageEvent) {
        // Only status 1 reloads and other statuses are ignored. Events arrive on the main thread,
        // so getData can update views directly.
        if (messageEvent.getStatus() == 1) {
            getData();
        }
    }
}
