/*
 * Searches products by keyword against one of two server endpoints and pages the results into a
 * load-more list. The search button, the two mode choices in the type popup and the list's
 * load-more callback all lead to requestSearchProducts, passing the shared key and currentPage.
 * Its callback replaces the list on page 1 and appends on later pages, then notifies the wrapping
 * adapter. currentSearchType picks the endpoint and the tip text. Tapping a row opens the product
 * through one of two BaseActivity jumps, but only once the user is logged in, and scrolling up
 * hides the tip banner.
 */
package com.britevik.fenxianggou.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.britevik.common.util.KeyBoardUtils;
import com.britevik.fenxianggou.R;
import com.britevik.fenxianggou.activity.login.LoginActivity_;
import com.britevik.fenxianggou.adapter.ProduceNewAdapter;
import com.britevik.fenxianggou.base.activity.BaseActivity;
import com.britevik.fenxianggou.model.ProduceModel;
import com.britevik.fenxianggou.model.UserModel;
import com.britevik.fenxianggou.utils.MyToast;
import com.britevik.fenxianggou.utils.PrefsUtil;
import com.britevik.fenxianggou.utils.VersionUtils;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.AsyncRequestExecutor;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.SimpleResponseListener;
import com.yanzhenjie.nohttp.rest.StringRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SearchAllActivity extends BaseActivity implements View.OnClickListener, OnItemClickListener, LRecyclerView.LScrollListener,OnLoadMoreListener {

    private static final String TAG = "SearchAllActivity";

    /**
     * Backing list shared with ProduceNewAdapter. It is changed in place (cleared or appended) so
     * the adapter sees the changes after notifyDataSetChanged, and positions in onItemClick index
     * straight into it.
     */
    private List<ProduceModel> list = new ArrayList<>();


    LRecyclerView rvSearch;
    TextView tvSearchType;
    ImageView ivBack;
    TextView tvSearch;
    LinearLayout llSearchType;
    EditText etSearchKey;
    TextView tvSearchCoupon;
    TextView tvSearchAll;
    TextView tvTipText;
    RelativeLayout rlTip;
    ImageView ivNoResult;
    TextView tvNoResult;
    View viewBack;


    private LRecyclerViewAdapter lAdapter;

    private int currentSearchType = 1;// 1 搜券 2 搜全网

    /**
     * Last keyword submitted with the search button. Mode switches and load-more reuse it, so
     * editing the text field alone affects neither until the search button is pressed again.
     */
    private String key;

    /**
     * Page requested most recently. It is reset to 1 for each new search or mode switch,
     * incremented by onLoadMore, and stepped back by one in onFailed when a later page fails.
     */
    private int currentPage = 1;

    /**
     * Set by the LScrollListener callbacks; onScrollStateChanged hides the tip only while this is
     * false.
     */
    private boolean isScrollDown;

    private static final String couponUrl = "https://www.shop.example/api.php/Goods/Goods/SearchHui";

    private static final String allUrl = "https://www.shop.example/api.php/Goods/Goods/Search";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_all);

        initView();
        initData();
    }

    /**
     * Must run after initView because changeTipText and setAdapter use the views looked up there.
     * The product adapter is wrapped in LRecyclerViewAdapter, which is what the LRecyclerView
     * takes as its adapter, and clicks are registered on that wrapper.
     */
    private void initData() {
        changeTipText();
        ProduceNewAdapter produceNewAdapter = new ProduceNewAdapter(this, list, R.layout.produce_item);
        lAdapter = new LRecyclerViewAdapter(produceNewAdapter);
        lAdapter.setOnItemClickListener(this);
        rvSearch.setAdapter(lAdapter);
    }

    private void initView() {
        ivBack = findViewById(R.id.iv_back);
        ivNoResult = findViewById(R.id.iv_no_result);
        llSearchType = findViewById(R.id.ll_search_type);
        tvSearchCoupon = findViewById(R.id.tv_search_coupon);
        tvSearchAll = findViewById(R.id.tv_search_all);
        rvSearch = findViewById(R.id.rv_search);
        etSearchKey = findViewById(R.id.et_search_key);
        tvSearch = findViewById(R.id.tv_search);
        tvSearchType = findViewById(R.id.tv_search_type);
        tvTipText = findViewById(R.id.tv_tip_text);
        rlTip = findViewById(R.id.rl_tip);
        tvNoResult = findViewById(R.id.tv_no_result);
        viewBack = findViewById(R.id.view_back);
        llSearchType.setOnClickListener(this);
        // Only load-more is used. With pull-to-refresh off, a new first page comes only from the
        // search button or a mode switch.
        rvSearch.setPullRefreshEnabled(false);
        rvSearch.setOnLoadMoreListener(this);
        tvSearchCoupon.setOnClickListener(this);
        tvSearchAll.setOnClickListener(this);
        tvSearchType.setOnClickListener(this);
        tvSearch.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        viewBack.setOnClickListener(this);
        rvSearch.setLayoutManager(new LinearLayoutManager(this));
        rvSearch.setLScrollListener(this);

    }


    /**
     * Posts a JSON body to url and handles the reply in the async executor's listener. The body
     * holds the token from prefs, a client tag, the app version, page, pageSize rows and the
     * keyword. page is captured by the listener, so the callback chooses clear-versus-append from
     * the page it was sent with, not from currentPage at reply time.
     */
    public void requestSearchProducts(String url, String key, int page) {

        String token = PrefsUtil.getString(this, "public_token");
        final StringRequest stringRequest = new StringRequest(url, RequestMethod.POST);


        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("token", token);
            jsonObject.put("client", "android");
            jsonObject.put("ver", VersionUtils.getVersionName(SearchAllActivity.this));
            jsonObject.put("page", page);
            jsonObject.put("rows", pageSize);
            jsonObject.put("keyword", key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        stringRequest.setDefineRequestBodyForJson(jsonObject.toString());

        AsyncRequestExecutor.INSTANCE.execute(0, stringRequest, new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                // An empty body is treated as no results. On page 1 the list is emptied and the
                // no-result views are shown; on later pages only the load-more footer is
                // completed.
                if (response.get().equals("")){
                    hideProgressDialog();
                    // refreshComplete(pageSize) ends the footer's loading state. It is called on
                    // every reply path so that load-more can fire again.
                    rvSearch.refreshComplete(pageSize);
                    if (page == 1) {
                        ivNoResult.setVisibility(View.VISIBLE);
                        tvNoResult.setVisibility(View.VISIBLE);
                        MyToast.showToast(SearchAllActivity.this, "未搜索到相关商品");
                        list.clear();
                        lAdapter.notifyDataSetChanged();
                    }

                }else {
                    Product product = new Gson().fromJson(response.get(), Product.class);
                    hideProgressDialog();
                    // result == 1 means the data array holds products. Page 1 replaces the list,
                    // while page 3, for example, appends after the rows of pages 1 and 2. Any
                    // other result on a later page leaves the list unchanged.
                    if (product.result == 1) {
                        // 返回成功刷新UI
                        if (page == 1) {
                            list.clear();
                        }
                        list.addAll(product.products);
                    } else if (page == 1) {
                        ivNoResult.setVisibility(View.VISIBLE);
                        tvNoResult.setVisibility(View.VISIBLE);
                        list.clear();
                        MyToast.showToast(SearchAllActivity.this, "未搜索到相关商品");
                    }
                    rvSearch.refreshComplete(pageSize);
                    lAdapter.notifyDataSetChanged();
                }

            }

            @Override
            public void onFailed(int what, Response<String> response) {
                Log.e(TAG, "onFailed: "+what);
                Log.e(TAG, "onFailed: "+response);
                hideProgressDialog();
                rvSearch.refreshComplete(pageSize);
                // Undoes the increment from onLoadMore: a failed page 3 leaves currentPage at 2,
                // so the next load-more asks for page 3 again. Page 1 is left alone because every
                // new search sets it explicitly.
                if (page > 1) currentPage--;
                MyToast.showToast(SearchAllActivity.this, "当前网络异常");
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_search_type:
                llSearchType.setVisibility(View.GONE);
                break;
            // Choosing a mode updates the highlight, label, mode and tip. If a keyword was already
            // searched, it reruns from page 1 without showing the loading dialog.
            case R.id.tv_search_coupon:
                tvSearchCoupon.setBackgroundColor(Color.rgb(245, 245, 245));
                tvSearchAll.setBackgroundColor(Color.WHITE);
                llSearchType.setVisibility(View.GONE);
                tvSearchType.setText("搜券");
                currentSearchType = 1;
                changeTipText();
                if (!TextUtils.isEmpty(key)){
                    currentPage = 1;
                    requestSearchProducts(couponUrl,key,currentPage);
                }

                break;
            case R.id.view_back:
            case R.id.iv_back:
                finish();

                break;
            case R.id.tv_search_all:
                tvSearchCoupon.setBackgroundColor(Color.WHITE);
                tvSearchAll.setBackgroundColor(Color.rgb(245, 245, 245));
                llSearchType.setVisibility(View.GONE);
                tvSearchType.setText("搜全网");
                currentSearchType = 2;
                changeTipText();
                if (!TextUtils.isEmpty(key)){
                    currentPage = 1;
                    requestSearchProducts(allUrl,key,currentPage);
                }

                break;
            case R.id.tv_search:
                // 商品搜索
                KeyBoardUtils.closeKeybord(etSearchKey, this);
                llSearchType.setVisibility(View.GONE);
                ivNoResult.setVisibility(View.GONE);
                tvNoResult.setVisibility(View.GONE);
                // The keyword is read only here. An empty field shows a toast and leaves key
                // empty, which also stops the mode buttons from re-searching. Otherwise the
                // endpoint follows currentSearchType, with any value other than 1 using allUrl.
                key = etSearchKey.getText().toString();
                if (TextUtils.isEmpty(key)) {
                    MyToast.showToast(this, "关键字不能为空");
                } else {
                    showDialogLoading();
                    currentPage =1;
                    String url = currentSearchType==1?couponUrl:allUrl;
                    requestSearchProducts(url, key, currentPage);

                }

                break;
            case R.id.tv_search_type:
                // 切换搜索类型
                llSearchType.setVisibility(llSearchType.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
                break;
            default:
                break;
        }

    }

    private void changeTipText() {
        tvTipText.setText(currentSearchType == 1 ? "搜券模式下只能搜索到包含优惠券的商品,如果没有搜到需要的宝贝,您可以切换到搜全网模式搜索。" : "搜全网模式下搜索到的商品不显示返利积分,付款后以订单显示为准,全部商品都有返利。");
    }


    @Override
    public void onItemClick(View view, int position) {
        // position indexes list directly. Login is required first. A product whose getIshui() is
        // non-null and non-empty opens through the coupon jump, and all others through the plain
        // product jump.
        Log.e(TAG, "onItemClick: "+list.get(position).toString());
        if (!UserModel.isLogin(this)) {
            LoginActivity_.intent(this).start();
        } else {
            if(list.get(position).getIshui()!=null && !list.get(position).getIshui().equals("")) {
                jumpToTaobaoYouHuiQuan(this, list.get(position));
            }else {
                jumpToTaobaoWithModel(this, list.get(position));
            }
        }
    }
    @Override
    public void onScrollUp() {
        isScrollDown = false;

    }

    @Override
    public void onScrollDown() {
        isScrollDown = true;

    }

    @Override
    public void onScrolled(int distanceX, int distanceY) {

    }

    @Override
    public void onScrollStateChanged(int state) {
         Log.e(TAG, "onScrollStateChanged: "+state );
        // The tip banner is hidden once the user drags or flings while moving up (isScrollDown
        // false). Nothing in this activity makes it visible again.
        if ((state==RecyclerView.SCROLL_STATE_SETTLING ||state == RecyclerView.SCROLL_STATE_DRAGGING) && !isScrollDown){
            rlTip.setVisibility(View.GONE);
        }

    }

    /**
     * Called by LRecyclerView when the footer is reached. It advances the page and queries the
     * current mode's endpoint with the stored key.
     */
    @Override
    public void onLoadMore() {
        currentPage++;
        String url = currentSearchType==1?couponUrl:allUrl;
        requestSearchProducts(url, key, currentPage);
    }

    /**
     * Gson target for the reply. result is the status flag checked in onSucceed, and the JSON
     * "data" array maps to products.
     */
    public class Product {

        public String message;

        @SerializedName("data")
        List<ProduceModel> products;
        public int result;
    }
}
