// Stand-in for the mtop SDK's network options type (mtopsdk.mtop.domain.NetworkProp), which the
// project's mtopsdk/event/MtopNetworkProp implements.
package mtopsdk.mtop.domain;

public interface NetworkProp {
}
