/*
 * Groups the four callback interfaces; each extends the MtopListener marker, so one object may
 * implement several, and each callback gets its event plus the caller's opaque context object.
 */
package mtopsdk.event;

public interface Listeners {
    public interface FinishListener extends MtopListener {
        public void onFinished(MtopFinishEvent finishEvent, Object context);
    }

    public interface HeaderListener extends MtopListener {
        public void onHeader(MtopHeaderEvent headerEvent, Object context);
    }

    public interface DataListener extends MtopListener {
        public void onDataReceived(MtopDataEvent dataEvent, Object context);
    }

    public interface CacheListener extends MtopListener {
        public void onCached(MtopCacheEvent cacheEvent, Object context);
    }
}
