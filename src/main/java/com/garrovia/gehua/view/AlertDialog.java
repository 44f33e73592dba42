/*
 * Shows a two-button confirmation prompt built from the my_alertdialog layout inside a separately
 * created Dialog with the alertdialog style. The constructors call init, which inflates the view,
 * finds the title and content fields and wires both buttons; showDialog then fills the text,
 * stores the callbacks and shows the inner dialog. Each button runs its stored callback, if any,
 * and then dismisses. The first showDialog overload leaves any cancel callback stored by an
 * earlier call in place.
 */
package com.garrovia.gehua.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.garrovia.gehua.R;

/**
 * 二次确认提示
 */
public class AlertDialog extends Dialog {
    private Activity context;
    private TextView tv_title;
    private TextView tv_content;
    /**
     * This inner Dialog is the one every method here shows, checks and dismisses, not the
     * instance's own Dialog base.
     */
    private Dialog dialog;
    /**
     * Set by showDialog and run by the right button. When null, the click only dismisses.
     */
    private MyDialogInterface myDialogInterface;
    private  MyDialogInterfaceCancel myDialogInterfaceCancel;

    public interface  MyDialogInterface{
        void dialogCallBack();
    }
    public  interface  MyDialogInterfaceCancel{
        void dialogCallBack();
    }

    public AlertDialog(Activity context) {
        super(context);
        this.context = context;
        init(true);
    }
    //参数决定弹框是否可取消
    public AlertDialog(Activity context,boolean b) {
        super(context);
        this.context = context;
        init(b);
    }

    /**
     * b goes to setCancelable: with false, the back key cannot cancel the prompt and the user must
     * press a button.
     */
    private void init(boolean b) {

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.my_alertdialog, null);
        dialog = new Dialog(context, R.style.alertdialog);
        dialog.setContentView(view);
        dialog.setCancelable(b);

        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_content = (TextView) view.findViewById(R.id.tv_content);
        Button bt_left = (Button) view.findViewById(R.id.bt_left);
        Button bt_right = (Button) view.findViewById(R.id.bt_right);
        bt_left.setText("稍后再说");
        bt_right.setText("现在绑定");

        // The callback runs before dismiss, so it executes while the dialog is still on screen.
        bt_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(null !=myDialogInterfaceCancel ){
                    myDialogInterfaceCancel.dialogCallBack();
                }
                dialog.dismiss();
            }
        });

        bt_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(null !=myDialogInterface ){
                    myDialogInterface.dialogCallBack();
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * 提示弹框
     * @param title
     * @param content
     * @param myDialogInterface
     */
    public void showDialog(String title, String content, MyDialogInterface myDialogInterface){
        // A call made while the dialog is already showing is ignored, so the visible title,
        // content and callback are not swapped mid-display.
        if(null != dialog && !dialog.isShowing()){
            this.myDialogInterface = myDialogInterface;
            tv_title.setText(title);
            tv_content.setText(content);
            dialog.show();
        }
    }

    /**
     * 提示弹框
     * @param title
     * @param content
     * @param myDialogInterface
     * @param myDialogInterfaceCancel
     */
    public void showDialog(String title, String content, MyDialogInterface myDialogInterface,MyDialogInterfaceCancel myDialogInterfaceCancel){
        if(null != dialog && !dialog.isShowing()){
            this.myDialogInterface = myDialogInterface;
            this.myDialogInterfaceCancel = myDialogInterfaceCancel;
            tv_title.setText(title);
            tv_content.setText(content);
            dialog.show();
        }
    }

    /**
     * 提示弹框消失
     */
    public void dismissDialog(){
        // The isShowing check makes repeated calls harmless when nothing is on screen.
        if(null !=dialog && dialog.isShowing()){
            dialog.dismiss();
        }
    }
}
