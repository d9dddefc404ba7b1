/*
 * Abstract base for ksoap2 list types: a raw Vector that subclasses make KvmSerializable.
 */
package app.model;

import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;

public abstract class CitizenVector extends Vector implements KvmSerializable {
}
