/*
 * Process-wide Observable, created on the first getInstance, that hands each published Event to
 * every registered observer.
 */
package app.config;

import java.util.Observable;

public  class EventBus extends Observable {

    private static EventBus instance;

    private EventBus(){

    }

    public static EventBus getInstance(){

        if(instance ==  null){
            instance = new EventBus();
        }

        return instance;
    }

    public void publish(Event event){
        // Without setChanged, Observable's notifyObservers would send nothing.
        setChanged();
        notifyObservers(event);
    }

}
