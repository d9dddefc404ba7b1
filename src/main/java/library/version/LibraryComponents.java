package library.version;

import android.content.Context;

import e3.c_2;
import e3.d_2;
import e3.q_2;

public abstract class LibraryComponents {

    /**
     * Derives a version string from the object handed to it; createVersion passes the Context.
     */
    public interface VersionExtractor {
        String extract(Object obj);
    }

    /**
     * Component whose LibraryVersion is fixed when the component is declared.
     */
    public static c_2 libraryComponent(String name, String version) {
        return c_2.l(LibraryVersion.create(name, version), LibraryVersion.class);
    }

    /**
     * Component whose version is only computed once a Context is available from the container.
     */
    public static c_2 versionedComponent(String name, VersionExtractor extractor) {
        return c_2.m(LibraryVersion.class).b(q_2.k(Context.class)).f(container -> createVersion(name, extractor, container)).d();
    }

    private static LibraryVersion createVersion(String name, VersionExtractor extractor, d_2 container) {
        return LibraryVersion.create(name, extractor.extract((Context) container.a(Context.class)));
    }
}
