// Stand-in for the mtop SDK's listener proxy base (mtopsdk.event.proxy.ListenerProxy), which the
// project's CacheListenerProxy extends: wraps a listener and remembers whether it handled a call.
package mtopsdk.event.proxy;

import mtopsdk.event.MtopListener;

public class ListenerProxy implements MtopListener {

    protected MtopListener listener;

    protected boolean handled;

    public ListenerProxy(MtopListener listener) {
        this.listener = listener;
    }
}
