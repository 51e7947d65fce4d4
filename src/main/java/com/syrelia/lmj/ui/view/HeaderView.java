/*
 * Builds the common header bar by inflating the header layout into this RelativeLayout and finding
 * its left, right and title text views and its divider. When attributes are present, the
 * HeaderView styleable sets the title, optional left and right text, minimum height, side
 * visibility and drawables, and makes the side views forward clicks to a listener. Public methods
 * then change the text and visibility of the title, the side views and the divider.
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
 * @describe 公用标题栏
 */

public class HeaderView extends RelativeLayout {
    /**
     * Public callbacks for taps on the left and right views. The listener field is checked at
     * click time, so setting it after construction works.
     */
    public interface HeaderViewOnclickListener{
        void leftClick();

        void rightClick();

    }

    public HeaderViewOnclickListener getOnclickListener() {
        return mOnclickListener;
    }

    public void setOnclickListener(HeaderViewOnclickListener onclickListener) {
        mOnclickListener = onclickListener;
    }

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

    public HeaderView(Context context) {
        super(context);
        initView(context,null);
    }

    private void initView(Context context,AttributeSet attributeSet) {
        this.mContext=context;
        // Inflate with attachToRoot true returns this view, so mView is the header and
        // setMinimumHeight below applies to it.
        mView= LayoutInflater.from(mContext).inflate(R.layout.view_header,HeaderView.this,true);
        mLeftView=(TextView)mView.findViewById(R.id.back1);
        mRightView=(TextView)mView.findViewById(R.id.iv_right_header);
        mTitleView=(TextView)mView.findViewById(R.id.tv_title_header);
        header_divider=mView.findViewById(R.id.header_divider);

        // Only this branch applies styled values and click forwarding. The one-argument
        // constructor skips it, so such a header never calls the listener.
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
            //右侧的文字
            CharSequence rightText=typedArray.getText(7);
             // Non-empty right text shows the right view, but the index 3 check below runs later
             // and wins. With text "Save" and index 3 false, the view ends up GONE.
             if(!TextUtils.isEmpty(rightText)){
                 mRightView.setText(rightText);
                 mRightView.setVisibility(VISIBLE);
             }
             //高度
            int height=typedArray.getDimensionPixelSize(9,48);
            // The 48 fallback is raw pixels, without density scaling.
            mView.setMinimumHeight(height);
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
                mLeftView.setCompoundDrawablesWithIntrinsicBounds(leftImage,null,null,null);
            }
            //获取右侧的图片
            rightImage =typedArray.getDrawable(6);
            if(rightImage !=null){
                // setCompoundDrawables draws nothing without bounds, so the image is fixed at 30
                // by 30 pixels whatever its own size. It is placed on the left side of the right
                // view.
                rightImage.setBounds(0,0,30,30);
                mRightView.setCompoundDrawables(rightImage,null,null,null);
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

            // Recycled only after every index has been read; the listeners set above don't depend
            // on it.
            typedArray.recycle();
        }

    }

    public HeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context,attrs);
    }

    public HeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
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

    public void hideRightView(){
        mRightView.setVisibility(GONE);
    }
    public void showRightView(){
        mRightView.setVisibility(VISIBLE);
    }
    /**
     * Unlike hideRightView or showRightView alone, this shows the view and sets its text in one
     * call, overriding any attribute that hid it.
     */
    public void setRightText(String text){
        mRightView.setVisibility(VISIBLE);
        mRightView.setText(text);
    }
}
