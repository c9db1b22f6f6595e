/*
 * Static helpers that read or write a whole file as one in-memory byte array and extract a ZIP
 * archive into a directory. decompressionZipFile checks each entry with isInsideDir, then
 * recreates directory entries and copies file entries to disk.
 */
package com.norbetor.android.utils;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

/**
 * 文件工具类
 */
public class FMFileUtils {

	private FMFileUtils() {

	}

	/**
	 * 读取文件
	 * 
	 * @param file
	 *            文件
	 * @return 文件字节数据, 文件不存在时为null
	 * @throws Exception
	 */
	public static byte[] readFile(File file) throws Exception {

		if (file.exists()) {

			// Presizing to the file length avoids regrowth while the loop appends chunks of up to
			// 1024 bytes.
			ByteArrayOutputStream baos = new ByteArrayOutputStream(
					(int) file.length());

			FileInputStream fis = new FileInputStream(file);

			BufferedInputStream bis = new BufferedInputStream(fis);

			int size = 1024;
			byte[] readBuffer = new byte[size];
			int readSize = -1;

			while ((readSize = bis.read(readBuffer, 0, size)) != -1) {
				baos.write(readBuffer, 0, readSize);
			}

			if (fis != null)
				fis.close();
			if (bis != null)
				bis.close();
			if (baos != null)
				baos.close();

			// toByteArray still works here, since closing a ByteArrayOutputStream has no effect on
			// its contents.
			return baos.toByteArray();

		} else {
			return null;
		}
	}

	/**
	 * 写入文件
	 * 
	 * @param dstFile
	 * @param data
	 * @throws Exception
	 */
	public static void writeFile(File dstFile, byte[] data) throws Exception {

		// Opening the stream creates dstFile or truncates an existing one, so data replaces the
		// previous content.
		FileOutputStream fos = new FileOutputStream(dstFile);

		fos.write(data);
		fos.flush();

		if (fos != null)
			fos.close();

	}

	/**
	 * 解压缩ZIP文件
	 * 
	 * @param zipFile
	 * @param targetDir
	 * @throws ZipException
	 * @throws IOException
	 */
	@SuppressWarnings("rawtypes")
	public static void decompressionZipFile(File zipFile, String targetDir)
			throws ZipException, IOException {
		ZipFile zf = new ZipFile(zipFile);
		for (Enumeration entries = zf.entries(); entries.hasMoreElements();) {
			ZipEntry ze = ((ZipEntry) entries.nextElement());
			// skip entries whose names point outside the target directory
			if (!isInsideDir(targetDir, ze.getName()))
				continue;
			if (ze.isDirectory()) {
				File srcDir = new File(targetDir + File.separator
						+ ze.getName());
				if (!srcDir.exists())
					srcDir.mkdirs();
			} else {
				// Parent directories are created here as well, because a file entry can appear
				// with no directory entry before it.
				File subFile = new File(targetDir + File.separator
						+ ze.getName()).getParentFile();
				if (!subFile.exists())
					subFile.mkdirs();
				InputStream in = zf.getInputStream(ze);
				FileOutputStream out = new FileOutputStream(targetDir
						+ File.separator + ze.getName());

				byte[] buf = new byte[1024 * 10];
				int len;
				while ((len = in.read(buf)) != -1) {
					out.write(buf, 0, len);
				}
				out.flush();

				if (in != null)
					in.close();

				if (out != null)
					out.close();
			}
		}
		zf.close();
	}

	private static boolean isInsideDir(String dir, String name)
			throws IOException {
		String base = new File(dir).getCanonicalPath();
		String path = new File(dir + File.separator + name).getCanonicalPath();
		// Canonical paths resolve '..' segments. Appending the separator stops a sibling such as
		// /data/outX from matching base /data/out. Example: dir /data/out with name ../etc/x
		// resolves to /data/etc/x, which fails both tests, so that entry is skipped.
		return path.equals(base) || path.startsWith(base + File.separator);
	}
}
