package com.garrovia.gehua.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.ImageView;
import android.widget.Toast;

import com.garrovia.gehua.cache.ImageManager;
import com.garrovia.gehua.dialog.LoadingDialog;
import com.garrovia.gehua.http.ITask;
import com.garrovia.gehua.http.TaskManagerFactory;
import com.garrovia.gehua.utils.MD5Util;

/**
 * Fragment基类:加载框、提示和图片加载
 */
public abstract class BaseFragment extends Fragment {

    protected Activity mActivity;

    protected LoadingDialog mLoadingDialog;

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
        TaskManagerFactory.createImageTaskManager().addTask(new ITask() {
            @Override
            public void onTaskNumChanged(int i) {
            }

            @Override
            public void execute() {
                String imageName = MD5Util.md5To32(picPath);
                final Bitmap bitmap = ImageManager.instantiate().getBitmap(picPath, imageName, imageSize);
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (bitmap != null) {
                            imageView.setImageBitmap(bitmap);
                        } else {
                            imageView.setImageResource(defaltImage);
                        }
                    }
                });
            }
        });
    }

    private void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mHandler.post(runnable);
        }
    }
}
