package library.version;

/**
 * A library name with its version, as collected by the LibraryVersion components.
 */
public abstract class LibraryVersion {

    LibraryVersion() {
    }

    static LibraryVersion create(String name, String version) {
        return new LibraryVersionValue(name, version);
    }

    public abstract String getLibraryName();

    public abstract String getVersion();
}
