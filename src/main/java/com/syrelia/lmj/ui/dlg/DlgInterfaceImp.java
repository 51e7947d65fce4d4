/*
 * Leaves sure abstract and makes cancel do nothing, so callers override only the confirm action.
 */
package com.syrelia.lmj.ui.dlg;

public abstract class DlgInterfaceImp implements DlgInterface {
    @Override
    public abstract void sure(Object s);
    @Override
    public void cancel(Object s) {

    }
}
