/*
 * Default cache callback that only logs the cached response at debug level and does nothing else.
 */
package mtopsdk.event;

import mtopsdk.common.util.MtopLog;
import mtopsdk.common.util.MtopLog.LogLevel;
import mtopsdk.event.Listeners.CacheListener;

public class DefaultMtopListener extends MtopListenerBase implements CacheListener {

	private static final String TAG = "mtopsdk.DefaultMtopListener";

	@Override
	public void onCached(MtopCacheEvent cacheEvent, Object object) {
		// Skips null events or responses, and skips building the log string when debug logging is
		// off.
		if(cacheEvent != null && cacheEvent.getMtopResponse()!=null && MtopLog.isLogEnable(LogLevel.DebugEnable)) {
    		MtopLog.logDebug(TAG, "[onCached]"+cacheEvent.getMtopResponse().toString());
        }	
	}
}
