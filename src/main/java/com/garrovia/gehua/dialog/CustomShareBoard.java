/*
 * A bottom-sheet popup for sharing. The constructor inflates custom_board and wires each target
 * and the cancel view to onClick. A tap on Sina, QQ, Qzone or Tencent starts performShare with
 * that platform, and every tap, cancel included, closes the board. The share goes through the
 * Umeng controller found under ConstantValue.DESCRIPTOR, which holds the content configured for
 * that key. Its completion callback shows a success or failure toast on the activity that opened
 * the board.
 */
package com.garrovia.gehua.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.garrovia.gehua.R;
import com.garrovia.gehua.common.ConstantValue;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.bean.StatusCode;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;

/**
 * 自定义分享面板: a row of share targets and 取消, shown at the bottom of the screen. A tap posts
 * the share through the controller of ConstantValue.DESCRIPTOR and closes the board.
 */
public class CustomShareBoard extends PopupWindow implements View.OnClickListener {

	/**
	 * Looked up by descriptor, so the content shared is whatever was set on the controller with
	 * the same key.
	 */
	private UMSocialService mController = UMServiceFactory.getUMSocialService(ConstantValue.DESCRIPTOR);
	private Activity mActivity;

	public CustomShareBoard(Activity activity) {
		super(activity);
		this.mActivity = activity;
		initView(activity);
	}

	private void initView(Activity activity) {
		View rootView = LayoutInflater.from(activity).inflate(R.layout.custom_board, null);
		rootView.findViewById(R.id.tv_sina).setOnClickListener(this);
		rootView.findViewById(R.id.tv_qq).setOnClickListener(this);
		rootView.findViewById(R.id.tv_qzone).setOnClickListener(this);
		rootView.findViewById(R.id.tv_tencent).setOnClickListener(this);
		rootView.findViewById(R.id.tv_cancel).setOnClickListener(this);
		setContentView(rootView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// Focusable with a background set, so the popup takes key events and a touch outside it
		// dismisses it.
		setFocusable(true);
		setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		setAnimationStyle(R.style.AnimBottom);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_sina:
				performShare(SHARE_MEDIA.SINA);
				break;
			case R.id.tv_qq:
				performShare(SHARE_MEDIA.QQ);
				break;
			case R.id.tv_qzone:
				performShare(SHARE_MEDIA.QZONE);
				break;
			case R.id.tv_tencent:
				performShare(SHARE_MEDIA.TENCENT);
				break;
			default:
				break;
		}
		// Runs for every tap, including tv_cancel, which reaches the default branch. The board
		// closes while the share goes on.
		dismiss();
	}

	private void performShare(SHARE_MEDIA platform) {
		mController.postShare(mActivity, platform, new SnsPostListener() {

			@Override
			public void onStart() {
			}

			@Override
			public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
				// Any code other than ST_CODE_SUCCESS counts as a failure, including a share the
				// user cancelled.
				String showText = eCode == StatusCode.ST_CODE_SUCCESS ? "分享成功" : "分享失败";
				Toast.makeText(mActivity, showText, Toast.LENGTH_SHORT).show();
			}
		});
	}
}
