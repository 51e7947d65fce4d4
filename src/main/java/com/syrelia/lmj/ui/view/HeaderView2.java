/*
 * Builds a header bar by inflating view_header2 into this RelativeLayout and keeping references to
 * its back text, right image, title and divider. When built from XML, initView reads the
 * HeaderView styleable to set the title, left text, minimum height, side-view visibility and
 * drawables, and wires both side views to one HeaderViewOnclickListener. Public setters and
 * show/hide methods change those child views afterwards. The click handlers read the listener
 * field at click time, so it can be set or replaced whenever needed.
 */
package com.syrelia.lmj.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrelia.lmj.R;

/**
 * 共用布局
 *
 */
public class HeaderView2 extends RelativeLayout {

    private Context mContext;
    private View mView;
    private TextView mLeftView;
    private ImageView mRightImgView;
    private TextView mTitleView;
    private View header_divider;
    private Drawable leftImage;
    private Drawable rightImage;
    /**
     * Read when a click happens, so while it is null clicks do nothing and a replacement takes
     * effect at once.
     */
    private HeaderViewOnclickListener mOnclickListener;

    public HeaderViewOnclickListener getOnclickListener() {
        return mOnclickListener;
    }

    public void setOnclickListener(HeaderViewOnclickListener onclickListener) {
        this.mOnclickListener = onclickListener;
    }

    public HeaderView2(Context context) {
        super(context);
        initView(context, null);
    }

    public HeaderView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public HeaderView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        mContext = context;
        // With this as root and attachToRoot true, inflate returns this layout itself, so mView
        // and setMinimumHeight below act on the header.
        mView = LayoutInflater.from(context).inflate(R.layout.view_header2, this, true);
        mLeftView = (TextView) mView.findViewById(R.id.back1);
        mRightImgView = (ImageView) mView.findViewById(R.id.iv_right_header);
        mTitleView = (TextView) mView.findViewById(R.id.tv_title_header);
        header_divider = mView.findViewById(R.id.header_divider);

        // Styling and click wiring happen only when attributes are given, so a header built with
        // the one-argument constructor forwards no clicks.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HeaderView);
            CharSequence title = a.getText(0);
            if (title != null) {
                mTitleView.setText(title);
            }
            // Index 2 only decides whether index 5 fills the left text; when it is false the title
            // is made visible and the left text keeps its layout value.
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

            // The default of 48 is used as raw pixels, with no density scaling, when index 9 is
            // absent.
            int minHeight = a.getDimensionPixelSize(9, 48);
            mView.setMinimumHeight(minHeight);
            // Both side views default to visible when their flags are absent.
            boolean hasleftArrow = a.getBoolean(1, true);
            boolean hasRightView = a.getBoolean(3, true);
            if(hasleftArrow) {
                mLeftView.setVisibility(VISIBLE);
            }else {
                mLeftView.setVisibility(GONE);
            }
            if(hasRightView) {
                mRightImgView.setVisibility(VISIBLE);
            }else {
                mRightImgView.setVisibility(GONE);
            }
            leftImage = a.getDrawable(4);
            if(leftImage != null){
                // Draws the image before the back text at its intrinsic size.
                mLeftView.setCompoundDrawablesWithIntrinsicBounds( leftImage, null, null, null);
            }
            rightImage = a.getDrawable(6);
            if(rightImage != null){
                mRightImgView.setImageDrawable(rightImage);
            }
            mLeftView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnclickListener != null){
                        mOnclickListener.leftClick();
                    }
                }
            });
            mRightImgView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnclickListener != null){
                        mOnclickListener.rightClick();
                    }
                }
            });

            // Recycled only after every index has been read.
            a.recycle();
        }
    }

    //设置mTitleView文字
    public void setHeaderText(String text){
        mTitleView.setText(text);
    }

    //设置mLeftView文字
    public void setLeftText(String text){
        mLeftView.setText(text);
    }

    public void setRightText(String text){
    }

    //隐藏返回箭头
    public void hideLeftArrow(){
        mLeftView.setVisibility(GONE);
    }

    public void hideDivider(){
        header_divider.setVisibility(View.GONE);
    }
    public void showDivider(){
        header_divider.setVisibility(View.VISIBLE);
    }

    //隐藏右图标
    public void hideRightView(){
        mRightImgView.setVisibility(GONE);
    }

    public void showRightView(){
        mRightImgView.setVisibility(VISIBLE);
    }

    /**
     * Implemented by the host screen to receive taps on the left text and right image.
     */
    public interface HeaderViewOnclickListener{
        void leftClick();
        void rightClick();
    }
}
