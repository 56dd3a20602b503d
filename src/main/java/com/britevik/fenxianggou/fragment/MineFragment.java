/*
 * Shows the member's profile screen. On first visibility and on each resume it requests member
 * info through APIManager, then fills the avatar, name, phone and member or agent panels and saves
 * the level in preferences. Taps on the menu rows go through clickItem, which sends the user to
 * login whenever the last member-info request failed. GoBack events on EventBus are registered on
 * first visibility and unregistered in onDestroy; they switch MainActivity tabs or trigger a
 * refetch. The cart row opens the Alibc trade cart page and passes each paid order id to
 * order_creat.
 */
package com.britevik.fenxianggou.fragment;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.britevik.common.widget.CircleImageView;
import com.britevik.fenxianggou.R;
import com.britevik.fenxianggou.activity.MainActivity;
import com.britevik.fenxianggou.activity.login.LoginActivity_;
import com.britevik.fenxianggou.activity.mine.AccountSettingActivity_;
import com.britevik.fenxianggou.activity.mine.ApplyActivity_;
import com.britevik.fenxianggou.activity.mine.AuditActivity_;
import com.britevik.fenxianggou.activity.mine.EssentialInformationActivity_;
import com.britevik.fenxianggou.activity.mine.HelpCenterActivity_;
import com.britevik.fenxianggou.activity.mine.IntegralActivity_;
import com.britevik.fenxianggou.activity.mine.OrderActivity_;
import com.britevik.fenxianggou.activity.mine.PromotionActivity_;
import com.britevik.fenxianggou.activity.mine.SettingActivity_;
import com.britevik.fenxianggou.activity.mine.ShareActivity;
import com.britevik.fenxianggou.api.APIManager;
import com.britevik.fenxianggou.base.fragment.BaseLazyFragment;
import com.britevik.fenxianggou.event.GoBack;
import com.britevik.fenxianggou.model.UserModel;
import com.britevik.fenxianggou.utils.Global;
import com.britevik.fenxianggou.utils.ImageUtils;
import com.britevik.fenxianggou.utils.PrefsUtil;
import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.page.AlibcBasePage;
import com.alibaba.baichuan.android.trade.page.AlibcMyCartsPage;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

@EFragment(R.layout.fragment_mine)
public class MineFragment extends BaseLazyFragment {
    @ViewById
    LRecyclerView rv_home;
    @ViewById
    CircleImageView iv_head;
    @ViewById
    TextView tv_name;
    @ViewById
    TextView tv_phone;
    @ViewById
    RelativeLayout rl_order, rl_daili, rl_fanliba, rl_tuiguang, rl_jifen, rl_xinxi, rl_share, rl_shezhi, rl_bangzhuzhongxin;
    @ViewById
    RelativeLayout rlShopCar;//我的购物车
    @ViewById
    LinearLayout ll_huiyuan, ll_daili;
    private static final String TAG = "MineFragment";
    /**
     * Starts as an empty model and is replaced by each successful member-info response; the
     * rl_daili click handler reads its audit text at click time, not at bind time.
     */
    UserModel model = new UserModel();
    /**
     * Set true when the member info request fails. While true, every item in clickItem opens login
     * instead. A successful fetch clears it.
     */
    private  boolean isLoginExpired;//保存状态，判断是否未登录
    /**
     * Does nothing on later visibility; refreshing is left to onResume, which refetches every
     * time.
     */
    @Override
    public void onUserVisible() {

    }

    @Override
    public void onFirstUserVisible() {
        // Unregisters before registering so a repeated call cannot register the same subscriber
        // twice, which EventBus rejects with an exception.
        EventBus.getDefault().unregister(this);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The dialog is closed by hideProgressDialog in both the Success and the Failure callback
        // of API_Personal.
        showDialogLoading();
        API_Personal();
    }

