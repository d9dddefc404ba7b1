/*
 * Base class for ksoap2 KvmSerializable models; toString renders the runtime object's fields as
 * JSON through Gson.
 */
package app.model;

import com.google.gson.Gson;
import org.ksoap2.serialization.KvmSerializable;

public abstract class BaseSoapObject implements KvmSerializable{
    public static final String NAMESPACE = "http://services.example/Citizens";

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
