/*
 * A single shared ImageManager loads images for ImageViews. It looks for a cached file under
 * DataManager.mLocalDataPath and downloads it on a miss. It decodes the file scaled down to about
 * the requested size and posts the result to the UI thread. The image task queue does the file and
 * network work, and loadImg names each cached file by the MD5 of its URL.
 */
package com.garrovia.gehua.cache;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.garrovia.gehua.http.ITask;
import com.garrovia.gehua.http.TaskManagerFactory;
import com.garrovia.gehua.utils.MD5Util;

import java.io.File;

/**
 * 图片缓存:先查本地文件,没有则下载到 DataManager.mLocalDataPath
 */
public class ImageManager {

	private static ImageManager mImageManager;

	public static synchronized ImageManager instantiate() {
		if (null == mImageManager) {
			mImageManager = new ImageManager();
		}
		return mImageManager;
	}

	/**
	 * 在图片线程中调用;按size缩小采样,失败返回null
	 */
	public Bitmap getBitmap(String imageURL, String fileName, float size) {
		try {
			File file = new File(DataManager.mLocalDataPath, fileName);
			// Downloading happens only on a cache miss. A failed download ends with null before
			// any decoding is attempted.
			if (!file.exists() && !new ImageDownload(DataManager.mLocalDataPath).downloadImage(imageURL, fileName)) {
				return null;
			}
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(file.getAbsolutePath(), options);
			int sampleSize = 1;
			// Doubles the sample size while the halved long side still reaches size. Example: a
			// 1000x600 image with size 200 goes 1 → 2 (500 ≥ 200) → 4 (250 ≥ 200), then stops (125
			// < 200), so the image decodes at about 250x150.
			while (Math.max(options.outWidth, options.outHeight) / (sampleSize * 2) >= size) {
				sampleSize *= 2;
			}
			options.inJustDecodeBounds = false;
			options.inSampleSize = sampleSize;
			return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 在图片线程中加载,回到UI线程显示;失败时显示默认图
	 */
	public void loadImg(final Context mContext, final String picPath, final ImageView imageView,
			final float imageSize, final int defaltImage) {
		// 记下这个ImageView最后要显示的图片地址
		imageView.setTag(picPath);
		TaskManagerFactory.createImageTaskManager().addTask(new ITask() {
			@Override
			public void onTaskNumChanged(int i) {
			}

			@Override
			public void execute() {
				// Runs on an image worker thread. The URL's MD5 gives a file name that is stable
				// for the same URL.
				final Bitmap bitmap = getBitmap(picPath, MD5Util.md5To32(picPath), imageSize);
				((Activity) mContext).runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// A load that finishes after the view was rebound to another row is dropped.
						if (!picPath.equals(imageView.getTag())) {
							return;
						}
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
}
