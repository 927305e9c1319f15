// Stand-in for the mtop SDK's network callback adapter (mtopsdk.event.NetworkListenerAdapter):
// the listener the project's HeaderTask reads, and the finish event the project's DispatchTask has
// it dispatch.
package mtopsdk.event;

import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.network.domain.Response;

public class NetworkListenerAdapter {

    Listeners.HeaderListener listener;

    void dispatchFinish(Response response, Object context) {
        if (listener instanceof Listeners.FinishListener) {
            ((Listeners.FinishListener) listener).onFinished(new MtopFinishEvent(
                    new MtopResponse(response.getStatusCode(), response.getHeaders())), context);
        }
    }
}
