package com.syrelia.lmj.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

import com.syrelia.lmj.R;

/**
 * Each instance keeps its own digit count: the decimalDigits attribute, or two when it is unset.
 */
public class EditTextLimitPoint extends AppCompatEditText {

    private int decimalDigits = 2; //小数点后的位数

    /**
     * Delegates with null attrs, so the theme's edit text style applies, only the listener is set
     * and the digit count stays two.
     */
    public EditTextLimitPoint(Context context ) {
        this(context, null);
    }

    public EditTextLimitPoint(Context context, AttributeSet attrs) {
        super(context, attrs);
        if(attrs!=null){
            try {
                TypedArray typedArray=context.obtainStyledAttributes(attrs,R.styleable.EditTextLimitPoint);
                decimalDigits = typedArray.getInteger(0,decimalDigits);
                typedArray.recycle();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        setListener();
    }

    public EditTextLimitPoint(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if(attrs!=null){
            try {
                TypedArray typedArray=context.obtainStyledAttributes(attrs,R.styleable.EditTextLimitPoint);
                decimalDigits = typedArray.getInteger(0,decimalDigits);
                typedArray.recycle();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        setListener();
    }

    public void setListener(){
        try {
             /*只能输入小数点后两位*/
            setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if(s.toString().contains(".")) {
                        // This counts the characters after the point. "3.14159" gives 7 - 1 - 1 =
                        // 5, so with two digits it is cut at indexOf + 3 to "3.14".
                        if(s.length() - 1 - s.toString().indexOf(".") > decimalDigits )
                        {
                            s = s.toString().subSequence(0,
                                    s.toString().indexOf(".") + decimalDigits + 1);
                            // setText calls onTextChanged again. The shortened text passes this
                            // check, so it does not loop, but the later checks may shorten it
                            // further ("01.234" becomes "0"), so the caret goes to its end.
                            setText(s);
                            setSelection(length());
                        }
                    }
                     /* 如果只输入了点，前面补0 */
                    if (s.toString().trim().equals(".")) {
                        s = "0" + s;
                        setText(s);
                        setSelection(2);
                    }

                     /* 如果第一个数字为0，第二个不为点，就不允许输入 */
                    if (s.toString().startsWith("0")
                            && s.toString().trim().length() > 1) {
                        // "05" is reduced to "0", while "0." and "0.5" pass unchanged.
                        if (!s.toString().substring(1, 2).equals(".")) {
                            setText(s.subSequence(0, 1));
                            setSelection(1);
                            return;
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
