/*
 * Pairs an event name with an optional payload for EventBus.publish.
 */
package app.config;

public class Event {
    public String name;

    public Object data;

    public Event(String name, Object data) {
        this.name = name;
        this.data = data;
    }
}
