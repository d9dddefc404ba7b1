// Stand-in for com.google.firebase.components.Component (firebase-components): Firebase can't be had
// here (no Google services setup), so the component types app/registry/ComponentRegistrarWrapper
// works on are plain stand-ins with only the members it uses.
package com.google.firebase.components;

public final class Component<T> {

    private final String name;
    private final ComponentFactory<T> factory;

    private Component(String name, ComponentFactory<T> factory) {
        this.name = name;
        this.factory = factory;
    }

    public String getName() {
        return name;
    }

    public ComponentFactory<T> getFactory() {
        return factory;
    }

    public Component<T> withFactory(ComponentFactory<T> factory) {
        return new Component<>(name, factory);
    }
}
