package com.britevik.fenxianggou.base.fragment;

import android.app.Activity;
import android.os.Bundle;

import com.britevik.fenxianggou.base.activity.BaseActivity;
import com.britevik.fenxianggou.model.ProduceModel;

/**
 * A page that loads lazily: onFirstUserVisible runs once, when the page is first shown and its
 * views are bound; onUserVisible runs each later time it is shown. The layout is inflated by the
 * generated subclass. The loading dialog and Taobao helpers are the hosting BaseActivity's.
 */
public abstract class BaseLazyFragment extends BaseFragment {

    private boolean isFirstVisible = true;
    private boolean isPrepared;

    public abstract void onFirstUserVisible();

    public abstract void onUserVisible();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        prepare();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            return;
        }
        if (isFirstVisible) {
            isFirstVisible = false;
            prepare();
        } else {
            onUserVisible();
        }
    }

    /**
     * Called once when the views are bound and once when first shown; the later call starts the page.
     */
    private void prepare() {
        if (isPrepared) {
            onFirstUserVisible();
        } else {
            isPrepared = true;
        }
    }

    private BaseActivity host() {
        return (BaseActivity) getActivity();
    }

    public void showDialogLoading() {
        if (host() != null) {
            host().showDialogLoading();
        }
    }

    public void hideProgressDialog() {
        if (host() != null) {
            host().hideProgressDialog();
        }
    }

    public void jumpToTaobaoYouHuiQuan(Activity activity, ProduceModel produceModel) {
        host().jumpToTaobaoYouHuiQuan(activity, produceModel);
    }

    public void jumpToTaobaoWithModel(Activity activity, ProduceModel produceModel) {
        host().jumpToTaobaoWithModel(activity, produceModel);
    }

    public void order_creat(String orderNo) {
        host().order_creat(orderNo);
    }
}
