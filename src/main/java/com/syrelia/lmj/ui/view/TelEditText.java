package com.syrelia.lmj.ui.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

public class TelEditText extends EditText {

    public TelEditText(Context context) {
        this(context, null);
    }

    public boolean isTel = true;
    private String addString = " ";
    private boolean isRun = false;

    public TelEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

                // setText() below fires this listener again. The second pass builds the same
                // string, so the equals check ends the recursion.
                if (s != null && s.length() != 0) {
                    StringBuilder result = new StringBuilder();

                    // Reformat as "xxx xxxx xxxx", keeping spaces only at positions 3 and 8
                    for (int i = 0; i < s.length(); i++) {
                        if ((i == 3) || (i == 8) || (s.charAt(i) != ' ')) {
                            result.append(s.charAt(i));
                            // Typing "1381" appends '1' as the fourth char, and a space goes in
                            // before it, giving "138 1".
                            if ((result.length() == 4 || result.length() == 9) && (result.charAt(result.length() - 1) != ' ')) {
                                result.insert(result.length() - 1, ' ');
                            }
                        }
                    }
                    if (!result.toString().equals(s.toString())) {
                        // The caret goes after the edited text. An edit that reaches the end
                        // ("1381" typed there becomes "138 1", a space typed there is dropped, a
                        // pasted number is spaced) leaves it at the end. Elsewhere, when charAt
                        // (start) is a new space, it moves one further; for a deletion (before 1)
                        // it moves back one. It never goes past the end of the shortened text.
                        int index = start + 1;
                        if (start + count == s.length()) {
                            index = result.length();
                        } else if (result.charAt(start) == ' ') {
                            if (before == 0) {
                                index++;
                            } else {
                                index--;
                            }
                        } else {
                            if (before == 1) {
                                index--;
                            }
                        }
                        setText(result.toString());
                        setSelection(Math.min(index, result.length()));
                    }
                }

            }
        });
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
