/*
 * Carries the response of a finished request; the public field and the getter expose the same
 * reference.
 */
package mtopsdk.event;

import mtopsdk.mtop.domain.MtopResponse;

public class MtopFinishEvent extends MtopEvent {
    public MtopResponse response;

    public MtopFinishEvent(MtopResponse response) {
        this.response = response;
    }

    public MtopResponse getMtopResponse() {
        return response;
    }

    @Override
    public String toString() {
        return "MtopFinishEvent [mtopResponse" + response + "]";
    }

}
