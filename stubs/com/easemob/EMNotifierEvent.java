// Stand-in for the Easemob chat SDK (com.easemob.EMNotifierEvent): an event of the in-process chat service
// (EventNewMessage carries the received EMMessage as its data).
package com.easemob;

public class EMNotifierEvent {
    public enum Event {
        EventNewMessage, EventDeliveryAck, EventReadAck, EventOfflineMessage
    }

    private final Event event;
    private final Object data;

    public EMNotifierEvent(Event event, Object data) {
        this.event = event;
        this.data = data;
    }

    public Event getEvent() {
        return event;
    }

    public Object getData() {
        return data;
    }
}
