/*
 * Shows the detail page of a points-mall item. initView sizes the banner as a square, starts the
 * detail request and configures the WebView. The success callback fills the labels and loads the
 * item's HTML content into the WebView. It then builds the banner image list from the
 * multi-picture field, or from the main picture, and starts the ConvenientBanner auto-scroll.
 * duihan opens ClearActivity with the same mall_id, and that screen fetches the details again
 * itself.
 */
package com.britevik.fenxianggou.activity.mall;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.britevik.fenxianggou.R;
import com.britevik.fenxianggou.api.APIManager;
import com.britevik.fenxianggou.base.activity.BaseActivity;
import com.britevik.fenxianggou.model.MallProduceModel;
import com.britevik.fenxianggou.utils.DeviceUtils;
import com.britevik.fenxianggou.utils.HtmlUtils;
import com.britevik.fenxianggou.utils.ImageUtils;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

@EActivity(R.layout.activity_mall_details)
public class MallDetailsActivity extends BaseActivity {

    @ViewById
    TextView tv_title, tv_name, tv_jifen, tv_kucun, tv_num, duihan;
    MallProduceModel mallProduceModel;
    @Extra
    String mall_id;

    @ViewById
    WebView webView;
    @ViewById
    ImageButton btn_left;
    @ViewById
    ConvenientBanner bannerView;

    /**
     * Filled only in the detail success callback and handed to the banner as its page data.
     */
    List<String> banners = new ArrayList<>();

    @AfterViews
    void initView() {
        tv_title.setText("积分商城");
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) bannerView.getLayoutParams();
        // The banner is as tall as the screen is wide (element 0 of getScreenSize).
        params.height = DeviceUtils.getScreenSize(this)[0];
        bannerView.setLayoutParams(params);
        // The request is asynchronous, so the WebView settings below are set up independently of
        // it; the HTML is only loaded later in the callback.
        getdata();
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(false);
        webView.setWebViewClient(new webViewClient());
    }

    void getdata() {
        showDialogLoading();
        APIManager.getInstance().point_details(MallDetailsActivity.this, mall_id, new APIManager.APIManagerInterface.common_object() {
            @Override
            public void Success(Context context, Object model) {
                hideProgressDialog();
                mallProduceModel = (MallProduceModel) model;
                // A null base URL means relative links in the content have no base;
                // HtmlUtils.getNewContent prepares the raw content first.
                webView.loadDataWithBaseURL(null, HtmlUtils.getNewContent(mallProduceModel.getContent()), "text/html", "utf-8", null);
                tv_name.setText(mallProduceModel.getName());
                tv_jifen.setText(mallProduceModel.getPoint() + "积分");
                tv_kucun.setText("剩余库存" + mallProduceModel.getGoodsNumber());
                // The font tag is rendered by Html.fromHtml, so only the per-person limit number
                // is colored.
                String dui = "每人限兑<font color=\"#fcd194\">" + mallProduceModel.getTimes() + "</font>次";
                tv_num.setText(Html.fromHtml(dui));
                if(!TextUtils.isEmpty(mallProduceModel.getMultiPic())){
                    // Parses a bracketed, quoted list: every double quote is removed, the first
                    // and last characters are dropped, and the rest is split on commas; for
                    // example ["a.jpg","b.jpg"] becomes a.jpg and b.jpg.
                    String multiPic = mallProduceModel.getMultiPic().replaceAll("\"", "");
                    String[] pics = multiPic.substring(1, multiPic.length() - 1).split(",");
                    for (int i = 0; i < pics.length; i++) {
                        banners.add(pics[i]);
                    }
                }else {
                    // With no multi-picture value, the banner shows the main picture as its single
                    // page.
                    banners.add(mallProduceModel.getMainPic());
                }

                // Pages turn every 3000 ms.
                bannerView.startTurning(3000);
                // The page indicator array gives the unselected and then the selected dot
                // drawable, centered horizontally.
                bannerView.setPages(new CBViewHolderCreator() {
                    @Override
                    public Object createHolder() {
                        return new MallDetailsActivity.HomeBannerLoader();
                    }
                }, banners).setPointViewVisible(true).setPageIndicator(new int[]{R.mipmap.cricle2, R.mipmap.cricle1}).setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL).setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {

                    }
                });
            }

            @Override
            public void Failure(Context context, JSONObject response) {
                hideProgressDialog();
            }
        });
    }

    @Click
    void duihan() {
        // Only the item ID is passed; ClearActivity requests the item details again itself.
        ClearActivity_.intent(this).mall_id(mall_id).start();
    }

    @Click
    void btn_left() {
        finish();
    }

    /**
     * Banner page holder: createView makes one stretched FIT_XY ImageView, and UpdateUI loads that
     * page's URL into it.
     */
    private class HomeBannerLoader implements Holder<String> {

        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, String data) {
            ImageUtils.setImageUrlDefaultPlaceholder(context, imageView, data);
        }
    }

    /**
     * Loads every clicked link in this same WebView and returns true, so no external browser is
     * launched.
     */
    private class webViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }
}
