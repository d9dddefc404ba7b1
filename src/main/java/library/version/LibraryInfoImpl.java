/*
 * Provides a one-line description of library versions, built from the LibraryVersion set collected
 * by the component container.
 */
package library.version;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.Dependency;

import java.util.Iterator;
import java.util.Set;

public class LibraryInfoImpl implements LibraryInfoProvider {
    private final String description;
    private final LibraryRegistry registry;

    LibraryInfoImpl(Set<LibraryVersion> libraries, LibraryRegistry registry) {
        // Built once from the container's set; registry entries are added on every describe call.
        this.description = joinLibraries(libraries);
        this.registry = registry;
    }

    public static Component component() {
        return Component.builder(LibraryInfoProvider.class).add(Dependency.setOf(LibraryVersion.class)).factory(container -> create(container)).build();
    }

    private static LibraryInfoProvider create(ComponentContainer container) {
        return new LibraryInfoImpl(container.setOf(LibraryVersion.class), LibraryRegistry.getInstance());
    }

    /**
     * Writes each entry as name/version, separated by single spaces: a/1 and b/2 give "a/1 b/2",
     * and an empty set gives "". Order follows the set's iterator.
     */
    private static String joinLibraries(Set<LibraryVersion> libraries) {
        StringBuilder builder = new StringBuilder();
        Iterator<LibraryVersion> iterator = libraries.iterator();
        while (iterator.hasNext()) {
            LibraryVersion library = iterator.next();
            builder.append(library.getLibraryName());
            builder.append('/');
            builder.append(library.getVersion());
            if (iterator.hasNext()) {
                builder.append(' ');
            }
        }
        return builder.toString();
    }

    @Override
    public String describe() {
        // With no registry entries the stored description is returned as is; otherwise the
        // registry's entries are appended after one space.
        if (this.registry.getLibraries().isEmpty()) {
            return this.description;
        }
        return this.description + " " + joinLibraries(this.registry.getLibraries());
    }
}
