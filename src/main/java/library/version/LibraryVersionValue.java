/*
 * Value type for a library name and version; both are required, and equality compares against any
 * LibraryVersion.
 */
package library.version;

final class LibraryVersionValue extends LibraryVersion {
    private final String libraryName;
    private final String version;

    LibraryVersionValue(String libraryName, String version) {
        // A null name or version throws a NullPointerException naming the missing field.
        if (libraryName != null) {
            this.libraryName = libraryName;
            if (version != null) {
                this.version = version;
                return;
            }
            throw new NullPointerException("Null version");
        }
        throw new NullPointerException("Null libraryName");
    }

    @Override
    public String getLibraryName() {
        return this.libraryName;
    }

    @Override
    public String getVersion() {
        return this.version;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Accepts any LibraryVersion implementation, comparing through its getters.
        if (!(obj instanceof LibraryVersion)) {
            return false;
        }
        LibraryVersion that = (LibraryVersion) obj;
        if (!this.libraryName.equals(that.getLibraryName()) || !this.version.equals(that.getVersion())) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Combines the two string hashes with the multiplier 1000003, so equal name and version
        // give equal hashes.
        return ((this.libraryName.hashCode() ^ 1000003) * 1000003) ^ this.version.hashCode();
    }

    @Override
    public String toString() {
        return "LibraryVersion{libraryName=" + this.libraryName + ", version=" + this.version + "}";
    }
}
