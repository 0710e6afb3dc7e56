/*
 * Writes a string to one fixed file name through FileUtils and reads that file back as a list of
 * strings decoded as UTF-8.
 */
package com.raltetia.cm.tool;

import android.content.Context;

import com.raltetia.cm.utils.FileUtils;

import java.util.List;

/**
 * 本地数据存取
 * 
 * 提供一个类的数据存取方法，每个方法的代码中定义了不同的文件名，以此分开独立存取数据
 */
public class DataStoreHelper {
	private static final String FILENAME_DATA1 = "file_name1";

	/** 存1 */
	public static void saveData1(Context context, String data) {
		FileUtils.writeFile(FILENAME_DATA1, data, false);
	}

	/** 读1 */
	public static List<String> readData1(Context context) {
		return FileUtils.readFileToList(FILENAME_DATA1,
				"utf-8");
	}
}
