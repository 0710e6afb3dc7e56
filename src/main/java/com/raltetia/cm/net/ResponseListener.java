/*
 * Contract between requests and their callbacks. The deliverMsg_* methods are the entry points
 * that requests call, possibly off the main thread, and each implementation decides how and where
 * the matching on* callbacks run. getResponseObj converts the request's raw response into T, and
 * the cancel flag lets implementations drop later callbacks.
 */
package com.raltetia.cm.net;

public interface ResponseListener<T>{
	public void onStart(NRequest request);
	public void onSuccess(NRequest request,T data);
	public void onProgress(NRequest request, int progress,int count);
	public void onFailure(NRequest request,int code,String errorStr);
	public void onEnd(NRequest request);
	public void setCancel(boolean isCancel);
	public boolean isCancel();
	public void deliverMsg_Start(NRequest request);
	public void deliverMsg_Success(NRequest request);
	public void deliverMsg_Failure(NRequest request,int code,String errorStr);
	public void deliverMsg_End(NRequest request);
	public void deliverMsg_Progress(NRequest request,int progress,int count);
	public T getResponseObj(NRequest request);

}
