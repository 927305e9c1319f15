/*
 * Finish event for cached responses; only toString differs from MtopFinishEvent.
 */
package mtopsdk.event;

import mtopsdk.mtop.domain.MtopResponse;

public class MtopCacheEvent extends MtopFinishEvent {

	public MtopCacheEvent(MtopResponse response) {
		super(response);
	}

	@Override
	public String toString() {
		return "MtopCacheEvent [mtopResponse=" + response + "]";
	}

}
