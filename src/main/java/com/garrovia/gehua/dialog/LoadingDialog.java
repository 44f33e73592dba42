/*
 * Progress dialog shown while data loads. Only the one-argument constructor applies the
 * loading_progressbar style and the loading layout; the other constructors just pass their
 * arguments to Dialog.
 */
package com.garrovia.gehua.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.garrovia.gehua.R;

/**
 * 加载数据对话框
 * 
 */
public class LoadingDialog extends Dialog {
	public LoadingDialog(Context context, int theme) {
		super(context, theme);
	}

	public LoadingDialog(Context context) {
		super(context, R.style.loading_progressbar);
		init();
	}

	public LoadingDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener listener) {
		super(context, cancelable, listener);
	}

	private void init() {
		this.setContentView(R.layout.loading);
	}

	/**
	 * Skips super.dismiss when not showing, so repeated dismiss calls have no effect.
	 */
	@Override
	public void dismiss() {
		if (isShowing()) {
			super.dismiss();
		}
	}

}
