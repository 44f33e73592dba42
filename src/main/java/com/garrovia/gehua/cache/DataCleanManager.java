/*
 * Deletes the files under the app's internal and external cache directories, the image cache
 * directory and any extra directories passed in. Each directory itself is kept.
 */
package com.garrovia.gehua.cache;

import android.content.Context;

import java.io.File;

/**
 * 清除应用缓存:内部缓存、外部缓存、图片缓存和传入的目录
 */
public class DataCleanManager {

	public void cleanApplicationData(Context context, String... filePaths) {
		deleteContents(context.getCacheDir());
		deleteContents(context.getExternalCacheDir());
		deleteContents(new File(DataManager.mLocalDataPath));
		if (filePaths != null) {
			for (String filePath : filePaths) {
				deleteContents(new File(filePath));
			}
		}
	}

	// 删除目录下的文件,保留目录本身
	private void deleteContents(File dir) {
		if (dir == null || !dir.isDirectory()) {
			return;
		}
		File[] files = dir.listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			// Contents are cleared depth first, because File.delete cannot remove a directory that
			// still holds entries. Plain files make the recursive call return at once.
			deleteContents(file);
			file.delete();
		}
	}
}
