/*
 * Lists two read modes, DEFAULT and STRING, with no behavior of their own.
 */
package json.model;

public enum ReadMode {
    DEFAULT, STRING;
}
