// Stand-in for the mtop SDK's response (mtopsdk.mtop.domain.MtopResponse): the status code and
// headers of a finished mtop call.
package mtopsdk.mtop.domain;

import java.util.List;
import java.util.Map;

public class MtopResponse {

    public int responseCode;

    public Map<String, List<String>> headerFields;

    public MtopResponse(int responseCode, Map<String, List<String>> headerFields) {
        this.responseCode = responseCode;
        this.headerFields = headerFields;
    }

    @Override
    public String toString() {
        return "MtopResponse [responseCode=" + responseCode + ", headerFields=" + headerFields + "]";
    }
}
