/*
 * Shows either a given URL or server-provided HTML in a WebView. initViews sets the title from
 * title_name when present, enables JavaScript with file access turned off, and installs a client
 * that keeps link navigation inside the WebView. With a url extra the page loads directly. Without
 * one, loadData fetches the title and HTML body for the type extra.
 */
package com.britevik.fenxianggou.activity;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.britevik.fenxianggou.R;
import com.britevik.fenxianggou.api.APIManager;
import com.britevik.fenxianggou.base.activity.BaseActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_web)
public class WebActivity extends BaseActivity {

    @Extra
    String url;
    @Extra
    int type;

    @Extra
    String title_name;

    @ViewById
    protected WebView webView;

    @ViewById
    TextView tv_title;

    @AfterViews
    void initViews() {
        if(!TextUtils.isEmpty(title_name))
        {
            tv_title.setText(title_name);
        }
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);//支持java与js交互
        webSettings.setAllowFileAccess(false);//不允许访问本地文件
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setBuiltInZoomControls(false);//不使用内置的缩放控件
        webView.setWebViewClient(new webViewClient());

        // A non-null url takes priority; type is used only when url is null.
        if (url != null) {
            webView.loadUrl(url);
        } else {
            loadData();
        }


    }

    void loadData() {
        showDialogLoading();
        APIManager.getInstance().tool_about_us(this, type, new APIManager.APIManagerInterface.baseBlock() {
            @Override
            public void Success(Context context, JSONObject response, int result) {
                hideProgressDialog();
                try {
                    // The server's Title replaces any title_name set earlier. Contents is loaded
                    // as HTML with a null base URL, so relative links in it have no site to
                    // resolve against.
                    tv_title.setText(response.getJSONObject("data").getString("Title"));
                    webView.loadDataWithBaseURL(null, response.getJSONObject("data").getString("Contents"), "text/html", "utf-8", null);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void Failure(Context context, JSONObject response, int result) {
                hideProgressDialog();
            }
        });
    }

    @Click
    void btn_left() {
        finish();
    }

    //在WebView中打开链接的方法
    private class webViewClient extends WebViewClient {
        /**
         * Loading the URL itself and returning true keeps every link opened from this page inside
         * this WebView rather than handing it to another app.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            //使用WebView加载显示url
            view.loadUrl(url);
            //返回true
            return true;
        }
    }
}
