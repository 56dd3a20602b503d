/*
 * Displays an application review status passed in by the caller, with name as the heading and
 * title as the body, and offers a button to reapply when the review failed.
 */
package com.britevik.fenxianggou.activity.mine;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.britevik.fenxianggou.R;
import com.britevik.fenxianggou.base.activity.BaseActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_audit)
public class AuditActivity extends BaseActivity {

    @ViewById
    TextView tv_title,tv_content;
    @ViewById
    Button btn_apply;
    @Extra
    String name,title;

    @AfterViews
    void initView(){
        tv_title.setText(name);
        tv_content.setText(title);
        // Shows the reapply button only for the exact heading "审核失败" (review failed); name must be
        // supplied, since a null value would throw here.
        if(name.equals("审核失败")){
            btn_apply.setVisibility(View.VISIBLE);
        }
        else{
            btn_apply.setVisibility(View.GONE);
        }
    }

    @Click
    void btn_apply(){
        ApplyActivity_.intent(this).start();
        // Finishes after starting ApplyActivity, so going back does not return to this status
        // page.
        finish();
    }
    @Click
    void btn_save(){
        finish();
    }

    @Click
    void btn_left(){
        finish();
    }
}
