// Stand-in for com.google.firebase.components.ComponentFactory (firebase-components): Firebase can't be had
// here (no Google services setup), so the component types app/registry/ComponentRegistrarWrapper
// works on are plain stand-ins with only the members it uses.
package com.google.firebase.components;

public interface ComponentFactory<T> {

    T create(ComponentContainer container);
}
