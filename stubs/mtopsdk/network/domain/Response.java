// Stand-in for the mtop SDK's raw network response (mtopsdk.network.domain.Response):
// status code and headers.
package mtopsdk.network.domain;

import java.util.List;
import java.util.Map;

public class Response {

    private int statusCode;

    private Map<String, List<String>> headers;

    public int getStatusCode() {
        return statusCode;
    }

    public Map<String, List<String>> getHeaders() {
        return headers;
    }
}