    /**
     * The id list must match the rows wired in MineFragment_. rl_daili is not listed: its listener
     * is set in API_Personal instead, once the audit state is known.
     */
    @Click({R.id.iv_head, R.id.rl_order, R.id.rl_xinxi, R.id.rl_jifen, R.id.rl_tuiguang,
            R.id.rl_fanliba, R.id.rl_share, R.id.rlShopCar, R.id.rl_bangzhuzhongxin, R.id.rl_shezhi})
    void clickItem(View view) {
        // The login request code 601 is the same number as the GoBack status on which onEvent
        // refetches and clears isLoginExpired.
        if (isLoginExpired) {
            LoginActivity_.intent(getContext()).startForResult(601);
        } else {
            switch (view.getId()) {
                case R.id.iv_head://头像去信息页面
                    EssentialInformationActivity_.intent(getContext()).start();
                    break;

                //我的订单
                case R.id.rl_order:
                    OrderActivity_.intent(getContext()).start();
                    break;
                case R.id.rl_xinxi:
                    EssentialInformationActivity_.intent(getContext()).start();
                    break;
                case R.id.rl_jifen:
                    IntegralActivity_.intent(getContext()).start();
                    break;
                case R.id.rl_tuiguang:
                    PromotionActivity_.intent(getContext()).num(0).start();
                    break;
                case R.id.rl_fanliba:
                    AccountSettingActivity_.intent(getContext()).start();
                    break;
                case R.id.rl_share:
                    startActivity(new Intent(getContext(), ShareActivity.class));
                    break;
                case R.id.rlShopCar:
                    jumpToTaobaoShopCar();
                    break;
                case R.id.rl_bangzhuzhongxin:
                    HelpCenterActivity_.intent(getContext()).start();
                    break;
                //设置
                case R.id.rl_shezhi:
                    SettingActivity_.intent(getContext()).start();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 跳转至购物车
     **/
    private void jumpToTaobaoShopCar() {
        // Opens the cart page with default AlibcShowParams; the result is reported only through
        // the callback below.
        AlibcBasePage myCartsPage = new AlibcMyCartsPage();
        AlibcShowParams showParams = new AlibcShowParams();
        AlibcTrade.show(getActivity(), myCartsPage, showParams, null, null, new AlibcTradeCallback() {
            @Override
            public void onTradeSuccess(AlibcTradeResult tradeResult) {
                // Each paid order id goes to order_creat one at a time, in list order; an empty
                // list reports nothing.
                if (tradeResult.payResult.paySuccessOrders.size() > 0) {
                    for (String trade : tradeResult.payResult.paySuccessOrders
                            ) {
                        //订单回调
                        order_creat(trade);
                    }
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // Failures are only logged, with the SDK error code and message.
                Log.e("onFailure", "电商SDK出错,错误码=" + code + " / 错误消息=" + msg);
            }
        });
    }

    /**
     * Can run several times: on first visibility, on every resume, and for GoBack statuses 60 and
     * 601. Each success rebinds all views and replaces the rl_daili listener.
     */
    void API_Personal() {
        APIManager.getInstance().member_MemberInfo(getContext(), new APIManager.APIManagerInterface.common_object() {
            @Override
            public void Success(final Context context, Object data) {
                hideProgressDialog();
                isLoginExpired = false;
                model = (UserModel) data;
                // Stores the level in preferences under Global.LEVEL on every successful fetch.
                PrefsUtil.setString(getContext(), Global.LEVEL, model.getLevel());
                ImageUtils.setImageUrlDefaultPlaceholder(context, iv_head, model.getHeadImg());
                // Trims the code and strips every space, so a code such as " 1 " compares equal to
                // "1" below.
                final String auditState = model.getAuditStateVal().trim().replaceAll(" ", "");
                // TextUtils.isEmpty covers both null and "", so either shows 未设置; the phone check
                // below works the same way.
                if (TextUtils.isEmpty(model.getNickName())) {
                    tv_name.setText("未设置");
                } else {
                    tv_name.setText(model.getNickName());
                }
                if (TextUtils.isEmpty(model.getMobile())) {
                    tv_phone.setText("未设置");
                } else {
                    tv_phone.setText(model.getMobile());
                }
                // Member type "0" shows the agent panel and makes its row clickable; any other
                // type shows the member panel instead.
                if (model.getMemberType().equals("0")) {
                    ll_huiyuan.setVisibility(View.GONE);
                    ll_daili.setVisibility(View.VISIBLE);
                    rl_daili.setClickable(true);
                } else {
                    ll_huiyuan.setVisibility(View.VISIBLE);
                    ll_daili.setVisibility(View.GONE);
                    rl_daili.setClickable(false);
                }
                // Audit state "1" overrides the choice above: with type "0" and state "1", both
                // ll_huiyuan and ll_daili end up GONE.
                if (auditState.equals("1")) {
                    ll_daili.setVisibility(View.GONE);
                    rl_daili.setClickable(false);
                }
                // auditState is captured when the listener is created, so a click uses the audit state
                // from the latest successful fetch. Codes other than 0, 2, 3 and 4 do nothing on
                // click.
                rl_daili.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (auditState.equals("0")) {//未申请
                            //申请代理
                            ApplyActivity_.intent(getContext()).start();
                        } else if (auditState.equals("2")) {//审核失败
                            // Each audit screen gets a fixed status label as name and the raw
                            // getAuditState text as title.
                            AuditActivity_.intent(getContext()).name("审核失败")
                                    .title(model.getAuditState()).start();
                        } else if (auditState.equals("3")) {//审批中
                            AuditActivity_.intent(getContext()).name("审核中")
                                    .title(model.getAuditState()).start();
                        } else if (auditState.equals("4")) {//申请已提交
                            AuditActivity_.intent(getContext()).name("申请已提交")
                                    .title(model.getAuditState()).start();
                        }
                    }
                });
            }

            @Override
            public void Failure(Context context, JSONObject msg) {
                hideProgressDialog();
                // The views keep whatever the previous successful fetch showed; only click routing
                // changes.
                isLoginExpired = true;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches on each resume without the loading dialog, unlike onFirstUserVisible.
        API_Personal();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("onDestroy", "onDestroy");
        // Pairs with the registration done in onFirstUserVisible.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so the view and dialog calls below are allowed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GoBack messageEvent) {
        Log.e(TAG, "onEvent: " + messageEvent.getStatus());
        // The statuses are checked independently. Statuses 40 and 432 cast the host to
        // MainActivity, so a different host would throw ClassCastException.
        if (messageEvent.getStatus() == 40) {
            MainActivity activity = (MainActivity) getActivity();
            activity.pushHome();
        }
        if (messageEvent.getStatus() == 60) {
            showDialogLoading();
            API_Personal();
        }
        if (messageEvent.getStatus() == 432) {
            MainActivity activity = (MainActivity) getActivity();
            activity.pushJiFen();
        }
        if (messageEvent.getStatus() == 601) {
            //请求成功后解锁
            showDialogLoading();
            API_Personal();
            // Cleared right away, before the asynchronous request returns; if that request fails,
            // Failure sets it to true again.
            isLoginExpired = false ;
        }
    }
}
