/*
 * Builds component registrations that each add a LibraryVersion to a shared set. libraryComponent
 * fixes the version at registration time. versionedComponent requires a Context and computes the
 * version with the extractor only when the component is created.
 */
package library.version;

import android.content.Context;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.Dependency;

public abstract class LibraryComponents {

    public interface VersionExtractor {
        String extract(Object context);
    }

    public static Component libraryComponent(String name, String version) {
        return Component.intoSet(LibraryVersion.create(name, version), LibraryVersion.class);
    }

    public static Component versionedComponent(String name, VersionExtractor extractor) {
        return Component.intoSetBuilder(LibraryVersion.class).add(Dependency.required(Context.class)).factory(container -> createVersion(name, extractor, container)).build();
    }

    private static LibraryVersion createVersion(String name, VersionExtractor extractor, ComponentContainer container) {
        // The extractor receives the container's Context, and its result becomes the version.
        return LibraryVersion.create(name, extractor.extract(container.get(Context.class)));
    }
}
