// Stand-in for ksoap2-android's org.ksoap2.serialization.Marshal (ksoap2-android is not served by
// any registry here): turns element text into a value of a registered class.
package org.ksoap2.serialization;

public interface Marshal {
    Object readInstance(String text, Class type);

    void register(SoapSerializationEnvelope envelope);
}
