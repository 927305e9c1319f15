// Stand-in for the mtop SDK's deployment environment (mtopsdk.mtop.domain.EnvMode).
package mtopsdk.mtop.domain;

public enum EnvMode {
    ONLINE
}
