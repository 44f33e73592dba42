/*
 * Abstract Dialog base whose only constructor takes an Activity and hands it straight to Dialog.
 */
package com.garrovia.gehua.dialog;

import android.app.Activity;
import android.app.Dialog;

/**
 * @className BaseDialog.java
 * @description <h3>所有对话框类的父类接口</h3>
 */
public abstract class BaseDialog extends Dialog {

	public BaseDialog(Activity context) {
		super(context);
	}

}
