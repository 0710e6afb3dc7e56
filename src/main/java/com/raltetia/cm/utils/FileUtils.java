/*
 * Small file helpers: a mounted-storage check, writing a whole string to a path, and reading a
 * file into a list of lines. Failures return false or null after printing the stack trace, and
 * streams are always closed in finally.
 */
package com.raltetia.cm.utils;

import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * 文件读写
 */
public class FileUtils {

	/**
	 * 存储卡是否可用
	 */
	public static boolean isSdCardMounted() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * 写文件，append 为 true 时追加到末尾；父目录不存在时会创建
	 */
	public static boolean writeFile(String filePath, String content, boolean append) {
		if (content == null) {
			return false;
		}
		FileWriter fileWriter = null;
		try {
			// Resolving to an absolute path first means a bare relative file name still gets a
			// parent directory.
			File parent = new File(filePath).getAbsoluteFile().getParentFile();
			if (parent != null && !parent.exists()) {
				// The mkdirs result is not checked; if it fails, FileWriter throws IOException
				// below and the method returns false.
				parent.mkdirs();
			}
			fileWriter = new FileWriter(filePath, append);
			fileWriter.write(content);
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			if (fileWriter != null) {
				try {
					// Closing also flushes the written content to the file.
					fileWriter.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 按行读文件；文件不存在或读失败时返回 null
	 */
	public static List<String> readFileToList(String filePath, String charsetName) {
		File file = new File(filePath);
		// isFile is false both for missing paths and for directories.
		if (!file.isFile()) {
			return null;
		}
		List<String> fileContent = new ArrayList<String>();
		BufferedReader reader = null;
		try {
			// An unknown charsetName throws UnsupportedEncodingException, which is an IOException,
			// so it also returns null.
			reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), charsetName));
			String line;
			while ((line = reader.readLine()) != null) {
				fileContent.add(line);
			}
			return fileContent;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
