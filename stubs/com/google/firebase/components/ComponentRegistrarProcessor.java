// Stand-in for com.google.firebase.components.ComponentRegistrarProcessor (firebase-components): Firebase can't be had
// here (no Google services setup), so the component types the app's copies of Firebase registry
// code (app/registry, library/version) work on are plain stand-ins with only the members they use.
package com.google.firebase.components;

import java.util.List;

public interface ComponentRegistrarProcessor {

    List<Component<?>> processRegistrar(ComponentRegistrar registrar);
}
