package com.landalio.android;

import android.view.View;

import com.landalio.CounterRegistry;
import com.landalio.EditTextMonitor;

// Written for the build: the focus listener EditTextHandler puts on a monitored field. It tells the
// field's monitor about the change, then passes it on to the listener it replaced.
public class BehavioFocusChangeListener implements View.OnFocusChangeListener {
    private final CounterRegistry registry;
    private final EditTextMonitor monitor;
    private final View.OnFocusChangeListener wrapped;

    public BehavioFocusChangeListener(CounterRegistry registry, EditTextMonitor monitor, View.OnFocusChangeListener wrapped) {
        this.registry = registry;
        this.monitor = monitor;
        this.wrapped = wrapped;
    }

    public View.OnFocusChangeListener getWrappedListener() {
        return wrapped;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (monitor != null) {
            monitor.setFocused(hasFocus);
        }
        if (wrapped != null) {
            wrapped.onFocusChange(view, hasFocus);
        }
    }
}
