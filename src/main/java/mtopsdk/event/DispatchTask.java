/*
 * Runnable that defers a finished response to the adapter's dispatchFinish, carrying the response
 * and caller context until whichever thread runs it.
 */
package mtopsdk.event;

import mtopsdk.network.domain.Response;

final class DispatchTask implements Runnable {
    private NetworkListenerAdapter adapter;
    private Response response;
    private Object context;

    DispatchTask(NetworkListenerAdapter adapter, Response response, Object context) {
        this.adapter = adapter;
        this.response = response;
        this.context = context;
    }

    @Override
    public final void run() {
        adapter.dispatchFinish(response, context);
    }
}
