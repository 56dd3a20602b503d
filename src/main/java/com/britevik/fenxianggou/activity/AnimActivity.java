/*
 * Switches a loading-indicator animation on and off with each click of `btn`.
 */
package com.britevik.fenxianggou.activity;

import com.britevik.fenxianggou.R;
import com.britevik.fenxianggou.base.activity.BaseActivity;
import com.wang.avi.AVLoadingIndicatorView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_anim)
public class AnimActivity extends BaseActivity {

    @ViewById
    AVLoadingIndicatorView avi;


    @AfterViews
    void initView(){
    }



    /**
     * Tracks whether the indicator is currently shown. It starts false, so the first click calls
     * `show()` and the second calls `hide()`.
     */
    boolean show =false;
    @Click
    void btn(){
        show = !show;
        if (show){
            avi.show();
        } else {
            avi.hide();
        }
    }
}
