package com.renlatro.jpaymobileapp.events;

import app.fennotia.VmcEventType;

/**
 * A request from a controller to the view-model layer (ViewModelManager), posted on the VM bus.
 * hashCode identifies the sending controller, activityGroup its activity.
 */
public class FennoTiaRequestDataEvent {

    public VmcEventType eventType;
    public Object[] params;
    public int hashCode;
    public String activityGroup;

    public FennoTiaRequestDataEvent(VmcEventType eventType, Object[] params, int hashCode, String activityGroup) {
        this.eventType = eventType;
        this.params = params;
        this.hashCode = hashCode;
        this.activityGroup = activityGroup;
    }


}
