/*
 * Holds an HTTP status code and header map; the map is kept and returned as given, not copied, so
 * callers share it.
 */
package mtopsdk.event;

import java.util.List;
import java.util.Map;

public class MtopHeaderEvent extends MtopEvent {

	private int code;

	private Map<String, List<String>> header;

	public MtopHeaderEvent(int httpCode, Map<String, List<String>> headers) {
		this.code = httpCode;
		this.header = headers;
	}

	public int getCode() {
		return code;
	}

	public Map<String, List<String>> getHeader() {
		return header;
	}

	@Override
	public String toString() {
		return "MtopHeaderEvent [code=" + code + ", header=" + header
				+ "]";
	}

}
