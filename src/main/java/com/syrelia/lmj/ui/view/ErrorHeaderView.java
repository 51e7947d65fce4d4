/*
 * Builds a header bar by inflating the error header layout into this RelativeLayout and finding
 * its left, right and title text views and its divider. When attributes are given, the HeaderView
 * styleable sets the title, optional left text, minimum height, side visibility and compound
 * drawables, and makes both side views forward clicks to the listener. The public setters change
 * text or visibility later, and they rely on initView having run from a constructor.
 */
package com.syrelia.lmj.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrelia.lmj.R;

/**
 * @describe 公用标题栏
 */

public class ErrorHeaderView extends RelativeLayout {
    /**
     * Callbacks for taps on the two side views. The interface is package-private, so only code in
     * this package can implement it.
     */
    interface HeaderViewOnclickListener{
        void leftClick();

        void rightClick();

    }

    public HeaderViewOnclickListener getOnclickListener() {
        return mOnclickListener;
    }

    public void setOnclickListener(HeaderViewOnclickListener onclickListener) {
        mOnclickListener = onclickListener;
    }

    /**
     * Read at click time rather than captured, so a listener set or replaced after construction
     * still gets later clicks. Null means clicks are ignored.
     */
    private HeaderViewOnclickListener mOnclickListener;
    /**
     * 上下文
     */
    private Context mContext;
    /**
     * 标题栏布局
     */
    private View mView;
    /**
     * 左侧的图片
     */
    private Drawable leftImage;
    /**
     * 右侧的图片
     */
    private Drawable rightImage;
    /**
     * 左侧的部分
     */
    private TextView mLeftView;
    /**
     * 右侧的部分
     */
    private TextView mRightView;
    /**
     * 中间的标题
     */
    private TextView mTitleView;

    private View header_divider;

    public ErrorHeaderView(Context context) {
        super(context);
        initView(context,null);
    }

    /**
     * With attachToRoot true, inflate adds the layout's children to this view and returns this
     * view itself, so mView is the header and the findViewById calls search its new children.
     */
    private void initView(Context context,AttributeSet attributeSet) {
        this.mContext=context;
        mView= LayoutInflater.from(mContext).inflate(R.layout.view_header_error,ErrorHeaderView.this,true);
        mLeftView=(TextView)mView.findViewById(R.id.back2);
        mRightView=(TextView)mView.findViewById(R.id.iv_right_header);
        mTitleView=(TextView)mView.findViewById(R.id.tv_title_header);
        header_divider=mView.findViewById(R.id.header_divider);

        // Styled values and click forwarding are applied only here, so a header built with the
        // one-argument constructor keeps the layout's defaults and never calls the listener.
        if(attributeSet!=null){
            TypedArray typedArray=context.obtainStyledAttributes(attributeSet, R.styleable.HeaderView);
            //头标题
            CharSequence headerText=typedArray.getText(0);
            if(headerText!=null){
                mTitleView.setText(headerText);
            }
            //左侧的部分
            boolean showLeftText=typedArray.getBoolean(2,false);
            if(showLeftText){
                CharSequence leftText=typedArray.getText(5);
                if(leftText!=null){
                    mLeftView.setText(leftText);
                }
            }else{
                mTitleView.setVisibility(VISIBLE);
            }
            //高度
            int height=typedArray.getDimensionPixelSize(9,48);
            // The fallback 48 is raw pixels, not density-scaled. Since mView is this view, the
            // minimum height applies to the header itself.
            mView.setMinimumHeight(height);
            // Both side views default to visible when indices 1 and 3 are absent.
            boolean showLeft=typedArray.getBoolean(1,true);
            boolean showRight=typedArray.getBoolean(3,true);
            if(showLeft){
                mLeftView.setVisibility(VISIBLE);
            }else{
                mLeftView.setVisibility(GONE);
            }
            if(showRight){
                mRightView.setVisibility(VISIBLE);
            }else{
                mRightView.setVisibility(GONE);
            }

            //获取左侧的图片
            leftImage=typedArray.getDrawable(4);
            if(leftImage!=null){
                // The intrinsic-bounds variant sizes each drawable from its own dimensions,
                // putting the left image before the left text and the right image after the right
                // text.
                mLeftView.setCompoundDrawablesWithIntrinsicBounds(leftImage,null,null,null);
            }
            //获取右侧的图片
            rightImage =typedArray.getDrawable(6);
            if(rightImage !=null){
                mRightView.setCompoundDrawablesWithIntrinsicBounds(null,null, rightImage,null);
            }

            /**
             * 监听事件
             */
            mLeftView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(mOnclickListener!=null){
                        mOnclickListener.leftClick();
                    }
                }
            });

            mRightView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(mOnclickListener!=null){
                        mOnclickListener.rightClick();
                    }
                }
            });

            // Recycling comes last because the TypedArray can't be read afterwards; the click
            // listeners set above don't use it.
            typedArray.recycle();
        }

    }

    public ErrorHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context,attrs);
    }

    public ErrorHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context,attrs);
    }
    public void setHeaderText(String str){
        mTitleView.setText(str);
    }
    public void setLeftText(String str){
        mLeftView.setText(str);
    }

    public void hideLeftArrow(){
        mLeftView.setVisibility(GONE);
    }

    public void hideDivider(){
        header_divider.setVisibility(GONE);
    }
    public void showDivider(){
        header_divider.setVisibility(VISIBLE);
    }
}
