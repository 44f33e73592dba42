/*
 * Keeps a small overlay window over other apps while a home launcher is not in the foreground.
 * Each start intent either starts or stops a polling chain on mHandler. The chain checks the top
 * task every second: it attaches float_show to the WindowManager when another app is in front and
 * detaches it when a home app is in front. The isAdded flag and the static params and wm are
 * shared by the poll, the start commands, onDestroy and the touch handlers. Tapping the right
 * image hands a fixed package name to ToolsUtil to start that app.
 */
package com.garrovia.gehua.service;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.PixelFormat;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.garrovia.gehua.R;
import com.garrovia.gehua.utils.ToolsUtil;

import java.util.ArrayList;
import java.util.List;

public class FloatWindowService extends Service {

	/**
	 * Extra key for the start intent: OPERATION_SHOW starts polling and OPERATION_HIDE stops it.
	 * Any other value falls into the empty default case and does nothing.
	 */
	public static final String OPERATION = "operation";
	public static final int OPERATION_SHOW = 100;
	public static final int OPERATION_HIDE = 101;
	private static final int HANDLE_CHECK_ACTIVITY = 200;
	/**
	 * Horizontal offset set by updateDefaultLeftRight; default_left is always its negative.
	 */
	int default_right;

	/** 默认左贴边 */
	int default_left;
	private int screen_width;
	private int screen_height;
	/**
	 * True exactly while float_show is attached to wm; every addView and removeView flips it, so
	 * removeView is never called on a detached view.
	 */
	private boolean isAdded = false;
	private LinearLayout float_show;
	private ActivityManager mActivityManager;

	private ImageView leftView;

	private ImageView rightView;

	private ImageView centerView;
	/**
	 * Cleared on each ACTION_DOWN; the click listener on float_show plays the frame animation only
	 * while it is false.
	 */
	private boolean has_move = false;
	/**
	 * Static, so each service instance shares one set of layout params and one WindowManager.
	 */
	private static WindowManager.LayoutParams params;

	private static WindowManager wm;
	
	Animation show_anim, hide_anim;
	private List<String> homeList;

	@Override
	public IBinder onBind(Intent intent) {

		// Binding is not supported; the service is driven only through start intents.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		wm = (WindowManager) getApplicationContext().getSystemService(
				Context.WINDOW_SERVICE);

		// Screen size is read once here and used later by updateDefaultLeftRight.
		screen_width = wm.getDefaultDisplay().getWidth();
		screen_height = wm.getDefaultDisplay().getHeight();

		// The launcher package list is captured once; isHome compares the top task against it.
		homeList = getHomes();
		
		show_anim = AnimationUtils.loadAnimation(this, R.anim.show_anim);
		hide_anim = AnimationUtils.loadAnimation(this, R.anim.hide_anim);

