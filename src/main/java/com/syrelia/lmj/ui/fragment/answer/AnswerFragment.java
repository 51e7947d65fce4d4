/*
 * Declares two hooks every answer page must provide: setJiaoJiaoUi and clearAnswer.
 */
package com.syrelia.lmj.ui.fragment.answer;

import com.syrelia.lmj.ui.fragment.BaseFragment;

public abstract class AnswerFragment extends BaseFragment {
    public abstract void setJiaoJiaoUi();

    /**
     * 清空答案
     */
    public abstract void clearAnswer();


}
