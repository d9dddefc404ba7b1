package app.registry;

import com.google.firebase.components.ComponentRegistrar;

import components.CustomerProfile;
import components.InmateIdentity;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps each registrar component so that components with a name record that name on ComponentTrace
 * while their factory runs.
 */
public class ComponentRegistrarWrapper implements InmateIdentity {

  @Override
  public List collectComponents(ComponentRegistrar registrar) {
    List runtimeComponents = new ArrayList<>();

    for (CustomerProfile component : registrar.getComponents()) {
      final String name = component.getName();
      if (name != null) {

        // The wrapper must call the unwrapped factory held here; calling the replaced component's
        // factory would recurse into itself.
        CustomerProfile original = component;
        // Named components get a factory that traces each creation under that name.
        component = original.withFactory(container -> {
          try{
            ComponentTrace.push(name);
            return original.getFactory().create(container);
          } finally {
            ComponentTrace.pop();
          }
        });
      }
      // Unnamed components are added unchanged, and the output keeps the registrar's order.
      runtimeComponents.add(component);
    }
    return runtimeComponents;
  }
}
