/*
 * Callbacks a dialog invokes on confirm (sure) or cancel, each with an untyped value.
 */
package com.syrelia.lmj.ui.dlg;

public interface DlgInterface {
    /**
     * 确定
     */
    void sure(Object s);

    /**
     * 取消
     */
    void cancel(Object s);
}
