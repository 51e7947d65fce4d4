package com.syrelia.commlibrary.utils.interfaces;

/**
 * Callback for the dialogs of CommDialogUtil (and the app's CommDialog). Callers override sure(Object)
 * and cancel(); the other sure overloads are only called by the dialogs that pass more than one value
 * and do nothing unless overridden.
 */
public abstract class MyDialogInterface {

    /**
     * Set by a dialog once its confirm button was pressed, so that its dismiss listener does not
     * report the same closing as a cancel. That listener clears it again.
     */
    public boolean isConfirm = false;

    /**
     * 确定
     */
    public abstract void sure(Object o);

    /**
     * 确定: a list dialog passes the 1-based position and the picked text.
     */
    public void sure(Object position, Object text) {

    }

    /**
     * 确定: the size dialog passes the price, the size and the picked index.
     */
    public void sure(Object price, Object size, int index) {

    }

    /**
     * 取消
     */
    public abstract void cancel();
}
