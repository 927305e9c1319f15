// Stand-in for the mtop SDK's network callback adapter (mtopsdk.event.NetworkListenerAdapter):
// turns a raw network response into the project's header and finish events for one listener,
// through the project's HeaderTask and DispatchTask.
package mtopsdk.event;

import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.network.domain.NetworkResponse2;

public class NetworkListenerAdapter {

    Listeners.HeaderListener listener;

    public NetworkListenerAdapter(Listeners.HeaderListener listener) {
        this.listener = listener;
    }

    public void onHeader(NetworkResponse2 response, Object context) {
        new HeaderTask(this, response, context).run();
    }

    public void onFinish(NetworkResponse2 response, Object context) {
        new DispatchTask(this, response, context).run();
    }

    void dispatchFinish(NetworkResponse2 response, Object context) {
        if (listener instanceof Listeners.FinishListener) {
            ((Listeners.FinishListener) listener).onFinished(new MtopFinishEvent(
                    new MtopResponse(response.getStatusCode(), response.getHeaders())), context);
        }
    }
}
