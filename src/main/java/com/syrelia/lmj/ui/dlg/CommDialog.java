package com.syrelia.lmj.ui.dlg;

import android.content.Context;

import com.syrelia.commlibrary.utils.CommDialogUtil;
import com.syrelia.commlibrary.utils.interfaces.MyDialogInterface;

/**
 * The app's own dialogs (update, hand in the paper, customer service). Each is the library's
 * title/message/two-button dialog (CommDialogUtil.showOkTipsDlg, layout dlg_ok): both buttons close
 * it before calling back; closing it with back or a touch outside calls nothing.
 */
public class CommDialog {

    private Context mContext;

    public CommDialog(Context context) {
        this.mContext = context;
    }

    /**
     * 版本更新. A forced update has no cancel button and cannot be closed otherwise.
     *
     * @param message the release notes, one per line
     */
    public void showUpdateDlg(boolean force, String versionNo, String message, MyDialogInterface myDialogInterface) {
        new CommDialogUtil(mContext).showOkTipsDlg(mContext, "发现新版本 V" + versionNo, message,
                "立即更新", force ? "" : "以后再说", !force, myDialogInterface);
    }

    /**
     * 交卷确认: sure() for the confirm button (sureText), cancel() for the other one (cancelText).
     */
    public void showCommitSj(final DlgInterface dlgInterface, String message, String cancelText, String sureText) {
        new CommDialogUtil(mContext).showOkTipsDlg(mContext, "提示", message, sureText, cancelText, true,
                toMyDialogInterface(dlgInterface));
    }

    /**
     * 添加微信客服, shown once the WeChat account is on the clipboard: sure() opens WeChat.
     */
    public void showAddKeFuDlg(DlgInterface dlgInterface) {
        new CommDialogUtil(mContext).showOkTipsDlg(mContext, "添加客服微信",
                "客服微信号已复制，打开微信后在“添加朋友”中粘贴搜索即可添加客服。", "打开微信", "取消", true,
                toMyDialogInterface(dlgInterface));
    }

    /**
     * 联系QQ客服: sure() opens a QQ chat.
     */
    public void showAddKeFuDlgQQ(DlgInterface dlgInterface) {
        new CommDialogUtil(mContext).showOkTipsDlg(mContext, "联系QQ客服",
                "是否打开QQ与客服交谈？", "打开QQ", "取消", true,
                toMyDialogInterface(dlgInterface));
    }

    private static MyDialogInterface toMyDialogInterface(final DlgInterface dlgInterface) {
        return new MyDialogInterface() {
            @Override
            public void sure(Object o) {
                if (dlgInterface != null) {
                    dlgInterface.sure(o);
                }
            }

            @Override
            public void cancel() {
                if (dlgInterface != null) {
                    dlgInterface.cancel("");
                }
            }
        };
    }
}
