/*
 * File helpers for line-based caches in the app's private files directory. Lines are appended with
 * CRLF endings, and readLines checks each line read back with LogLineValidator. removeLines
 * rewrites the file without the lines an upload sent. readLines empties the file and returns null
 * when it meets an invalid line, so callers must handle a null list.
 */
package com.jalnoren.aiolos;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

class LogFileUtils {

	/**
	 * 获得一个本地存储文件
	 *
	 * @param context
	 *            上下文
	 * @param fileName
	 *            指定的本地文件名
	 * @return 一个本地文件
	 */
	public static File getLogFile(Context context, String fileName) {
		try {
			File fileroot = context.getFilesDir();
			File file = new File(fileroot, fileName);
			// Creates an empty file on first use, so reading a new name gives an empty list rather
			// than an error.
			if (!file.exists())
				file.createNewFile();
			return file;
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * 添加一行数据
	 */
	public static boolean appendLine(File file, String data, boolean append) {
		boolean isSuccess = false;
		// Null or empty data writes nothing and returns false. A write error is rethrown unchecked
		// rather than returned as false.
		if (file != null && data != null && !"".equals(data)) {
			try {
				FileWriter fileWriter = new FileWriter(file, append);
				fileWriter.write(data + "\r\n");
				fileWriter.flush();
				fileWriter.close();
				isSuccess = true;
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
		}
		return isSuccess;
	}

    /*
    * 包含错误时，请清空文件记录
    * */
	public static ArrayList<String> readLines(File file) {
		ArrayList<String> lines = new ArrayList<String>();
		if (file != null) {
			try {
				String line = null;
				StringBuilder b = new StringBuilder();
				BufferedReader reader = new BufferedReader(new FileReader(file));
				while ((line = reader.readLine()) != null) {

                    // readLine strips the CRLF that appendLine added, so each line is checked and
                    // compared without it.
                    boolean isValid = new LogLineValidator().isValid(line);
					if (isValid){
                        lines.add(line);
                    }else {
                        // One invalid line discards every line read so far, returns null and
                        // empties the file, valid lines included.
                        lines.clear();
                        lines = null;
                        clearFile(file);
                        break;
                    }

				}
				reader.close();
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
		}
		return lines;
	}

	/**
	 * Drops the lines an upload sent, one for each line sent, so lines appended since then stay
	 * even when uploads overlap.
	 */
	public static void removeLines(File file, List<String> sent) {
		ArrayList<String> lines = readLines(file);
		// Works as multiset removal. With file lines a, b, a, c and sent lines a, c, the first a
		// and the c are dropped, and b and the second a are written back. A null sent list keeps
		// every line.
		ArrayList<String> left = sent == null ? new ArrayList<String>() : new ArrayList<String>(sent);
		// The file is emptied before the kept lines are appended back one by one. If readLines
		// returned null, nothing is written back.
		clearFile(file);
		if (lines != null) {
			for (String line : lines) {
				if (!left.remove(line)) {
					appendLine(file, line, true);
				}
			}
		}
	}

	/**
	 * 清空文件
     */
	public static void clearFile(File file) {
		try {
			if (file != null) {
				// A FileWriter opened without append truncates the file, so the empty write leaves
				// it with zero length.
				FileWriter fileWriter = new FileWriter(file);
				fileWriter.write("");
				fileWriter.flush();
				fileWriter.close();
			}
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}
}
