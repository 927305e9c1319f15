// Stand-in for the mtop SDK's network protocol type (mtopsdk.mtop.domain.Protocol).
package mtopsdk.mtop.domain;

public enum Protocol {
    HTTPSECURE
}
