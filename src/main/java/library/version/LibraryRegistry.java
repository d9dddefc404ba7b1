/*
 * Holds one shared, lazily created set of library versions that describe appends to its output.
 */
package library.version;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class LibraryRegistry {
    private static volatile LibraryRegistry instance;
    private final Set<LibraryVersion> libraries = new HashSet<>();

    LibraryRegistry() {
    }

    /**
     * Double-checked locking: the volatile field and the second read under the lock make sure only
     * one instance is created and published.
     */
    public static LibraryRegistry getInstance() {
        LibraryRegistry result = instance;
        if (result == null) {
            synchronized (LibraryRegistry.class) {
                result = instance;
                if (result == null) {
                    result = new LibraryRegistry();
                    instance = result;
                }
            }
        }
        return result;
    }

    Set<LibraryVersion> getLibraries() {
        Set<LibraryVersion> unmodifiableSet;
        synchronized (this.libraries) {
            // The lock covers only the wrapping; the returned view is read-only but still shows
            // later changes to the set.
            unmodifiableSet = Collections.unmodifiableSet(this.libraries);
        }
        return unmodifiableSet;
    }
}
