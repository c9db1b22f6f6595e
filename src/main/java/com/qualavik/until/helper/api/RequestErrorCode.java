/*
 * Exposes a request error's number, message and info text; only message and info have setters.
 */
package com.qualavik.until.helper.api;

public interface RequestErrorCode {

	public String getErrorInfo();
	
	public void setInfo(String info);
	
	public int getErrorNo();
	
	public String getErrorMessage();

	public void setErrorMessage(String errorMessage);
	
}
