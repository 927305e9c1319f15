// Stand-in for the Alimama tunion (taoke) SDK's user tracking interface, which the project's
// UserTrackerAdapter implements.
package com.alimama.tunion.trade.b;

import java.util.Map;

public interface g {

    void send(String page, String eventId, Map<String, String> properties);
}
