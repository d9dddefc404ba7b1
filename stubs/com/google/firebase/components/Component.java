// Stand-in for com.google.firebase.components.Component (firebase-components): Firebase can't be had
// here (no Google services setup), so the component types the app's copies of Firebase registry
// code (app/registry, library/version) work on are plain stand-ins with only the members they use.
package com.google.firebase.components;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class Component<T> {

    private final String name;
    private final Set<Class<? super T>> providedInterfaces;
    private final Set<Dependency> dependencies;
    private final boolean intoSet;
    private final ComponentFactory<T> factory;

    private Component(String name, Set<Class<? super T>> providedInterfaces, Set<Dependency> dependencies,
            boolean intoSet, ComponentFactory<T> factory) {
        this.name = name;
        this.providedInterfaces = Collections.unmodifiableSet(providedInterfaces);
        this.dependencies = Collections.unmodifiableSet(dependencies);
        this.intoSet = intoSet;
        this.factory = factory;
    }

    public static <T> Builder<T> builder(Class<T> anInterface) {
        return new Builder<>(anInterface, false);
    }

    public static <T> Builder<T> intoSetBuilder(Class<T> anInterface) {
        return new Builder<>(anInterface, true);
    }

    public static <T> Component<T> intoSet(T value, Class<T> anInterface) {
        return intoSetBuilder(anInterface).factory(container -> value).build();
    }

    public String getName() {
        return name;
    }

    public ComponentFactory<T> getFactory() {
        return factory;
    }

    public Component<T> withFactory(ComponentFactory<T> factory) {
        return new Component<>(name, new HashSet<>(providedInterfaces), new HashSet<>(dependencies), intoSet, factory);
    }

    public static final class Builder<T> {

        private final Set<Class<? super T>> providedInterfaces = new HashSet<>();
        private final Set<Dependency> dependencies = new HashSet<>();
        private final boolean intoSet;
        private String name;
        private ComponentFactory<T> factory;

        @SafeVarargs
        private Builder(Class<T> anInterface, boolean intoSet, Class<? super T>... additionalInterfaces) {
            this.providedInterfaces.add(anInterface);
            this.providedInterfaces.addAll(Arrays.asList(additionalInterfaces));
            this.intoSet = intoSet;
        }

        public Builder<T> add(Dependency dependency) {
            if (providedInterfaces.contains(dependency.getInterface())) {
                throw new IllegalArgumentException("Components are not allowed to depend on interfaces they themselves provide.");
            }
            dependencies.add(dependency);
            return this;
        }

        public Builder<T> factory(ComponentFactory<T> factory) {
            if (factory == null) {
                throw new NullPointerException("Null factory");
            }
            this.factory = factory;
            return this;
        }

        public Component<T> build() {
            if (factory == null) {
                throw new IllegalStateException("Missing required property: factory.");
            }
            return new Component<>(name, new HashSet<>(providedInterfaces), new HashSet<>(dependencies), intoSet, factory);
        }
    }
}
