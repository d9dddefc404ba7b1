package app.mail;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import app.util.AppState;
import app.util.Logger;

import java.io.ByteArrayOutputStream;
import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * The bytes of an attachment (photo, video letter, e-card image) as a list of boxed bytes that
 * ksoap2 can carry; it keeps the raw array too, and toString gives it Base64-encoded, which is how
 * MailAttachment sends it.
 */
public class AttachmentData extends Vector<Byte> implements KvmSerializable {

    private byte[] _bytes = null;

    /** Decodes the Base64 text of a reply element; empty text gives an empty attachment. */
    public AttachmentData(SoapPrimitive soapPrimitive) {
        super();
        if (soapPrimitive == null)
            return;

        String string = soapPrimitive.toString();
        if (string.equals(""))
            return;

        _bytes = Base64.decode(string, Base64.DEFAULT);

        for (byte b : _bytes) {
            add(b);
        }
    }

    /** Running out of memory while boxing the bytes sets AppState.outOfMemorySeen. */
    public AttachmentData(byte[] bytes) {
        super();
        _bytes = bytes;
        try {
            for (byte b : bytes) {
                add(b);
            }
        } catch (java.lang.OutOfMemoryError e) {
            Logger.warn("AttachmentData", "Out of Memory - Create Vector");
            AppState.outOfMemorySeen = true;
        }
    }

    public AttachmentData() {
        super();
    }

    @Override
    public Object getProperty(int index) {
        return this.get(index);
    }

    @Override
    public int getPropertyCount() {
        return this.size();
    }

    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        info.name = "Byte";
        info.type = Byte.class;
    }

    /**
     * Incoming properties are ignored.
     */
    @Override
    public void setProperty(int index, Object property) {
    }

    /**
     * The raw array Base64-encoded. When that runs out of memory, AppState.outOfMemorySeen is set
     * and the bytes are re-encoded as a compressed PNG image instead.
     */
    @Override
    public String toString() {
        String temp = "";
        try {
            temp = Base64.encodeToString(_bytes, Base64.DEFAULT);
        } catch (java.lang.OutOfMemoryError e) {
            Logger.warn("AttachmentData", "Out of Memory - toString");
            AppState.outOfMemorySeen = true;
            try {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                Bitmap b = BitmapFactory.decodeByteArray(_bytes, 0, _bytes.length);
                b.compress(Bitmap.CompressFormat.PNG, 50, baos);
                temp = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
            } catch (Exception pngError) {
                Logger.logException(pngError);
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
        return temp;
    }

    public byte[] getBytes() {
        return _bytes;
    }
}
