// Stand-in for the mtop SDK's listener base class (mtopsdk.event.MtopListenerBase), which the
// project's DefaultMtopListener extends.
package mtopsdk.event;

public class MtopListenerBase implements MtopListener {
}
