/*
 * Wraps another ResponseListener so that a shared ExtraHandler can inspect each successful
 * response before the wrapped listener sees it. Start, progress, failure and cancel state are
 * forwarded unchanged. On success the handler receives the wrapped listener's converted object,
 * and returning true swallows both that success and the end delivery that follows it. A failure
 * clears that flag, so the end that follows a failure is passed on. The on* callbacks are empty
 * because only the deliverMsg_* entry points are used on this wrapper.
 */
package com.raltetia.cm.net;

/**
 * 用于提前处理 对响应的接口
 *
 */
public class ExtraHanlderListener implements ResponseListener<Object>{
	private ResponseListener<?> listner;
	private ExtraHandler exHandlerListner;
	/**
	 * Set by the handler on a success delivery and starts false; while true, deliverMsg_End does
	 * not reach the wrapped listener.
	 */
	private boolean isExtraHanld;
	public ExtraHanlderListener(ResponseListener<?> listner){
		this.listner = listner;
	}
	
	@Override
	public void deliverMsg_Start(NRequest request) {
		listner.deliverMsg_Start(request);
	}

	@Override
	public void deliverMsg_Success(NRequest request) {
		if(exHandlerListner != null )
			isExtraHanld = exHandlerListner.extraHandle(request, listner.getResponseObj(request));
		if(!isExtraHanld)
			listner.deliverMsg_Success(request);
	}

	@Override
	public void deliverMsg_Failure(NRequest request, int code, String errorStr) {
		isExtraHanld = false;
		listner.deliverMsg_Failure(request, code, errorStr);
	}

	@Override
	public void deliverMsg_End(NRequest request) {
		if(!isExtraHanld)
			listner.deliverMsg_End(request);
	}

	@Override
	public void deliverMsg_Progress(NRequest request, int progress, int count) {
		listner.deliverMsg_Progress(request, progress, count);
	}

	@Override
	public void onStart(NRequest request) {
	}

	@Override
	public void onSuccess(NRequest request, Object data) {
	}

	@Override
	public void onFailure(NRequest request, int code, String errorStr) {
	}

	@Override
	public void onEnd(NRequest request) {
	}

	@Override
	public void onProgress(NRequest request, int progress, int count) {
	}

	@Override
	public void setCancel(boolean isCancel) {
		listner.setCancel(isCancel);
	}

	@Override
	public boolean isCancel() {
		return listner.isCancel();
	}

	/**
	 * Returns null; conversion is done by the wrapped listener, whose result deliverMsg_Success
	 * hands to the handler.
	 */
	@Override
	public Object getResponseObj(NRequest request) {
		return null;
	}

	public ExtraHandler getExHandlerListner() {
		return exHandlerListner;
	}

	public void setExHandlerListner(ExtraHandler exHandlerListner) {
		this.exHandlerListner = exHandlerListner;
	}

	public static interface ExtraHandler{
		public boolean extraHandle(NRequest request,Object data);
	}

}