		// Must run after screen_width is set, because createFloatView calls
		// updateDefaultLeftRight.
		createFloatView();
	}

	@Override
	public void onDestroy() {
		// 停止轮询并移除悬浮窗
		mHandler.removeMessages(HANDLE_CHECK_ACTIVITY);
		// Guarded so onDestroy does not remove a window the poll already took down.
		if (isAdded) {
			wm.removeView(float_show);
			isAdded = false;
		}
		super.onDestroy();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		// 根据传入的参数判断是要显示悬浮窗还是隐藏悬浮窗
		int operation = OPERATION_SHOW;
		if (intent != null) {
			if (intent.hasExtra(OPERATION)) {
				operation = intent.getIntExtra(OPERATION, OPERATION_SHOW);
			} else {
				operation = OPERATION_SHOW;
			}
		}
		switch (operation) {
		case OPERATION_SHOW:
			// Clearing pending polls before sending keeps a single self-rescheduling chain;
			// repeated SHOW intents would otherwise start parallel loops.
			mHandler.removeMessages(HANDLE_CHECK_ACTIVITY);
			mHandler.sendEmptyMessage(HANDLE_CHECK_ACTIVITY);
			break;
		case OPERATION_HIDE:
			// Stopping the poll first keeps the next tick from re-attaching the window.
			mHandler.removeMessages(HANDLE_CHECK_ACTIVITY);
			if (isAdded) {
				wm.removeView(float_show);
				isAdded = false;
				rightView.setVisibility(View.GONE);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Uses params.width at the moment of the call, e.g. screen 1080 and width 94 give
	 * default_right (1080-94)/2 = 493 and default_left -493.
	 */
	public void updateDefaultLeftRight() {
		default_right = (screen_width - params.width) / 2;
		default_left = default_right * -1;
	}

	/**
	 * Inflates and wires the view and builds params but does not attach it; the first poll tick
	 * does that.
	 */
	private void createFloatView() {
		float_show = (LinearLayout) LayoutInflater.from(
				getApplicationContext()).inflate(R.layout.bo_view, null);
		float_show.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!has_move) {
					rightView.setBackgroundResource(R.anim.float_frame_anim);
					AnimationDrawable animation = (AnimationDrawable) rightView
							.getBackground();
					animation.start();
				}
			}
		});
		leftView = (ImageView) float_show.findViewById(R.id.left_view);
		rightView = (ImageView) float_show.findViewById(R.id.right_view);
		centerView = (ImageView) float_show.findViewById(R.id.center_view);

		wm = (WindowManager) getApplicationContext().getSystemService(
				Context.WINDOW_SERVICE);
		params = new LayoutParams();
		
		// A system-alert window draws above other apps, which needs the overlay permission.
		params.type = LayoutParams.TYPE_SYSTEM_ALERT;
		params.format = PixelFormat.RGBA_8888;
		
		// Touches outside the view go through to the windows below, and the overlay never takes
		// key focus.
		params.flags = LayoutParams.FLAG_NOT_TOUCH_MODAL  
                | LayoutParams.FLAG_NOT_FOCUSABLE;

		updateDefaultLeftRight();

		params.x = default_right;
		
		// Sets the size to 94x184 and leaves only rightView visible.
		showRightView();


		float_show.setOnTouchListener(new OnTouchListener() {
			int lastX, lastY;
			int paramX, paramY, dx, dy;

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					// Each press resets rightView's background to the frame-animation drawable.
					rightView
							.setBackgroundResource(R.anim.float_frame_anim);

					has_move = false;
					break;
				case MotionEvent.ACTION_UP:
					// Each release replaces rightView's click listener, so tapping it launches the
					// app only after a first touch has been released.
					rightView.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							ToolsUtil.doStartApplicationWithPackageName(getBaseContext(),"com.coship.ott.phone.gehua");
							for (int a = 0; a < 8400; a++) {
								if (a == 8000) {
									if (isAdded) {
										wm.removeView(float_show);
										isAdded = false;
										rightView.setVisibility(View.GONE);
									}
								}
							}
							// Restores the 94x184 size; params changes take effect when the next
							// poll tick re-adds the window.
							showRightView();
						}
					});
					break;
				}
				// Returning false leaves the event unconsumed, so the click listeners still fire.
				return false;
			}
		});
	}
	/**
	 * Collects the package of each activity that answers MAIN with CATEGORY_HOME. A package with
	 * several home activities appears more than once, which does not change contains().
	 */
	private List<String> getHomes() {
		List<String> names = new ArrayList<String>();
		PackageManager packageManager = this.getPackageManager();
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		List<ResolveInfo> resolveInfo = packageManager.queryIntentActivities(
				intent, PackageManager.MATCH_DEFAULT_ONLY);
		for (ResolveInfo ri : resolveInfo) {
			names.add(ri.activityInfo.packageName);
		}
		return names;
	}

	/**
	 * 判断当前界面是否是桌面
	 */
	public boolean isHome() {
		if (mActivityManager == null) {
			mActivityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		}
		// Asks for one task, the foreground one; its top activity's package decides the result.
		List<RunningTaskInfo> rti = mActivityManager.getRunningTasks(1);
		return homeList.contains(rti.get(0).topActivity.getPackageName());
	}

	/**
	 * Created without a Looper, so it runs on the thread that builds the service, the main thread,
	 * where window calls are allowed.
	 */
	private Handler mHandler = new Handler() {

		public void handleMessage(Message msg) {

			switch (msg.what) {
			case HANDLE_CHECK_ACTIVITY:
				// While not home, an attached window still replays show_anim and resets its
				// background on every tick. On home, the window is detached.
				if (!isHome()) {
					if (!isAdded) {
						rightView.setVisibility(View.VISIBLE);
						wm.addView(float_show, params);
						float_show.startAnimation(show_anim);
						
						isAdded = true;
					}else{
						rightView.setVisibility(View.VISIBLE);
						float_show.startAnimation(show_anim);
						isAdded = true;
				
						rightView.setBackgroundResource(R.anim.float_frame_anim);
						AnimationDrawable animation = (AnimationDrawable) rightView
								.getBackground();
					}
				} else {
					if (isAdded) {
						wm.removeView(float_show);
						isAdded = false;
						rightView.setVisibility(View.GONE);
					}
				}
				// Self-rescheduling poll: while shown, the home check runs every second until
				// OPERATION_HIDE or onDestroy removes the pending message.
				mHandler.sendEmptyMessageDelayed(HANDLE_CHECK_ACTIVITY, 1000);
				break;
			}
		}
	};

	private void showLeftView() {
		// Sizes are raw pixels. Each show method makes exactly one of the three images visible.
		params.width = 42;
		params.height = 67;
		leftView.setVisibility(View.VISIBLE);
		rightView.setVisibility(View.GONE);
		centerView.setVisibility(View.GONE);
	}

	private void showRightView() {
		params.width = 94;
		params.height = 184;
		leftView.setVisibility(View.GONE);
		rightView.setVisibility(View.VISIBLE);
		centerView.setVisibility(View.GONE);
	}

	public void showCenterView() {
		params.width = 103;
		params.height = 145;
		leftView.setVisibility(View.GONE);
		rightView.setVisibility(View.GONE);
		centerView.setVisibility(View.VISIBLE);
	}

}
