// Stand-in for the Alimama tunion (taoke) SDK's mtop request callback, which the project's
// MtopRequestAdapter calls: a(code, data) on success, a(code, msg, data) on error.
package com.alimama.tunion.trade.d;

import org.json.JSONObject;

public interface a_2 {

    void a(int code, JSONObject data);

    void a(int code, String msg, JSONObject data);
}
