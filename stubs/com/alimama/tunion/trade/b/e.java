// Stand-in for the Alimama tunion (taoke) SDK's mtop request interface, which the project's
// MtopRequestAdapter implements.
package com.alimama.tunion.trade.b;

import com.alimama.tunion.trade.d.a_2;
import com.alimama.tunion.trade.d.b_2;

public interface e {

    boolean getMtopEnabled();

    void sendRequest(b_2 request, a_2 callback);
}
