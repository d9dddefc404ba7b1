// Stand-in for com.google.firebase.components.ComponentContainer (firebase-components): Firebase can't be had
// here (no Google services setup), so the component types the app's copies of Firebase registry
// code (app/registry, library/version) work on are plain stand-ins with only the members they use.
package com.google.firebase.components;

import java.util.Set;

public interface ComponentContainer {

    <T> T get(Class<T> anInterface);

    <T> Set<T> setOf(Class<T> anInterface);
}
