/*
 * Routes each request to one of two engines according to its engine type, and can stop both at
 * once. Before a volley request is sent, its listener is wrapped in an ExtraHanlderListener
 * carrying the current ExtraHandler, so that handler can intercept successes; runnable requests
 * are sent unwrapped. extraFailure lets outside code finish a wrapped request with a failure.
 */
package com.raltetia.cm.net;

import android.content.Context;

import com.raltetia.cm.net.impl.NetEngineRunnable;
import com.raltetia.cm.net.impl.NetEngineVolley;

public class NetManager{
	private AbsNetEngine engineVolley;
	private AbsNetEngine engineRunnable;
	private ExtraHanlderListener.ExtraHandler exHandler;
	public NetManager(Context ctx){
		engineVolley = new NetEngineVolley(ctx);
		engineRunnable = new NetEngineRunnable();
	}
	public void send(NRequest request){
		// Engine types other than the two constants are neither sent nor cancelled.
		if(request.getEngineType() == NRequest.ENGINE_TYPE_VOLLEY){
			handleExtra(request);
			engineVolley.send(request);
		}else if(request.getEngineType() == NRequest.ENGINE_TYPE_RUNNABLE){
			engineRunnable.send(request);
		}
    }
	public void cancel(NRequest request) {
		if (request.getEngineType() == NRequest.ENGINE_TYPE_VOLLEY) {
			engineVolley.cancel(request);
		} else if (request.getEngineType() == NRequest.ENGINE_TYPE_RUNNABLE) {
			engineRunnable.cancel(request);
		}
	}
	public void stop(){
		engineVolley.stop();
		engineRunnable.stop();
	}
	public ExtraHanlderListener.ExtraHandler getExHandler() {
		return exHandler;
	}

	public void setExHandler(ExtraHanlderListener.ExtraHandler exHandler) {
		this.exHandler = exHandler;
	}
	private void handleExtra(NRequest request){
		// A request without a listener has nothing to wrap.
		if(request.getListener() == null)
			return;
		ExtraHanlderListener eHListener = new ExtraHanlderListener(request.getListener());
		// The handler reference is stored at wrap time, so a later setExHandler does not affect
		// requests already sent.
		eHListener.setExHandlerListner(exHandler);
		request.setListener(eHListener);
	}
	public void extraFailure(NRequest request,int errorCode,String errorStr){			
		ResponseListener<?> listener = request.getListener();
		// Acts only on wrapped listeners. The failure resets the wrapper's intercept flag, so the
		// end delivery that follows reaches the wrapped listener.
		if(listener instanceof ExtraHanlderListener){
			listener.deliverMsg_Failure(request, errorCode, errorStr);
			listener.deliverMsg_End(request);
		}
	}	
}
