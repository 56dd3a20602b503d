/*
 * Shows one help article. init configures the WebView, then getDetails fetches the article whose
 * ID came in as an extra. On success it fills the title and time labels and renders the article
 * body as HTML.
 */
package com.britevik.fenxianggou.activity.mine;

import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.britevik.fenxianggou.R;
import com.britevik.fenxianggou.api.APIManager;
import com.britevik.fenxianggou.base.activity.BaseActivity;
import com.britevik.fenxianggou.model.ClassifyModel;
import com.britevik.fenxianggou.utils.HtmlUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

/**
 * 帮助详情
 */
@EActivity(R.layout.activity_help_details)
public class HelpDetailsActivity extends BaseActivity {
    /**
     * Article ID supplied by the launching screen, for example HelpCenterActivity's item click.
     */
    @Extra
    int ID;
    @ViewById
    TextView tv_name;
    @ViewById
    TextView tv_time;
    @ViewById
    TextView tv_title;
    @ViewById
    ImageButton btn_left;
    @ViewById
    WebView webView;


    ClassifyModel classifyModel;

    @AfterViews
    void init() {
        // These settings are applied before getDetails starts the request, so they are in place
        // when the content loads.
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(false);
        tv_title.setText("帮助中心");
        getDetails();

    }

    void getDetails() {
        showDialogLoading();
        APIManager.getInstance().Index_NewsDetail(HelpDetailsActivity.this, ID, new APIManager.APIManagerInterface.common_object() {
            @Override
            public void Success(Context context, Object model) {
                hideProgressDialog();
                // The raw common_object callback delivers an Object. It is cast to ClassifyModel,
                // so any other model type would throw ClassCastException here.
                classifyModel = (ClassifyModel) model;
                tv_name.setText(classifyModel.getTitle());
                tv_time.setText(classifyModel.getUpdateTime());
                // The body is passed through HtmlUtils.getNewContent and loaded as UTF-8 text/html
                // with a null base URL.
                webView.loadDataWithBaseURL(null, HtmlUtils.getNewContent(classifyModel.getContents()), "text/html", "utf-8", null);
            }

            @Override
            public void Failure(Context context, JSONObject response) {
                // On failure the labels and the web view stay empty.
                hideProgressDialog();
            }
        });
    }

    @Click
    public void btn_left() {
        finish();
    }
}
