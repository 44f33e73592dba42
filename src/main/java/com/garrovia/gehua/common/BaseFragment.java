/*
 * Base for the app's fragments. It offers the loading dialog, toasts and image loading, all of
 * which are safe to call from any thread. runOnMain runs UI work at once on the main thread and
 * otherwise posts it to a main-looper Handler. Subclasses set mActivity and mLoadingDialog
 * themselves.
 */
package com.garrovia.gehua.common;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.ImageView;
import android.widget.Toast;

import com.garrovia.gehua.cache.ImageManager;
import com.garrovia.gehua.dialog.LoadingDialog;

/**
 * Fragment基类:加载框、提示和图片加载
 */
public abstract class BaseFragment extends Fragment {

    protected Activity mActivity;

    protected LoadingDialog mLoadingDialog;

    /**
     * Bound to the main looper, so posted work runs on the UI thread whichever thread created the
     * fragment.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    public abstract String getFragmentName();

    public void showLoadingDialog() {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (mLoadingDialog != null) {
                    mLoadingDialog.show();
                }
            }
        });
    }

    public void dismissLoadingDialog() {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (mLoadingDialog != null) {
                    mLoadingDialog.dismiss();
                }
            }
        });
    }

    public void showToast(final String msg) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                // Uses mActivity when set, otherwise the current host. If the fragment is detached
                // and neither exists, the toast is skipped.
                Context context = mActivity != null ? mActivity : getActivity();
                if (context != null) {
                    Toast.makeText(context, msg == null ? "" : msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 处理图片加载
     */
    protected void loadImg(final Context mContext, final String picPath, final ImageView imageView,
                           final float imageSize, final int defaltImage) {
        ImageManager.instantiate().loadImg(mContext, picPath, imageView, imageSize, defaltImage);
    }

    private void runOnMain(Runnable runnable) {
        // Code already on the main thread runs at once instead of being posted, so the dialog
        // shows before the caller continues.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mHandler.post(runnable);
        }
    }
}
