package com.britevik.common;

import android.view.View;
import android.widget.TextView;

import com.britevik.fenxianggou.R;
import com.britevik.fenxianggou.activity.main.MyNewDetailsActivity_;
import com.britevik.fenxianggou.activity.mine.AccountSettingActivity_;
import com.britevik.fenxianggou.activity.mine.AddressActivity_;
import com.britevik.fenxianggou.activity.mine.IntegralActivity_;
import com.britevik.fenxianggou.activity.mine.MyPromotionActivity_;
import com.britevik.fenxianggou.fragment.MainFragment_;
import com.britevik.fenxianggou.fragment.mine.AccountDetailsFragment_;
import com.britevik.fenxianggou.fragment.mine.IntegralDetailsFragment_;
import com.britevik.fenxianggou.fragment.mine.PromotionFragment_;

/**
 * Shows or hides a blank-state layout, then picks its icon and message from the caller's type, the
 * load status and an optional custom text.
 */
public class BlankViewDisplay {

    public static void setBlank(int dataSize, final Object vaIn, boolean status, View v, View.OnClickListener onClickListener) {
        setBlank(dataSize, vaIn, status, v, onClickListener, "");
    }

    /**
     * Does nothing when v is null. Otherwise v must contain btnRetry: status true hides it, false
     * shows it and wires onClickListener to it.
     */
    public static void setBlank(int dataSize, final Object vaIn, boolean status, View v, View.OnClickListener onClickListener, String s) {
        if (v != null) {
            View v1 = v.findViewById(R.id.btnRetry);
            if (status) {
                v1.setVisibility(View.GONE);
            } else {
                v1.setVisibility(View.VISIBLE);
                v1.setOnClickListener(onClickListener);
            }
            setBlank(dataSize, vaIn, status, v, s);
        }
    }

    private static void setBlank(int dataSize, final Object vaIn, boolean status, View v, String s) {
        boolean hasData;
        // The blank layout is shown only when dataSize is exactly 0. Any other size, including a
        // negative one, hides it, so hasData is true only in the empty case.
        if (dataSize == 0) {
            hasData = true;
        } else {
            hasData = false;
        }
        if (!hasData) {
            v.setVisibility(View.GONE);
        } else {
            v.setVisibility(View.VISIBLE);

            int icon = R.mipmap.icon_wlyc;
            String message = "";

            // With no custom text, the result depends on status and on vaIn's type, and the first
            // matching instanceof wins. An unmatched type keeps the default icon and an empty
            // message. s must not be null.
            if (s.isEmpty()) {
                if (status) {

                    if (vaIn instanceof MyPromotionActivity_) {
                        icon = R.mipmap.icon_zwsj;
                        message = "暂无推广数据哦!";
                    }else
                    if (vaIn instanceof IntegralActivity_) {
                        icon = R.mipmap.icon_zwsj;
                        message = "暂无积分数据哦!";
                    }else
                    if (vaIn instanceof AccountSettingActivity_) {
                        icon = R.mipmap.icon_zwsj;
                        message = "暂无返利数据哦!";
                    }else
                     if (vaIn instanceof AccountDetailsFragment_) {
                        icon = R.mipmap.icon_zwsj;
                        message = "暂无返利明细数据哦!";
                    }else
                    if (vaIn instanceof IntegralDetailsFragment_) {
                        icon = R.mipmap.icon_zwsj;
                        message = "暂无积分明细数据哦!";
                    }else
                    if (vaIn instanceof MainFragment_) {
                        icon = R.mipmap.icon_zwsj;
                        message = "暂无此类商品哦!";
                    }else
                    if (vaIn instanceof AddressActivity_) {
                        icon = R.mipmap.icon_zwsj;
                        message = "暂无收货地址哦!";
                    }else
                    if (vaIn instanceof PromotionFragment_) {
                        icon = R.mipmap.icon_zwsj;
                        message = "暂无此类推荐人哦!";
                    }else
                    if (vaIn instanceof MyNewDetailsActivity_) {
                        icon = R.mipmap.icon_zwsj;
                        message = "暂无此类消息哦!";
                    }

                } else {
                    // A failed load uses the same icon and text whatever vaIn is.
                    icon = R.mipmap.icon_wlyc;
                    message = "获取数据失败\n请检查下网络是否通畅";
                }
            } else {
                // Custom text always becomes the message; status only chooses the icon.
                if (status == true) {
                    icon = R.mipmap.icon_jzsb;
                } else {
                    icon = R.mipmap.icon_wlyc;
                }
                message = s;
            }
            // This id comes from the LRecyclerView library's R, not the app's, so the layout must
            // include that view.
            View iconView = v.findViewById(com.github.jdsjlzx.R.id.icon);
            iconView.setBackgroundResource(icon);
            TextView messageView = (TextView) v.findViewById(R.id.message);
            messageView.setText(message);
            // Adds 3px plus a 1.2 multiplier, which spaces the two-line failure text.
            messageView.setLineSpacing(3.0f, 1.2f);
        }
    }
}
