// Stand-in for com.google.firebase.components.ComponentContainer (firebase-components): Firebase can't be had
// here (no Google services setup), so the component types app/registry/ComponentRegistrarWrapper
// works on are plain stand-ins with only the members it uses.
package com.google.firebase.components;

public interface ComponentContainer {
}
