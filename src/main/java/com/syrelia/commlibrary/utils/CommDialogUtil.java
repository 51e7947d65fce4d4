/*
 * Builds and shows the app's modal dialogs and reports the user's choice to a MyDialogInterface
 * callback, with sure(...) for a confirm and cancel() for a close. The dialogs cover an update
 * prompt, an order remark, item pickers, a size-and-price picker, price edits, a password entry
 * and a two-button tip. Each custom dialog is a Dialog with the FullHeightDialog style and a view
 * inflated from a layout. It is kept in its own field so the matching hide method can dismiss it
 * later. The price, password and tip show methods first dismiss a still-visible earlier instance,
 * while the remark and size methods just replace their field, and only the update dialog is built
 * once and reused. Item pickers use AlertDialog.setItems and are not kept.
 */
package com.syrelia.commlibrary.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.syrelia.commlibrary.R;
import com.syrelia.commlibrary.utils.interfaces.MyDialogInterface;

import java.util.ArrayList;

public class CommDialogUtil {

    /**
     * Context for the dialogs of the methods that take none of their own; the price, password and
     * tip dialogs use the context passed in instead.
     */
    private Context mContext;

    public CommDialogUtil(Context context){
        this.mContext=context;
    }

    /**
     * Built on the first showUpdateDlg call and reused afterwards, so the force flag and callback
     * of that first call stay bound to it.
     */
    private Dialog updateDlg;
    /**
     * With force true, back press and outside touch do nothing, so the user can close the prompt
     * only through the update button.
     */
    public void showUpdateDlg(boolean force, final MyDialogInterface myDialogInterface){
        if (updateDlg==null){
            updateDlg=new Dialog(mContext,R.style.FullHeightDialog);

            // The title puts the app name from resources into a fixed sentence.
            View view= LayoutInflater.from(mContext).inflate(R.layout.dlg_update,null);
            ((TextView)view.findViewById(R.id.tv_title)).setText(
                    "您下载的"+mContext.getResources().getString(R.string.app_name)+"已经过了保质期，");
            view.findViewById(R.id.btn_update).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(myDialogInterface!=null){
                        myDialogInterface.sure("");
                        // Set before the dismiss() below, because the dismiss listener reads it to
                        // tell this closing from the others.
                        myDialogInterface.isConfirm=true;
                    }
                    updateDlg.dismiss();
                }
            });
            updateDlg.setContentView(view);
            updateDlg.setCancelable(!force);
            updateDlg.setCanceledOnTouchOutside(!force);
            // Every dismissal passes through here, including the one after the update button.
            // isConfirm keeps cancel() for closings that did not come from that button, and is
            // cleared here for the next showing.
            updateDlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    if(myDialogInterface!=null){
                        if(!myDialogInterface.isConfirm){
                            myDialogInterface.cancel();
                        }
                        myDialogInterface.isConfirm=false;
                    }
                }
            });
        }
        // On a later call this reshows the same window with the text and listeners set the first
        // time.
        updateDlg.show();
    }

    /**
     * Does nothing when the dialog was never built or is already hidden; any exception from
     * dismiss() is printed and swallowed.
     */
    public void hideUpdateDlg(){
        try {
            if (updateDlg!=null && updateDlg.isShowing()){
                updateDlg.dismiss();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Replaced on every show call without dismissing the old one, so the hide method reaches only
     * the latest instance.
     */
    private Dialog shopCarDlg_Remark;
    /**
     * Save passes the edited remark text to sure(). The close icon calls cancel(), and so do back
     * press and outside touch unless force is true. dismiss() does not fire the cancel listener,
     * so save never leads to cancel().
     */
    public void showShopCarDlg_Remark(String remark,boolean force, final MyDialogInterface myDialogInterface){
        shopCarDlg_Remark=new Dialog(mContext,R.style.FullHeightDialog);
        View view= LayoutInflater.from(mContext).inflate(R.layout.dlg_shopcar_remark,null);
        final EditText editText_remark=(EditText)view.findViewById(R.id.et_remark);
        editText_remark.setText(remark);
        shopCarDlg_Remark.setContentView(view);

        View.OnClickListener listener=new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(myDialogInterface!=null){
                    myDialogInterface.sure(editText_remark.getText().toString());
                }
                shopCarDlg_Remark.dismiss();
            }
        };

        view.findViewById(R.id.btn_save).setOnClickListener(listener);
        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // As dismiss() skips the OnCancelListener below, cancel() runs once here and not a
                // second time.
                shopCarDlg_Remark.dismiss();
                if(myDialogInterface!=null){
                    myDialogInterface.cancel();
                }
            }
        });
        shopCarDlg_Remark.setContentView(view);
        shopCarDlg_Remark.setCancelable(!force);
        shopCarDlg_Remark.setCanceledOnTouchOutside(!force);
        // Reached only by back press or outside touch, both off when force is true.
        shopCarDlg_Remark.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                if(myDialogInterface!=null){
                    myDialogInterface.cancel();
                }
            }
        });
        shopCarDlg_Remark.show();
    }
    public void hideShopCarDlg_Remark(){
        try {
            if(shopCarDlg_Remark!=null && shopCarDlg_Remark.isShowing()){
                shopCarDlg_Remark.dismiss();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }



    /**
     * Copies the list into the array setItems takes. A tap passes the chosen text to sure() and
     * closes the list. Closing it any other way gives no callback. Null or empty input shows
     * nothing.
     */
    public void showSelectItemList(ArrayList<String> datas,final MyDialogInterface myDialogInterface){
        if(datas==null || datas.size()<1){
            return;
        }
        final String[] data=new String[datas.size()];
        for(int i=0;i<datas.size();i++){
            data[i]=datas.get(i);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setItems(data, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (myDialogInterface!=null){
                    myDialogInterface.sure(data[which]);
                }
            }
        });
        builder.show();
    }

    /**
     * Each tap calls sure twice: with the item text, then with its 1-based position as a string
     * plus the text. E.g. tapping the second of {"A","B"} gives sure("B") and then sure("2","B").
     */
    public void showSelectItemList(final String[] strArr,final MyDialogInterface myDialogInterface){
        if(strArr==null || strArr.length<1){
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setItems(strArr, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (myDialogInterface!=null){
                    myDialogInterface.sure(strArr[which]);
                    myDialogInterface.sure(""+(which+1), strArr[which]);
                }
            }
        });
        builder.show();
    }

    /**
     * Position in sizeArr of the current size; the listeners share it, and save passes it to
     * sure().
     */
    int index=0;
    private Dialog shopCarDlg_CheckSize;
    /**
     * sizeArr and priceArr are parallel, with priceArr[i] the price of sizeArr[i], and both need
     * at least one entry, since index 0 is read unchecked. A size containing "尺寸" enables the
     * custom-size field and empties the price for manual entry.
     */
    public void showShopCarDlg_CheckSize(String goodsName, final String[] sizeArr, final String[] priceArr,
                                         boolean force, final MyDialogInterface myDialogInterface){
        // The field outlives earlier dialogs, so without this reset a new dialog would report the
        // previous one's last pick.
        index=0;
        shopCarDlg_CheckSize=new Dialog(mContext,R.style.FullHeightDialog);
        View view= LayoutInflater.from(mContext).inflate(R.layout.dlg_shopcar_select_size,null);
        ((TextView)view.findViewById(R.id.tv_name)).setText(goodsName);
        final EditText et_price=(EditText)view.findViewById(R.id.et_price);
        et_price.setText(priceArr[0]);
        final EditText editText_elseSize=(EditText)view.findViewById(R.id.et_size);
        final TextView tv_size=(TextView)view.findViewById(R.id.tv_size);
        tv_size.setText(sizeArr[0]);
        // The first entry gets the same handling as a later pick, except that the custom-size text
        // is not cleared here.
        if(sizeArr[0].contains("尺寸")){
            editText_elseSize.setEnabled(true);
            et_price.setText("");
        }else{
            editText_elseSize.setEnabled(false);
        }

        tv_size.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A pick stores its position in index and shows that size. A free-entry size
                // empties the price. Any other size clears the custom text and loads the price at
                // the same position, e.g. which=2 shows priceArr[2].
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setItems(sizeArr, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        index=which;
                        if(sizeArr[which].contains("尺寸")){
                            editText_elseSize.setEnabled(true);
                            et_price.setText("");
                        }else{
                            editText_elseSize.setEnabled(false);
                            editText_elseSize.setText("");
                            et_price.setText(priceArr[which]);
                        }
                        tv_size.setText(sizeArr[which]);
                    }
                });
                builder.show();
            }
        });

        shopCarDlg_CheckSize.setContentView(view);

        view.findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Validation happens only when a callback is given; without one, save just closes
                // the dialog.
                if(myDialogInterface!=null){
                    String price=et_price.getText().toString();
                    // Returning before dismiss() keeps the dialog open so the user can fill in the
                    // missing field.
                    if(TextUtils.isEmpty(price)){
                        Toast.makeText(mContext,"请输入价格",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    String size;
                    // The custom field's enabled state marks a free-entry size, so its text is
                    // then required; otherwise the shown label is the size.
                    if(editText_elseSize.isEnabled()){
                        size=editText_elseSize.getText().toString();
                        if(TextUtils.isEmpty(size)){
                            Toast.makeText(mContext,"请输入尺寸",Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }else{
                        size=tv_size.getText().toString();
                    }

                    // E.g. picking the second size and keeping its price gives sure(priceArr[1],
                    // sizeArr[1], 1); a price typed by hand is passed as typed.
                    myDialogInterface.sure(price,size,index);
                }
                shopCarDlg_CheckSize.dismiss();
            }
        });
        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shopCarDlg_CheckSize.dismiss();
                if(myDialogInterface!=null){
                    myDialogInterface.cancel();
                }
            }
        });
        shopCarDlg_CheckSize.setContentView(view);
        shopCarDlg_CheckSize.setCancelable(!force);
        shopCarDlg_CheckSize.setCanceledOnTouchOutside(!force);
        shopCarDlg_CheckSize.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                if(myDialogInterface!=null){
                    myDialogInterface.cancel();
                }
            }
        });
        shopCarDlg_CheckSize.show();
    }
    public void hideShopCarDlg_CheckSize(){
        try{
            if(shopCarDlg_CheckSize!=null && shopCarDlg_CheckSize.isShowing()){
                shopCarDlg_CheckSize.dismiss();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Static and keeps no reference, so it needs no instance. Each button dismisses, then calls
     * cancel() or sure(""). Back press closes it with no callback. Any exception while building or
     * showing is printed and swallowed.
     */
    public static void showOkAndCancelDlg(Context context, String title, String msg, final MyDialogInterface myDialogInterface){
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(title);
            builder.setMessage(msg);
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    if(myDialogInterface!=null){
                        myDialogInterface.cancel();
                    }
                }
            });

            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    if(myDialogInterface!=null){
                        myDialogInterface.sure("");
                    }
                }
            });

            builder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Dialog editPriceDlg_EditOne;
    /**
     * Shows the item name and its current price. Save passes the typed text to sure() unchecked,
     * so it may be empty. Back press closes the dialog with no callback, as cancelable keeps its
     * default and no cancel listener is set.
     */
    public void showEditPriceOneDlg(Context context ,String name, String price, final MyDialogInterface myDialogInterface){
        // Closing a visible earlier instance first keeps one such window open and the field
        // pointing at it.
        if(editPriceDlg_EditOne!=null && editPriceDlg_EditOne.isShowing()){
            editPriceDlg_EditOne.dismiss();
        }
        editPriceDlg_EditOne=new Dialog(context,R.style.FullHeightDialog);
        View v = LayoutInflater.from(context).inflate(R.layout.dlg_editprice_one,null);
        TextView tvCPrice=(TextView)v.findViewById(R.id.tv_cprice);
        TextView tvName=(TextView)v.findViewById(R.id.tv_name);
        tvCPrice.setText(price);
        tvName.setText(name);
        v.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editPriceDlg_EditOne.dismiss();
                if(myDialogInterface!=null){
                    myDialogInterface.cancel();
                }
            }
        });

        final EditText et_price=(EditText)v.findViewById(R.id.et_price);
        ((Button)v.findViewById(R.id.btn_save)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // dismiss() comes first, so a sure() that opens this dialog again finds the old
                // one already closed.
                editPriceDlg_EditOne.dismiss();
                if(myDialogInterface!=null){
                    myDialogInterface.sure(et_price.getText().toString());
                }
            }
        });
        editPriceDlg_EditOne.setContentView(v);
        editPriceDlg_EditOne.show();
    }
    public void hideEditPriceOneDlg(){
        if(editPriceDlg_EditOne!=null && editPriceDlg_EditOne.isShowing()){
            editPriceDlg_EditOne.dismiss();
        }
    }



    private Dialog editPriceDlg_EditAll;
    /**
     * Same flow as the single-item editor without name or current price; the typed text goes to
     * sure() unchecked.
     */
    public void showEditPriceAllDlg(Context context, final MyDialogInterface myDialogInterface){
        if(editPriceDlg_EditAll!=null && editPriceDlg_EditAll.isShowing()){
            editPriceDlg_EditAll.dismiss();
        }
        editPriceDlg_EditAll=new Dialog(context,R.style.FullHeightDialog);
        View v = LayoutInflater.from(context).inflate(R.layout.dlg_editprice_all,null);
        v.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editPriceDlg_EditAll.dismiss();
                if(myDialogInterface!=null){
                    myDialogInterface.cancel();
                }
            }
        });

        final EditText et_price=(EditText)v.findViewById(R.id.et_price);
        ((Button)v.findViewById(R.id.btn_save)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editPriceDlg_EditAll.dismiss();
                if(myDialogInterface!=null){
                    myDialogInterface.sure(et_price.getText().toString());
                }
            }
        });
        editPriceDlg_EditAll.setContentView(v);
        editPriceDlg_EditAll.show();
    }
    public void hideEditPriceAllDlg(){
        if(editPriceDlg_EditAll!=null && editPriceDlg_EditAll.isShowing()){
            editPriceDlg_EditAll.dismiss();
        }
    }


    private Dialog loginPwdDlg;
    /**
     * The dialog and the toast use the caller's context, not the one this instance was made with.
     */
    public void showLoginPwdDlg(final Context context, final MyDialogInterface myDialogInterface){
        // As in the other editors, a still-visible earlier instance is closed before the field is
        // replaced.
        if(loginPwdDlg!=null && loginPwdDlg.isShowing()){
            loginPwdDlg.dismiss();
        }
        loginPwdDlg=new Dialog(context,R.style.FullHeightDialog);
        final View v = LayoutInflater.from(context).inflate(R.layout.dlg_editprice_login,null);
        v.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loginPwdDlg.dismiss();
                if(myDialogInterface!=null){
                    myDialogInterface.cancel();
                }
            }
        });

        final EditText et_pwd=(EditText)v.findViewById(R.id.et_pwd);
        ((Button)v.findViewById(R.id.btn_save)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty password shows a toast and returns with the dialog open; text is not
                // trimmed, so spaces alone pass.
                if(TextUtils.isEmpty(et_pwd.getText().toString())){
                    Toast.makeText(context,"密码不能为空",Toast.LENGTH_SHORT).show();
                    return;
                }

                loginPwdDlg.dismiss();
                if(myDialogInterface!=null){
                    myDialogInterface.sure(et_pwd.getText().toString());
                }
            }
        });
        loginPwdDlg.setContentView(v);
        loginPwdDlg.show();
    }
    public void hideLoginPwdDlg(){
        if(loginPwdDlg!=null && loginPwdDlg.isShowing()){
            loginPwdDlg.dismiss();
        }
    }


    private Dialog okTipsDlg;
    /**
     * A button whose label is null or empty is hidden, so okStr alone gives a one-button notice.
     * cancelable sets back press and outside touch, and closing that way gives no callback.
     */
    public void showOkTipsDlg(Context context, String tips, String content, String okStr, String cancelStr,
                              boolean cancelable, final MyDialogInterface myDialogInterface){
        if(okTipsDlg!=null && okTipsDlg.isShowing()){
            okTipsDlg.dismiss();
        }
        okTipsDlg=new Dialog(context,R.style.FullHeightDialog);
        View v= LayoutInflater.from(context).inflate(R.layout.dlg_ok,null);
        TextView tv_title=(TextView)v.findViewById(R.id.tv_title);
        TextView tv_content=(TextView)v.findViewById(R.id.content);
        Button btn_ok=(Button)v.findViewById(R.id.btn_ok);
        Button btn_cancel=(Button)v.findViewById(R.id.btn_cancel);
        tv_title.setText(tips);
        tv_content.setText(content);
        okTipsDlg.setCancelable(cancelable);
        okTipsDlg.setCanceledOnTouchOutside(cancelable);
        // E.g. okStr "OK" with cancelStr null shows only the OK button, which calls sure("").
        if(!TextUtils.isEmpty(okStr)){
            btn_ok.setText(okStr);
        }else{
            btn_ok.setVisibility(View.GONE);
        }
        if(!TextUtils.isEmpty(cancelStr)){
            btn_cancel.setText(cancelStr);
        }else{
            btn_cancel.setVisibility(View.GONE);
        }

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                okTipsDlg.dismiss();
                if(myDialogInterface!=null){
                    myDialogInterface.sure("");
                }
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                okTipsDlg.dismiss();
                if(myDialogInterface!=null){
                    myDialogInterface.cancel();
                }
            }
        });
        okTipsDlg.setContentView(v);
        okTipsDlg.show();
    }
    /**
     * Does nothing if the tip was never built or is already hidden.
     */
    public void hideOkTipsDlg(){
        if(okTipsDlg!=null && okTipsDlg.isShowing()){
            okTipsDlg.dismiss();
        }
    }

}
