/*
 * Turns a registrar's components into the list used at runtime and keeps their order. Components
 * that have a name are replaced by a copy with a traced factory, and components without a name are
 * passed through as they are.
 */
package app.registry;

import com.google.firebase.components.ComponentRegistrar;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRegistrarProcessor;
import com.google.firebase.tracing.FirebaseTrace;

import java.util.ArrayList;
import java.util.List;

public class ComponentRegistrarWrapper implements ComponentRegistrarProcessor {

  @Override
  public List processRegistrar(ComponentRegistrar registrar) {
    List runtimeComponents = new ArrayList<>();

    for (Component component : registrar.getComponents()) {
      final String name = component.getName();
      if (name != null) {

        // The lambda needs an effectively final reference, because component itself is reassigned
        // just below.
        Component original = component;
        // Named components get a factory that traces each creation under that name.
        component = original.withFactory(container -> {
          try{
            FirebaseTrace.pushTrace(name);
            return original.getFactory().create(container);
          } finally {
            // The finally block pops the trace even when the factory throws, so every push is
            // matched by a pop.
            FirebaseTrace.popTrace();
          }
        });
      }
      runtimeComponents.add(component);
    }
    return runtimeComponents;
  }
}
