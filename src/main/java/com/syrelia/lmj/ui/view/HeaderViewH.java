/*
 * Builds a header bar by inflating view_header_h into this RelativeLayout, with a right-hand
 * TextView that can carry text plus an end drawable. initView reads the HeaderView styleable once
 * at construction, including a right-hand text at index 7, then applies height, visibility,
 * drawables and click forwarding to a single HeaderViewOnclickListener. Later calls such as
 * setRightText, hideRightView or setHeaderText override what the XML attributes set.
 */
package com.syrelia.lmj.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrelia.lmj.R;

/**
 * 共用布局
 *
 */
public class HeaderViewH extends RelativeLayout {

    private Context mContext;
    private View mView;
    private TextView mLeftView;
    private TextView mRightView;
    private TextView mTitleView;
    private View header_divider;
    private Drawable leftImage;
    private Drawable rightImage;
    /**
     * Checked on each click, so taps before a listener is set are dropped.
     */
    private HeaderViewOnclickListener mOnclickListener;

    public HeaderViewOnclickListener getOnclickListener() {
        return mOnclickListener;
    }

    public void setOnclickListener(HeaderViewOnclickListener onclickListener) {
        this.mOnclickListener = onclickListener;
    }

    public HeaderViewH(Context context) {
        super(context);
        initView(context, null);
    }

    public HeaderViewH(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public HeaderViewH(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        mContext = context;
        mView = LayoutInflater.from(context).inflate(R.layout.view_header_h, this, true);
        mLeftView = (TextView) mView.findViewById(R.id.back1);
        mRightView = (TextView) mView.findViewById(R.id.iv_right_header);
        mTitleView = (TextView) mView.findViewById(R.id.tv_title_header);
        header_divider = mView.findViewById(R.id.header_divider);

        // Attributes and click listeners apply only on this path, so an instance built in code
        // forwards no clicks.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HeaderView);
            CharSequence title = a.getText(0);
            if (title != null) {
                mTitleView.setText(title);
            }
            // Index 2 only decides whether index 5 fills the left text; otherwise the title is
            // made visible.
            boolean isBackTitle = a.getBoolean(2, false);
            //是否标题为返回类型
            if (isBackTitle) {
                CharSequence leftTitle = a.getText(5);
                if (leftTitle != null) {
                    mLeftView.setText(leftTitle);
                }
            } else {
                mTitleView.setVisibility(VISIBLE);
            }

            //右侧文字
            CharSequence rightTitle = a.getText(7);
            // Missing or empty text leaves the right view's text and visibility as inflated.
            if (!TextUtils.isEmpty(rightTitle)) {
                mRightView.setText(rightTitle);
                mRightView.setVisibility(VISIBLE);
            }

            // The default of 48 is raw pixels, not density-scaled, used when index 9 is absent.
            int minHeight = a.getDimensionPixelSize(9, 48);
            mView.setMinimumHeight(minHeight);
            boolean hasleftArrow = a.getBoolean(1, true);
            // Applied after the right text, so a false flag at index 3 hides the right view even
            // when index 7 supplied text, and the default true shows it with or without text.
            boolean hasRightView = a.getBoolean(3, true);
            if (hasleftArrow) {
                mLeftView.setVisibility(VISIBLE);
            } else {
                mLeftView.setVisibility(GONE);
            }
            if (hasRightView) {
                mRightView.setVisibility(VISIBLE);
            } else {
                mRightView.setVisibility(GONE);
            }
            leftImage = a.getDrawable(4);
            if (leftImage != null) {
                mLeftView.setCompoundDrawablesWithIntrinsicBounds(leftImage, null, null, null);
            }
            rightImage = a.getDrawable(6);
            if (rightImage != null) {
                // The image sits at the end side of the right text, while the left drawable sits
                // before the back text.
                mRightView.setCompoundDrawablesWithIntrinsicBounds(null, null, rightImage, null);
            }
            mLeftView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnclickListener != null) {
                        mOnclickListener.leftClick();
                    }
                }
            });
            mRightView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnclickListener != null) {
                        mOnclickListener.rightClick();
                    }
                }
            });

            // Recycled only after all indexes have been read.
            a.recycle();
        }
    }

    //设置mTitleView文字
    public void setHeaderText(String text) {
        mTitleView.setText(text);
    }

    //设置mLeftView文字
    public void setLeftText(String text) {
        mLeftView.setText(text);
    }

    //隐藏返回箭头
    public void hideLeftArrow() {
        mLeftView.setVisibility(GONE);
    }

    public void hideDivider() {
        header_divider.setVisibility(View.GONE);
    }

    public void showDivider() {
        header_divider.setVisibility(View.VISIBLE);
    }

    //隐藏右侧视图
    public void hideRightView() {
        mRightView.setVisibility(GONE);
    }

    public void showRightView() {
        mRightView.setVisibility(VISIBLE);
    }

    //设置mRightView文字
    public void setRightText(String text) {
        // Made visible first, so text set here shows even if XML or hideRightView had hidden the
        // view.
        mRightView.setVisibility(VISIBLE);
        mRightView.setText(text);
    }

    /**
     * Implemented by the host screen to receive taps on the left and right views.
     */
    public interface HeaderViewOnclickListener {
        void leftClick();

        void rightClick();
    }
}
