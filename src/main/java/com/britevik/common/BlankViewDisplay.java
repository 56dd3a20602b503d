/*
 * Shows or hides an empty/error placeholder view based on a list's size, and fills in its icon and
 * message. The public overloads first set the retry button from `status` and then hand off to the
 * private method, which chooses the icon and text. `status` true means the data loaded: the
 * message comes from the owner's type and the retry button is hidden. `status` false means the
 * load failed: the retry button shows and the network-failure icon and text are used. For example,
 * `setBlank(0, anAddressActivity, true, v, l)` hides retry, shows `v`, and sets `icon_zwsj` with
 * the no-address message.
 */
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

public class BlankViewDisplay {

    /**
     * Passes an empty custom text, so the message is chosen from `owner` and `status`.
     */
    public static void setBlank(int dataSize, final Object owner, boolean status, View v, View.OnClickListener onClickListener) {
        setBlank(dataSize, owner, status, v, onClickListener, "");
    }

    /**
     * A null `v` does nothing at all. `v` is expected to contain a `btnRetry` view, because its
     * visibility is set before anything else.
     */
    public static void setBlank(int dataSize, final Object owner, boolean status, View v, View.OnClickListener onClickListener, String text) {
        if (v != null) {
            View retryButton = v.findViewById(R.id.btnRetry);
            if (status) {
                retryButton.setVisibility(View.GONE);
            } else {
                retryButton.setVisibility(View.VISIBLE);
                retryButton.setOnClickListener(onClickListener);
            }
            // The retry button is configured before the size check, so its state changes even when
            // `dataSize` is non-zero and the whole layout ends up hidden.
            setBlank(dataSize, owner, status, v, text);
        }
    }

    private static void setBlank(int dataSize, final Object owner, boolean status, View v, String text) {
        boolean isEmpty;
        // The blank layout is shown only when dataSize is exactly 0. Any other size, including a
        // negative one, hides it.
        if (dataSize == 0) {
            isEmpty = true;
        } else {
            isEmpty = false;
        }
        if (!isEmpty) {
            v.setVisibility(View.GONE);
        } else {
            v.setVisibility(View.VISIBLE);

            // This default is kept when `status` is true and no `instanceof` branch matches.
            int icon = R.mipmap.icon_wlyc;
            String message = "";

            // With no custom text, the result depends on status and on owner's type, and the first
            // matching instanceof wins. An unmatched type keeps the default icon and an empty
            // message. text must not be null.
            if (text.isEmpty()) {
                if (status) {

                    if (owner instanceof MyPromotionActivity_) {
                        icon = R.mipmap.icon_zwsj;
                        message = "暂无推广数据哦!";
                    }else
                    if (owner instanceof IntegralActivity_) {
                        icon = R.mipmap.icon_zwsj;
                        message = "暂无积分数据哦!";
                    }else
                    if (owner instanceof AccountSettingActivity_) {
                        icon = R.mipmap.icon_zwsj;
                        message = "暂无返利数据哦!";
                    }else
                     if (owner instanceof AccountDetailsFragment_) {
                        icon = R.mipmap.icon_zwsj;
                        message = "暂无返利明细数据哦!";
                    }else
                    if (owner instanceof IntegralDetailsFragment_) {
                        icon = R.mipmap.icon_zwsj;
                        message = "暂无积分明细数据哦!";
                    }else
                    if (owner instanceof MainFragment_) {
                        icon = R.mipmap.icon_zwsj;
                        message = "暂无此类商品哦!";
                    }else
                    if (owner instanceof AddressActivity_) {
                        icon = R.mipmap.icon_zwsj;
                        message = "暂无收货地址哦!";
                    }else
                    if (owner instanceof PromotionFragment_) {
                        icon = R.mipmap.icon_zwsj;
                        message = "暂无此类推荐人哦!";
                    }else
                    if (owner instanceof MyNewDetailsActivity_) {
                        icon = R.mipmap.icon_zwsj;
                        message = "暂无此类消息哦!";
                    }

                } else {
                    // A failed load uses the same icon and text whatever owner is.
                    icon = R.mipmap.icon_wlyc;
                    message = "获取数据失败\n请检查下网络是否通畅";
                }
            } else {
                // A non-empty custom text always replaces the message, whatever `owner` is;
                // `status` then only chooses between `icon_jzsb` and `icon_wlyc`.
                if (status) {
                    icon = R.mipmap.icon_jzsb;
                } else {
                    icon = R.mipmap.icon_wlyc;
                }
                message = text;
            }
            // The icon view's id comes from the `com.github.jdsjlzx` `R` class, while the message
            // view's id comes from the app's own `R`.
            View iconView = v.findViewById(com.github.jdsjlzx.R.id.icon);
            iconView.setBackgroundResource(icon);
            TextView messageView = (TextView) v.findViewById(R.id.message);
            messageView.setText(message);
            // This adds 3 pixels plus a 1.2 multiplier to the line spacing, which spaces out
            // two-line messages such as the failure text.
            messageView.setLineSpacing(3.0f, 1.2f);
        }
    }
}
