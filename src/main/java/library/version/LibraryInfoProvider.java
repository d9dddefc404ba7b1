package library.version;

/**
 * Gives the "name/version" list of the libraries in use.
 */
public interface LibraryInfoProvider {

    String describe();
}
