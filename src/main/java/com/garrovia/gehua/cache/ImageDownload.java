/*
 * Downloads an image from a URL into a caller-named file inside the directory given at
 * construction. downloadImage rejects null or empty URLs, then allows six attempts through
 * writeTimes. Each attempt opens a fresh stream and hands it to writeImage, which copies it to
 * disk and closes it. The result is true only when one copy completes; exceptions are printed and
 * yield false.
 */
package com.garrovia.gehua.cache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

public class ImageDownload {

	private String mLocalPath;

	public ImageDownload(String localPath) {
		mLocalPath = localPath;
	}

	public boolean downloadImage(String imageURL, String imageName) {
		boolean returnFlag = false;
		if (imageURL == null || "".equals(imageURL)) {
			return returnFlag;
		}
		try {
			// An exception while opening the URL leaves writeTimes at once, so no further attempts
			// run and false is returned.
			returnFlag = writeTimes(6, imageURL, imageName);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return returnFlag;
	}

	// Retries the download up to writeTimes times until one write succeeds.
	private boolean writeTimes(int writeTimes, String imageURL,
			String localName) throws Exception {
		int times = 0;
		boolean flag = false;
		while (times < writeTimes) {
			// The URL is opened again on every pass because writeImage closes each stream it
			// receives.
			URL url = new URL(imageURL);
			InputStream inputStream = url.openStream();
			if (writeImage(inputStream, localName)) {
				flag = true;
				break;
			}
			times++;
		}
		return flag;
	}

	private boolean writeImage(InputStream inputStream, String localName) {
		File imgFile = null;
		FileOutputStream writeStream = null;
		boolean returnFlag = false;
		try {
			File fileTemp = new File(mLocalPath);
			if (!fileTemp.exists()) {
				boolean isCreate = fileTemp.mkdirs();
				if (!isCreate)
					return false;
			}
			imgFile = new File(fileTemp, localName);
			if (!imgFile.exists())
				imgFile.createNewFile();
			writeStream = new FileOutputStream(imgFile);
			byte[] buffer = new byte[1024];
			int readSize;
			// Copies in 1024-byte chunks until read returns -1 at end of stream.
			while ((readSize = inputStream.read(buffer)) != -1) {
				writeStream.write(buffer, 0, readSize);
			}
			returnFlag = true;
		} catch (Exception ex) {
			ex.printStackTrace();
			// A failed copy deletes the partly written file before false is returned.
			if (imgFile != null) {
				try {
					imgFile.delete();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} finally {
			try {
				if (writeStream != null)
					writeStream.close();
				if (inputStream != null)
					inputStream.close();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return returnFlag;
	}
}
