package mtopsdk.event;

// marker interface for Mtop listeners
public interface MtopListener {

}
