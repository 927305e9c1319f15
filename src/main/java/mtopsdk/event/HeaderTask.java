/*
 * Runnable that turns a response's status code and headers into an MtopHeaderEvent and passes it,
 * with the caller context, to the adapter's listener.
 */
package mtopsdk.event;

import mtopsdk.common.util.MtopLog;
import mtopsdk.network.domain.Response;

final class HeaderTask implements Runnable {
    private NetworkListenerAdapter adapter;
    private Response response;
    private Object context;

    HeaderTask(NetworkListenerAdapter adapter, Response response, Object context) {
        this.adapter = adapter;
        this.response = response;
        this.context = context;
    }

    @Override
    public final void run() {
        try {
            // Without a listener the header callback is skipped.
            if (adapter.listener != null) {
                adapter.listener.onHeader(new MtopHeaderEvent(response.getStatusCode(),
                        response.getHeaders()), context);
            }
        } catch (Throwable e) {
            // Catching Throwable keeps a failing listener from escaping into the thread running
            // this task.
            MtopLog.logError("mtopsdk.NetworkListenerAdapter", "onHeader failed.", e);
        }
    }
}
