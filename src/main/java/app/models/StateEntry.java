package app.models;

/**
 * One state-by-ZIP lookup entry: the two-letter state code the ZIP belongs to.
 */
public class StateEntry {
    public String stateCode;

    public StateEntry() {
    }

    public StateEntry(String stateCode) {
        this.stateCode = stateCode;
    }
}
