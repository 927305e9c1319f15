// Stand-in for the Alimama tunion (taoke) SDK's user tracking interface, under the obfuscated
// name its implementer, the project's UserTrackerAdapter, writes (b.g).
package com.alimama.tunion.trade.b;

import java.util.Map;

public interface g {

    void send(String page, String eventId, Map<String, String> properties);
}
