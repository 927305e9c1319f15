// Stand-in for the mtop SDK's request method type (mtopsdk.mtop.domain.RequestMethod).
package mtopsdk.mtop.domain;

public enum RequestMethod {
    GET
}
