/*
 * Reads style CSV text bundled in the app's assets and copies the icon and style asset folders
 * into a resource directory on external storage. The folder names are mutable static fields shared
 * by every caller, so setStyleDirectory or setIconDirectory changes the paths used by later reads
 * and copies. copyAssetsResource creates the target directory, then walks each asset tree with
 * moveFiles, writing only files that don't yet exist on storage. Errors are printed rather than
 * thrown: reads yield an empty or null string and copies report false.
 */
package com.amap.api.im.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class IMAssetsManager {
	/**
	 * Relative to the external storage root; both the copy target and the storage-side read path
	 * are built from it.
	 */
	private static String gResourcePath = "autonavi/indoor/resource/";

	private static String gStyleDirectory = "im_style";
	private static String gColorCategoryTypePath = "/categoryType.csv";
	private static String gColorTypeStylePath = "/typeStyle.csv";

	private static String gIconDirectory = "im_icon";

	/**
	 * Joins the style folder and file name, e.g. "im_style" + "/categoryType.csv" gives
	 * "im_style/categoryType.csv", and reads that asset.
	 */
	public static String getColorCategoryType(Context context) {
		return getAssetsFileContent(context, gStyleDirectory + gColorCategoryTypePath);
	}

	public static String getColorTypeStyle(Context context) {
		return getAssetsFileContent(context, gStyleDirectory + gColorTypeStylePath);
	}

	// Prefers the copy on external storage, falls back to assets
	private static String getFileContent(Context context, String file) {
		String content = getSDCardFileContent(file);
		if (null == content || content.equals("")) {
			content = getAssetsFileContent(context, file);
		}
		return content;
	}
	
	/**
	 * Returns null when the file is absent or reading fails; otherwise the file is read into one
	 * buffer sized by available() and decoded as UTF-8.
	 */
	private static String getSDCardFileContent(String file) {
		String content = null;
        String filePath = Environment.getExternalStorageDirectory()+"/"+gResourcePath + file;
        File f = new File(filePath);
		if(f.exists()){
			try{
				InputStream inputStream = new FileInputStream(f);
				int size = inputStream.available();
				byte[] buffer = new byte[size];
				inputStream.read(buffer);
				content = new String(buffer, "utf-8");
		}catch(IOException e){
			e.printStackTrace();
		}
	}
	return content;
		
	}

	public static String getAssetsFileContent(Context context, String file) {
		// Returned unchanged if the asset cannot be opened or read.
		String content = "";

		AssetManager assetManager = context.getAssets();
		try {
			InputStream inputStream = assetManager.open(file);

			int size = inputStream.available();
			byte[] buffer = new byte[size + 1];
			inputStream.read(buffer);
			inputStream.close();
			content = new String(buffer, "UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
		}

		return content;
	}
	
	public static boolean copyAssetsResource(Context context) {
		boolean success = true;
		
		File f = new File(Environment.getExternalStorageDirectory(), gResourcePath);
        if (!f.exists())
        {
        	f.mkdirs();
        }
        
      	AssetManager assetManager = context.getAssets();

		// The &= keeps a false from the icon copy even if the style copy succeeds, while still
		// running both copies.
		success &= moveFiles(assetManager, gIconDirectory);
		success &= moveFiles(assetManager, gStyleDirectory);
		
		return success;
	}
	
	private static boolean moveFiles(AssetManager assetManager, String sourcePath) {
		// Turns true only once the loop over this folder's entries finishes without a throw; any
		// exception leaves it false.
		boolean success = false;
		
		String[] fileNames;
		try {
			fileNames = assetManager.list(sourcePath);
			
			for( String name : fileNames ) {
				
				String fullName = sourcePath + "/" + name;
				File f = new File(Environment.getExternalStorageDirectory(), gResourcePath + fullName);
				 
				// An asset entry that lists children, or whose target is already a directory on
				// external storage, is recursed into.
				String[] children = assetManager.list(fullName);
				if( f.isDirectory() || ( children != null && children.length > 0 ) ) {
					moveFiles( assetManager, fullName );
				} else {
					// Files already on storage are left untouched, so a later run never overwrites
					// a copy that is already there.
					if( !f.exists() ) { // file not exists
						f.getParentFile().mkdirs();
                        f.createNewFile();
                        
                        InputStream in = assetManager.open(fullName);
						
						int size = in.available();
						
						byte[] buffer = new byte[size];
						
						in.read(buffer);
						
						in.close();
						
						FileOutputStream out = new FileOutputStream(f);
						
						out.write(buffer);
						
						out.close();
					}
				}
			}
			success = true;

		} catch (Throwable e) {
			e.printStackTrace();
		}
		
		return success;
	}

	public static String getStyleDirectory() {
		return gStyleDirectory;
	}

	public static void setStyleDirectory(String styleDirectory) {
		gStyleDirectory = styleDirectory;
	}

	public static String getIconDirectory() {
		return gIconDirectory;
	}

	public static void setIconDirectory(String iconDirectory) {
		gIconDirectory = iconDirectory;
	}
	
}
