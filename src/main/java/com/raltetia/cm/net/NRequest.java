/*
 * Base for one network call: it holds the method, URL, parameters, engine choice and listener, and
 * turns lifecycle events into deliverMsg_* calls on that listener. Subclasses supply init(), the
 * engine-level request object and tagging. The listener classes rely on the order onStart, then
 * onSuccess or onFailure, then onEnd, with onProgress in between. Every callback does nothing when
 * no listener is set, and cancellation is stored on the listener rather than here.
 */
package com.raltetia.cm.net;

import com.raltetia.cm.utils.StringUtils;

import java.util.Map;
import java.util.UUID;

public abstract class NRequest {
    /**
     * Selects which engine NetManager routes the request to; volley is the default.
     */
    public static final int ENGINE_TYPE_VOLLEY = 0;
    public static final int ENGINE_TYPE_RUNNABLE = 1;
    public static interface NMethod{
    	int DEPRECATED_GET_OR_POST = -1;
        int GET = 0;
        int POST = 1;
        int PUT = 2;
        int DELETE = 3;
        int TEXTPOST = 8;
        int STREAMPOST = 9;
    }
	private int engineType = ENGINE_TYPE_VOLLEY;
    protected int method;
	protected String url;
	protected Map<String, String> params;
	private ResponseListener<?> listener;
	private String id;
	protected Object responseObj;
	private boolean isSuccess = false;
	/**
	 * Parameters given as an arbitrary object; only the Object constructor sets it, and that
	 * constructor leaves params null.
	 */
	protected Object paramsObject;
    public NRequest(String url,ResponseListener<?> listener){
    	// The null cast picks the Map constructor, so this builds a POST with no parameters.
    	this(NMethod.POST,url,(Map<String, String>)null,listener);
    }
    public NRequest(int nMethod,String url,Object params,ResponseListener<?> listener){
		this.method = nMethod;
    	this.url = url;
    	this.paramsObject = params;
    	this.listener = listener;
    	// init() runs inside this constructor after the fields are set, but before any subclass
    	// field initializers run.
    	init();
    }
		
    public NRequest(int nMethod,String url,Map<String, String> params,ResponseListener<?> listener){
		this.method = nMethod;
    	this.url = url;
    	this.params = params;
    	this.listener = listener;
		// Only for GET with a map are the parameters folded into the URL through
		// StringUtils.formatFormString; params is still kept as well.
		if(method==NMethod.GET&&params!=null){
			this.url = StringUtils.formatFormString(url, params);
		}
    	init();
    }
	protected abstract void init();
 
    /**
     * 获取 请求ID  id在第一次调用 整个生命周期只能生成一次
     */
    public String onStart(){
    	// An id already set, whether by an earlier call or by setId, is returned without notifying
    	// the listener again.
    	if(id!=null)
    		return id;
    	id = UUID.randomUUID().toString();
    	if(listener!=null){
    		(listener).deliverMsg_Start(this);
    	}
    	return id;
    }
    /**
     * 成功 回调
     */
    public void onSuccess(){
    	// Set before delivery, so the listener already sees isSuccess() as true.
    	isSuccess = true;	
    	if(listener!=null){
    		(listener).deliverMsg_Success(this);
    	}
    }
    /**
     * 失败 回调
     */
    public void onFailure(int code,String errorStr){
    	if(listener!=null){
    		(listener).deliverMsg_Failure(this, code, errorStr);
    	}
    }
    /**
     * 结束 回调
     */
    public void onEnd(){
    	if(listener!=null){
    		(listener).deliverMsg_End(this);
    	}
    }
    /**
     * 进度 回调
     */
    public void onProgress(int size,int allSize){
    	if(listener!=null){
    		(listener).deliverMsg_Progress(this,size, allSize);
    	}
    }
    
    /**
     * Only flags the listener; the transfer itself is stopped through NetManager.cancel.
     */
    public void cancel(){
    	if(listener!=null){
			listener.setCancel(true);
    	}
    }
	public abstract Object getTargetRequest();
	public abstract void setTag(Object tag);
	public int getEngineType() {
		return engineType;
	}
	public void setEngineType(int engineType) {
		this.engineType = engineType;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public Object getResponseObj() {
		return responseObj;
	}
	public void setResponseObj(Object responseObj) {
		this.responseObj = responseObj;
	}
	public boolean isSuccess() {
		return isSuccess;
	}
	public void setSuccess(boolean isSuccess) {
		this.isSuccess = isSuccess;
	}
	public ResponseListener<?> getListener() {
		return listener;
	}
	public void setListener(ResponseListener<?> listener) {
		this.listener = listener;
	}
	/**
	 * Without a listener, a request never counts as cancelled.
	 */
	public boolean isCancel(){
		if(listener!=null)
			return listener.isCancel();
  		return false;
	}
	
}
