package mtopsdk.event;

/** 
 * mtop listener回调事件
 */
public class MtopEvent {

    /**
     * Base for all events; it carries no data of its own.
     */
    public MtopEvent() {}
}
