/*
 * Custom toolbar that inflates its own layout of title, left button, right icon, right text and
 * bottom line, configures them from XML attributes, and lets code change them later through
 * setters. Each setter updates both the view and the stored field. The left button finishes the
 * host activity and then runs an optional left action, while the right icon and the right text
 * share one right action.
 */
package com.britevik.fenxianggou.base.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.britevik.fenxianggou.R;

public class XBToolBar extends Toolbar {

    public XBToolBarInterface getLeftAction() {
        return leftAction;
    }

    public void setLeftAction(XBToolBarInterface leftAction) {
        this.leftAction = leftAction;
    }

   /**
    * Runs after finish has been called on the host activity by the left button; may be null.
    */
   private XBToolBarInterface leftAction;

    /**
     * Shared by the right icon and the right text; while null, their clicks do nothing.
     */
    private XBToolBarInterface rightAction;

    public XBToolBarInterface getRightAction() {
        return rightAction;
    }

    public void setRightAction(XBToolBarInterface rightAction) {
        this.rightAction = rightAction;
    }

    private String mTitleText;
    private int mTitleTextColor;
    private int mTitleTextSize;
    private int leftIcon;
    private int rightIcon;
    private String rightText;
    private int rightTextColor;
    private boolean showLeftBtn;
    private boolean showBottomLine;
    TextView tv_title, tv_right;
    ImageButton ib_left, ib_right;
    View line;

    public XBToolBar(Context context) {
        this(context, null);
    }

    public XBToolBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XBToolBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attaching to this toolbar with true puts the layout's views inside it, so the lookups
        // below can find them.
        View view = LayoutInflater.from(context).inflate(R.layout.my_toolbar, this, true);

        ib_left = (ImageButton) view.findViewById(R.id.ib_left);
        tv_right = (TextView) view.findViewById(R.id.tv_right);
        ib_right = (ImageButton) view.findViewById(R.id.ib_right);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        line = view.findViewById(R.id.line);


        // Reads the XBToolBar attributes from XML and the default style; the array is recycled
        // only after every value is read and the listeners are set.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.XBToolBar, defStyleAttr, 0);
        // Defaults: opaque black colours, title size 18sp, back icon, left button shown, bottom line
        // hidden.
        mTitleText = typedArray.getString(R.styleable.XBToolBar_barTitle);
        mTitleTextColor = typedArray.getColor(R.styleable.XBToolBar_barTitleColor, Color.BLACK);
        // The default is 18sp converted to pixels; at a scaled density of 2.0 that is 36 px, which
        // is why the title later sets its size in COMPLEX_UNIT_PX.
        mTitleTextSize = typedArray.getDimensionPixelSize(R.styleable.XBToolBar_barTitleSize, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics()));
        leftIcon = typedArray.getResourceId(R.styleable.XBToolBar_leftIcon, R.mipmap.back);
        rightIcon = typedArray.getResourceId(R.styleable.XBToolBar_rightIcon, 0);
        rightText = typedArray.getString(R.styleable.XBToolBar_rightText);
        rightTextColor = typedArray.getColor(R.styleable.XBToolBar_rightTextColor, Color.BLACK);
        showLeftBtn = typedArray.getBoolean(R.styleable.XBToolBar_showLeftBtn, true);
        showBottomLine = typedArray.getBoolean(R.styleable.XBToolBar_showLine, false);

        tv_title.setText(mTitleText);
        tv_title.setTextColor(mTitleTextColor);
        tv_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTitleTextSize);
        ib_left.setImageResource(leftIcon);
        ib_left.setVisibility(showLeftBtn ? VISIBLE : GONE);
        line.setVisibility(showBottomLine ? VISIBLE : GONE);


        // A resource id of 0 means no right icon attribute was given, so the button is hidden.
        if (rightIcon == 0) {
            ib_right.setVisibility(GONE);
        } else {
            ib_right.setVisibility(VISIBLE);
            ib_right.setImageResource(rightIcon);

        }
        // A missing right text attribute reads as null and hides the text view; an empty string
        // would still show it.
        if (rightText == null) {
            tv_right.setVisibility(GONE);
        } else {
            tv_right.setVisibility(VISIBLE);
            tv_right.setText(rightText);
            tv_right.setTextColor(rightTextColor);
        }

        // The cast needs the toolbar's context to be an Activity; the left action runs after
        // finish has been called, so it should not rely on the activity staying on screen.
        ib_left.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) getContext()).finish();
                if (leftAction != null){
                    leftAction.click(v);
                }

            }
        });

        ib_right.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rightAction != null){
                    rightAction.click(v);
                }
            }
        });
        tv_right.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rightAction != null){
                    rightAction.click(v);
                }
            }
        });

        typedArray.recycle();

    }

    /**
     * A null title is stored but leaves the displayed title unchanged.
     */
    public void setmTitleText(String mTitleText) {
        if (mTitleText != null) {
            tv_title.setText(mTitleText);

        }

        this.mTitleText = mTitleText;
    }

    public void setmTitleTextColor(int mTitleTextColor) {
        tv_title.setTextColor(mTitleTextColor);
        this.mTitleTextColor = mTitleTextColor;

    }

    public void setmTitleTextSize(int mTitleTextSize) {
        // setTextSize without a unit takes sp, unlike the constructor which applies pixels;
        // passing 18 here gives 18sp.
        tv_title.setTextSize(mTitleTextSize);
        this.mTitleTextSize = mTitleTextSize;
    }

    public void setLeftIcon(int leftIcon) {
        ib_left.setImageResource(leftIcon);
        this.leftIcon = leftIcon;
    }

    /**
     * Shows the right icon whatever resource id is passed.
     */
    public void setRightIcon(int rightIcon) {
        ib_right.setVisibility(VISIBLE);
        ib_right.setImageResource(rightIcon);
        this.rightIcon = rightIcon;
    }

    /**
     * Uses the currently stored right text colour; null is stored but leaves the shown text and
     * its visibility as they were.
     */
    public void setRightText(String rightText) {
        if (rightText != null) {
            tv_right.setText(rightText);
            tv_right.setTextColor(rightTextColor);
            tv_right.setVisibility(VISIBLE);
        }
        this.rightText = rightText;
    }

    public void setRightTextColor(int rightTextColor) {
        tv_right.setTextColor(rightTextColor);
        this.rightTextColor = rightTextColor;
    }

    public void setShowLeftBtn(boolean showLeftBtn) {
        ib_left.setVisibility(showLeftBtn ? VISIBLE : GONE);

        this.showLeftBtn = showLeftBtn;
    }

    public void setShowBottomLine(boolean showBottomLine) {
        line.setVisibility(showBottomLine ? VISIBLE : GONE);
        this.showBottomLine = showBottomLine;
    }

    /**
     * Callback for toolbar button clicks, given the clicked view.
     */
    public interface XBToolBarInterface{
        public void click(View v);
    }

}
