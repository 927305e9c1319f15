// Stand-in for the mtop SDK's data event (mtopsdk.event.MtopDataEvent), the argument of the
// project's Listeners.DataListener.
package mtopsdk.event;

public class MtopDataEvent extends MtopEvent {
}
