/*
 * Wraps a second, separately built Dialog that uses the alertdialog style and the my_alertdialog
 * layout with a title, a message and two buttons. Each showDialog overload sets the texts, stores
 * the callbacks it is given and shows that inner dialog. A button click runs its stored callback,
 * if any, and then dismisses the inner dialog. While the inner dialog is showing, further
 * showDialog calls are ignored.
 */
package com.garrovia.gehua.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.garrovia.gehua.R;

/**
 * @className: DialogWithOkCancel
 * @description: <h3>自定义Dialog</h3>
 */
public class DialogWithOkCancel extends Dialog {
	private Activity context;
	/**
	 * The dialog that every show and dismiss method acts on. It is created in init; the shown code
	 * never gives content to this object's own Dialog.
	 */
	private Dialog dialog;
	private TextView tv_dialog_title;
	private TextView tv_content;
	private Button bt_left;
	private Button bt_right;

	/**
	 * Run by the left button. It is set by the first and third showDialog overloads; while null,
	 * the left button only dismisses.
	 */
	private MyDialogInterfaceCancel myDialogInterfaceCancel;
	/**
	 * Run by the right button. It is set by the two-button overloads; while null, the right button
	 * only dismisses.
	 */
	private MyDialogInterface myDialogInterface;

	public DialogWithOkCancel(Activity context) {
		super(context);
		this.context = context;
		init(true);
	}

	public DialogWithOkCancel(Activity context, boolean isCanel) {
		super(context);
		this.context = context;
		init(isCanel);
	}

	/**
	 * isCanel goes to setCancelable, so false keeps the back key and outside taps from closing the
	 * dialog; only the buttons or dismissDialog close it then.
	 */
	private void init(boolean isCanel) {
		LayoutInflater layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with a null parent because the view becomes the dialog's whole content through
		// setContentView.
		View layout = layoutInflater.inflate(R.layout.my_alertdialog, null);
		dialog = new Dialog(context, R.style.alertdialog);
		dialog.setContentView(layout);
		dialog.setCancelable(isCanel);

		tv_dialog_title = (TextView) layout.findViewById(R.id.tv_dialog_title);
		tv_content = (TextView) layout.findViewById(R.id.tv_content);
		bt_left = (Button) layout.findViewById(R.id.bt_left);
		bt_right = (Button) layout.findViewById(R.id.bt_right);

		// 有确定和取消按钮的情况
		bt_left.setText("稍后再说");
		// These are defaults only. Every showDialog overload overwrites the left label, and the
		// two-button overloads also overwrite the right one.
		bt_right.setText("现在绑定");

		// 左按钮
		bt_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The callback runs before dismiss, and a null callback still lets the click close
				// the dialog.
				if (null != myDialogInterfaceCancel) {
					myDialogInterfaceCancel.dialogCallBack();
				}
				dialog.dismiss();
			}
		});

		// 右按钮
		bt_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (null != myDialogInterface) {
					myDialogInterface.dialogCallBack();
				}
				dialog.dismiss();
			}
		});
	}

	public interface MyDialogInterface {
		public void dialogCallBack();
	}

	public interface MyDialogInterfaceCancel {
		public void dialogCallBack();
	}

	public void showDialog(String title, String content,
			MyDialogInterface myDialogInterface,
			MyDialogInterfaceCancel myDialogInterfaceCancel, String okText,
			String cancelText) {
		// A call while the dialog is already up returns at once, so the first caller's texts and
		// callbacks stay in effect.
		if (dialog == null || dialog.isShowing())
			return;

		this.myDialogInterface = myDialogInterface;
		this.myDialogInterfaceCancel = myDialogInterfaceCancel;
		tv_dialog_title.setText(title);
		tv_content.setText(content);
		// Here okText labels the left button, whose click runs myDialogInterfaceCancel, and
		// cancelText labels the right button, which runs myDialogInterface.
		bt_left.setText(okText);
		bt_right.setText(cancelText);
		dialog.show();
	}

	public void showDialog(String title, String content,
			MyDialogInterface myDialogInterface, String okText,
			String cancelText) {
		if (dialog == null || dialog.isShowing())
			return;
		// The cancel callback keeps whatever an earlier call stored, or null, so the left button
		// may only dismiss.
		this.myDialogInterface = myDialogInterface;
		tv_dialog_title.setText(title);
		tv_content.setText(content);
		// In this overload cancelText goes on the left button and okText on the right, the one
		// that runs myDialogInterface.
		bt_left.setText(cancelText);
		bt_right.setText(okText);
		dialog.show();
	}
	
	// 只有一个按钮的弹框
	public void showDialog(String title, String content,
			MyDialogInterfaceCancel myDialogInterfaceCancel, String text) {
		if (dialog == null || dialog.isShowing())
			return;
		this.myDialogInterfaceCancel = myDialogInterfaceCancel;
		tv_dialog_title.setText(title);
		tv_content.setText(content);
		bt_left.setText(text);
		// Only the left button stays visible, and its click runs the cancel callback stored just
		// above.
		bt_right.setVisibility(View.GONE);
		dialog.show();
	}

	/**
	 * Does nothing when the inner dialog is not showing.
	 */
	public void dismissDialog() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
