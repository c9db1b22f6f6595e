/*
 * Holds the file-name suffixes for log, temporary and zip files; FileUtils appends the log one to
 * new log file names.
 */
package com.norbetor.android.beijing.constant;

/**
 * 文件属性
 *
 */
public class FileProperties {

	public static final String FILE_MIME_LOG = ".log";
	public static final String FILE_MIME_TEMP = ".temp";
	public static final String FILE_MIME_ZIP = ".zip";
}
