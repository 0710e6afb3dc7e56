/*
 * Default listener that moves engine callbacks onto a Handler, converts the raw response into T
 * and reports errors as toasts. Each deliverMsg_* call runs its handler directly when already on
 * the main thread; otherwise it posts a message that handleMessage dispatches. Successes are first
 * converted by getResponseObj, and a null result becomes an unknown-error failure. Subclasses
 * override the on* callbacks and can opt into a background step that runs on a shared thread pool
 * before onSuccess.
 */
package com.raltetia.cm.net;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.gson.Gson;
import com.raltetia.cm.bean.BaseResult;
import com.raltetia.cm.net.impl.NFileUploadRequest;
import com.raltetia.cm.net.impl.NImageRequest;
import com.raltetia.cm.net.impl.NJsonRequest;
import com.raltetia.cm.net.impl.NStringRequest;
import com.raltetia.cm.tool.Logger;
import com.raltetia.cm.utils.ToastUtils;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Uses the implicit no-argument Handler constructor, so posted messages run on the Looper of the
 * thread that creates this listener.
 */
public class ResponseHandlerListener<T> extends Handler implements ResponseListener<T>{

	public static final int MSG_START = 0;
	public static final int MSG_SUCCESS = 1;
	public static final int MSG_FAILURE = 2;
	public static final int MSG_END = 3;
	public static final int MSG_PROGRESS = 4;
	private Class<T> clazz;
	private boolean isCancel = false;
	/**
	 * Shared by all instances and created lazily on the first background success.
	 */
	private static Executor mExecutor;
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch(msg.what){
			case MSG_START:
				handleStartMsg((NRequest) msg.obj);
				break;
			case MSG_SUCCESS:
				// Success and failure messages carry the array {request, payload}; the failure
				// code travels in arg1.
				if (msg.obj == null)
					break;
				Object[] o = (Object[]) msg.obj;
				handleSuccessMsg((NRequest) o[0], (T) o[1]);
				break;
			case MSG_FAILURE:
				if (msg.obj == null)
					break;
				o = (Object[]) msg.obj;
				handleFailureMsg((NRequest) o[0], msg.arg1,
						(String) o[1]);
				break;
			case MSG_END:
				handleEndMsg((NRequest) msg.obj);
				break;
			case MSG_PROGRESS:
				handleProgressMsg((NRequest) msg.obj, msg.arg1, msg.arg2);
				break;
		}
	}
	//需要后台处理可重载 返回true；在handleSuccessBackground方法中做后续的操作 可降低主线程压力。
	public boolean isNeedHandleBackground(){
		return false;
	}
	public void handleSuccessBackground(final NRequest request, final T obj){
		
	}
	private void executTaskBackground(final NRequest request, final T obj){
		if(mExecutor==null)
			mExecutor = Executors.newCachedThreadPool();
		mExecutor.execute(new Runnable() {
			@Override
			public void run() {
				handleSuccessBackground(request, obj);
				// Posted only after the background step finishes, so onSuccess sees its results;
				// this path always goes through the message queue.
				obtainMessage(
						MSG_SUCCESS,
						new Object[] { request,
									obj }).sendToTarget();
			}
		});
	}
	public ResponseHandlerListener(Class<T> clazz){
		this.clazz = clazz;
	}
	public void setCancel(boolean isCancel) {
		this.isCancel = isCancel;
	}
	
	public boolean isCancel() {
		return isCancel;
	}
	@Override
	public void deliverMsg_Start(NRequest request){
		if(Looper.myLooper() == Looper.getMainLooper())
			handleStartMsg(request);
		else
			obtainMessage(MSG_START, request).sendToTarget();
		Logger.info("request", request.url);
		// With no map but an object parameter, the object is logged as JSON through Gson.
		if(request.params==null&&request.paramsObject!=null){
			Gson gson = new Gson();
			Logger.info("params", gson.toJson(request.paramsObject));
		}else{
			Logger.info("params",request.params!=null?request.params.toString():null);
		}
	}

	@Override
	public void deliverMsg_Success(final NRequest request){
		Logger.info("response",String.valueOf(request.getResponseObj()));
		final T object = getResponseObj(request);
		if(object==null){
			// Posted rather than called directly, even on the main thread; arg1 0 becomes the
			// failure code, and arg2 is not read by handleMessage.
			obtainMessage(
					MSG_FAILURE,
					0,
					-1,
					new Object[] { request,"未知错误" }).sendToTarget();
		}else if(isNeedHandleBackground()){
			// A cancelled listener skips the background task entirely, so no success message is
			// posted.
			if(!isCancel)
				executTaskBackground(request, object);
		}else{
			if(Looper.myLooper() == Looper.getMainLooper())
				handleSuccessMsg(request,object);
			else
				obtainMessage(
						MSG_SUCCESS,
						new Object[] { request,
								  object }).sendToTarget();
		}
	}
	@Override
	public void deliverMsg_Failure(NRequest request,int code,String errorStr){
		Logger.info("response","code:"+code+" errorStr:"+errorStr);
		if(Looper.myLooper() == Looper.getMainLooper())
			handleFailureMsg(request, code, errorStr);
		else
		 obtainMessage(
				MSG_FAILURE,
				code,
				-1,
				new Object[] { request,
						  		errorStr }).sendToTarget();
	}
	@Override
	public void deliverMsg_End(NRequest request){
		if(Looper.myLooper() == Looper.getMainLooper())
			handleEndMsg(request);
		else
		obtainMessage(MSG_END, request).sendToTarget();
	}
	@Override
	public void deliverMsg_Progress(NRequest request, int progress, int count){
		if(Looper.myLooper() == Looper.getMainLooper())
			handleProgressMsg(request, progress,count);
		else
		obtainMessage(MSG_PROGRESS, progress,count, request).sendToTarget();
	}
	/**
	 * Cancellation is checked when the message is handled, so cancelling after a post still
	 * suppresses the callback.
	 */
	private void handleStartMsg(NRequest request){
		if(!isCancel)
		onStart(request);
	}
	private void handleSuccessMsg(NRequest request,T data){
			if(!isCancel){
				onSuccess(request, data);
			}
	}
	private void handleFailureMsg(NRequest request,int code,String errorStr){
		if(!isCancel)
		onFailure(request, code, errorStr);
	}
	private void handleEndMsg(NRequest request){
			if(!isCancel)
		onEnd(request);
	}
	private void handleProgressMsg(NRequest request, int progress, int count){
			if(!isCancel)
		onProgress(request, progress, count);
	}
	
	@Override
	public T getResponseObj(NRequest request){
		Object obj = request.getResponseObj();
		Gson gson = new Gson();
		// Text-bodied request types are parsed from JSON into clazz, unless clazz is String, which
		// returns the raw body. Image requests pass their object through, and any other request
		// type yields null. For example, if clazz is BaseResult and the body is not valid JSON,
		// fromJson throws, obj becomes null, and deliverMsg_Success reports the unknown-error
		// failure.
		if ((request instanceof NJsonRequest) || (request instanceof NStringRequest)
				|| (request instanceof NFileUploadRequest)) {
			if(clazz==String.class)
				return (T) obj;
			try{
				obj = gson.fromJson((String) obj, clazz);
			}catch(Exception e){
				e.printStackTrace();
				obj = null;
			}
		}else if(!(request instanceof NImageRequest)){
			obj = null;
		}
		return (T) obj;
	}
	@Override
	public void onStart(NRequest request) {
	}

	@Override
	public void onSuccess(NRequest request,T data) {
		if(data instanceof BaseResult){
			// A BaseResult with a non-zero code is shown as a toast; codes 5007 and 5008 show a
			// fixed message instead of getMsg().
			if(((BaseResult) data).getCode()!=0){		
				boolean isForceOff = ((BaseResult) data).getCode() == 5007;				
				boolean isReLogin = ((BaseResult) data).getCode() == 5008;		
				if(isForceOff|isReLogin){
					ToastUtils.show("操作失败，请您稍后再试！");
				}else{
					ToastUtils.show(((BaseResult) data).getMsg());
				}
			}
		}
	}
	@Override
	public void onFailure(NRequest request,int code,String errorStr) {
		// Default failure handling only shows the error text; subclasses override this to react.
		ToastUtils.show(errorStr);
	}

	@Override
	public void onEnd(NRequest request) {
	}

	@Override
	public void onProgress(NRequest request, int progress, int count) {
	}

	
}
