/*
 * Stores and reads string values as UTF-8 text files, one file per key, in a fixed directory on
 * external storage, through one instance created on first request. putData replaces a key's file
 * content; getData reads it back and returns an empty string when the file is absent. Both create
 * the directory when it is missing, and both print I/O errors and carry on.
 */
package com.garrovia.gehua.cache;

import android.os.Environment;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public class DataManager {

	/**
	 * Built once when the class loads, as a hidden ".gehua" directory under the external storage
	 * root.
	 */
	public static final String mLocalDataPath = Environment
			.getExternalStorageDirectory() + "/.gehua/";

	private static DataManager mDataManager;

	public static DataManager instantiate() {
		if (null == mDataManager) {
			mDataManager = new DataManager();
		}
		return mDataManager;
	}

	public void putData(String keyStr, String content) {
		FileOutputStream fos = null;
		OutputStreamWriter osw = null;
		BufferedWriter bw = null;

		try {
			File dataPath = new File(mLocalDataPath);
			if (!dataPath.exists())
				dataPath.mkdirs();
			File dataFile = new File(dataPath, keyStr);
			if (!dataFile.exists())
				dataFile.createNewFile();
			// Opening without append mode truncates the file, so each put replaces earlier
			// content.
			fos = new FileOutputStream(dataFile);
			osw = new OutputStreamWriter(fos, "UTF-8");
			bw = new BufferedWriter(osw);
			bw.write(content);
			bw.flush();

		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			try {
				if (bw != null)
					bw.close();
				if (osw != null)
					osw.close();
				if (fos != null)
					fos.close();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	public String getData(String keyStr){
		StringBuffer sb = new StringBuffer();
		FileInputStream fis = null;
		InputStreamReader isr = null;
		BufferedReader br = null;
		
		try {
			File dataPath = new File(mLocalDataPath);
			if(!dataPath.exists()){
				dataPath.mkdirs();
			}
			File dataFile = new File(dataPath, keyStr);
			if(!dataFile.exists()){
				// An unknown key yields the empty buffer, the same result as a stored empty
				// string.
				return sb.toString();
			}
			fis = new FileInputStream(dataFile);
			isr = new InputStreamReader(fis, "UTF-8");
			br = new BufferedReader(isr);
			String line = null;
			// readLine drops line terminators, so stored "a\nb" comes back as "ab".
			while((line = br.readLine()) != null){
				sb.append(line);
			}
			
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			try {
				if (br != null)
					br.close();
				if (isr != null)
					isr.close();
				if (fis != null)
					fis.close();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		
		return sb.toString();
	}
}
