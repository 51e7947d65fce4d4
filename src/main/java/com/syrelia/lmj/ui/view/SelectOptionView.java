/*
 * Shows one selectable answer option as an inflated row with a letter icon and a text, and
 * switches it among four looks: undone, done, right and error. The index-and-text constructor
 * stores both values before init, which inflates the layout, reads styled attributes and calls
 * setData. setData picks the icon pair for the index and shows the undone look. setCheck records
 * the flag and flips between done and undone, while the right and error looks leave the flag
 * alone.
 */
package com.syrelia.lmj.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrelia.lmj.R;

public class SelectOptionView extends LinearLayout {
    private View mView;
    private TextView tvContent;
    public String strcontent;
    private ImageView iv_a;
    private String mExampleString;
    private int mExampleColor = Color.RED;
    private float mExampleDimension = 0;
    private Drawable mExampleDrawable;
    private Context context;
    /**
     * Chooses the icon pair in setImgResId; the attribute-set constructors leave it at 0.
     */
    public int index = 0;
    public boolean isCheck = false;
    /**
     * Drawable ids that setImgResId chooses for the undone and done looks; both are 0 until it
     * first runs.
     */
    int imgResId_undo = 0;
    int imgResId_hadDo = 0;

    public SelectOptionView(Context context, int index, String strcontent) {
        super(context);
        this.context = context;
        this.index = index;
        this.strcontent = strcontent;
        // Runs after index and strcontent are stored, because init ends with setData(index), which
        // shows strcontent.
        init(null, 0);
    }

    public SelectOptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(attrs, 0);
    }

    public SelectOptionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init(attrs, defStyle);
    }

    private void init(AttributeSet attrs, int defStyle) {

        final TypedArray array = getContext().obtainStyledAttributes(
                attrs, R.styleable.SelectOptionView, defStyle, 0);
        // With attachToRoot true, the inflated row is added to this layout, and inflate returns
        // this layout itself.
        mView = LayoutInflater.from(context).inflate(R.layout.view_selectoption, this, true);
        tvContent = (TextView) mView.findViewById(R.id.tv_content);
        iv_a = (ImageView) mView.findViewById(R.id.iv_a);

        // Attributes are read by position in the styleable array, so these indexes must follow its
        // declared order.
        mExampleString = array.getString(3);
        mExampleColor = array.getColor(0, mExampleColor);
        mExampleDimension = array.getDimension(1, mExampleDimension);
        if (array.hasValue(2)) {
            mExampleDrawable = array.getDrawable(2);
            mExampleDrawable.setCallback(this);
        }
        array.recycle();
        // Must come after the findViewById calls, since setUnDoView writes to tvContent and iv_a.
        setData(index);
    }

    public void setData(int index) {
        this.index = index;
        // The ids are set before the undone look is drawn, so the icon matches the new index.
        setImgResId();
        setUnDoView();
    }

    public void setImgResId() {
        // Index 2 gives c and c_pre, and 8 reuses the pair for 0; any other value leaves both ids
        // as they were.
        switch (this.index) {
            case 0:
                imgResId_undo = R.drawable.a;
                imgResId_hadDo = R.drawable.a_pre;
                break;
            case 1:
                imgResId_undo = R.drawable.b;
                imgResId_hadDo = R.drawable.b_pre;
                break;
            case 2:
                imgResId_undo = R.drawable.c;
                imgResId_hadDo = R.drawable.c_pre;
                break;
            case 3:
                imgResId_undo = R.drawable.d;
                imgResId_hadDo = R.drawable.d_pre;
                break;
            case 4:
                imgResId_undo = R.drawable.e;
                imgResId_hadDo = R.drawable.e_pre;
                break;
            case 5:
                imgResId_undo = R.drawable.f;
                imgResId_hadDo = R.drawable.f_pre;
                break;
            case 6:
                imgResId_undo = R.drawable.g;
                imgResId_hadDo = R.drawable.g_pre;
                break;
            case 7:
                imgResId_undo = R.drawable.h;
                imgResId_hadDo = R.drawable.h_pre;
                break;
            case 8:
                imgResId_undo = R.drawable.a;
                imgResId_hadDo = R.drawable.a_pre;
                break;
        }
    }


    public void setUnDoView() {
        tvContent.setTextColor(context.getResources().getColor(R.color.option_undo));
        // Only the undone look sets the text; the other looks keep whatever text it last set.
        tvContent.setText(strcontent);
        iv_a.setImageResource(imgResId_undo);

    }

    public void setDoView() {
        tvContent.setTextColor(context.getResources().getColor(R.color.option_haddo));
        iv_a.setImageResource(imgResId_hadDo);

    }

    public void setCheck(boolean check) {
        this.isCheck = check;
        if (isCheck) {
            setDoView();
        } else {
            setUnDoView();
        }

    }

    /**
     * Leaves isCheck unchanged, so a later setCheck or setData replaces this look.
     */
    public void setDoRightView() {
        tvContent.setTextColor(context.getResources().getColor(R.color.option_doright));
        iv_a.setImageResource(R.drawable.test_right);
    }

    public void setDoErrorView() {
        tvContent.setTextColor(context.getResources().getColor(R.color.option_doerror));
        iv_a.setImageResource(R.drawable.test_error);
    }
}
