/*
 * Wraps a listener and forwards cache callbacks only when it implements CacheListener.
 */
package mtopsdk.event.proxy;

import mtopsdk.event.Listeners.CacheListener;
import mtopsdk.event.MtopCacheEvent;
import mtopsdk.event.MtopListener;

public class CacheListenerProxy extends ListenerProxy implements CacheListener {
	
	private static final String TAG = "MtopCacheListenerProxy";

	public CacheListenerProxy(MtopListener listener){
		super(listener);
	}

	@Override
	public void onCached(MtopCacheEvent mtopCacheEvent, Object object) {
		// Otherwise the call is dropped and the inherited handled flag is left unchanged.
		if(this.listener instanceof CacheListener){
			((CacheListener) this.listener).onCached(mtopCacheEvent,object);
			this.handled = true;
		}
	}

}
