/*
 * Stores one request's id, its listener, and mutable progress state (total size, current size,
 * completion flag) behind plain getters and setters, and declares the callback interface for
 * success, progress and failure.
 */
package com.norbetor.android.data;

import java.io.File;

public class FMHttpRequest {
	/**
	 * Both final fields are fixed in the constructor, and neither is checked for null.
	 */
	private final OnFMRequstListener mListener;
	private final String mRequestId;

  	/**
  	 * Until a setter runs, the sizes are 0 and mComplete is false; setters store values unchecked.
  	 */
  	private long mTotalSize;
  	private long mCurrenSize;
  	private boolean mComplete;

	public  FMHttpRequest(String id, OnFMRequstListener listener) {
	    this.mRequestId = id;
		this.mListener = listener;  
	}
	
	public  OnFMRequstListener getOnFMRequstListener(){
		return mListener;
	}
	
	public final String getId() {
		return mRequestId;
	}

	public void setTotalSize(long totalSize) {
		this.mTotalSize = totalSize;
	}

	public long getTotalSize() {
		return this.mTotalSize;
	}

	public void setCurrenSize(long currenSize) {
		this.mCurrenSize = currenSize;
	}

	public long getCurrenSize() {
		return this.mCurrenSize;
	}

	public void setComplete(boolean isComplete) {
		this.mComplete = isComplete;
	}

	public boolean isComplete() {
		return this.mComplete;
	}

    public interface OnFMRequstListener {

        void onSuccess(File file);

        /**
         * Total comes before current.
         */
        void onProgress(long totalSize,long currentSize);
        
        void onFailure(int errorCode);
    }
}
