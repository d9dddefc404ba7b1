/*
 * Holds a byte payload in two forms: the raw array in _bytes and a Vector of boxed Byte elements
 * that ksoap2 walks through the KvmSerializable methods. Both filling constructors set both forms,
 * but toString encodes only _bytes back to Base64, so later add or remove calls do not change what
 * it returns.
 */
package com.renlatro.jpaymobileapp.email;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.util.Log;

import com.renlatro.jpaymobileapp.util.VariableContainer;

import java.io.ByteArrayOutputStream;
import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapPrimitive;

public class VectorByte extends Vector<Byte> implements KvmSerializable {

	private byte[] _bytes = null;

	public VectorByte(SoapPrimitive soapPrimitive) {
		super();
		// A null or empty primitive leaves _bytes null, so getBytes returns null.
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

	public VectorByte(byte[] bytes) {
		super();
		_bytes = bytes;
		try {
			for (byte b : bytes) {
				add(b);
			}
		} catch (java.lang.OutOfMemoryError e) {
			// Running out of memory mid-loop leaves the vector partly filled while _bytes still
			// holds the whole array.
			Log.v("VectorByte", "Out of Memory - Create Vector");
			VariableContainer.outOfMemoryVectorByte = true;
		}
	}

	public VectorByte() {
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

	@SuppressWarnings("rawtypes")
	@Override
	public void getPropertyInfo(int index, Hashtable properties,
			PropertyInfo info) {
		// Every index reports the same name and type.
		info.name = "Byte";
		info.type = Byte.class;

	}

	@Override
	public void setProperty(int index, Object property) {
	}

	@Override
	public String toString() {
		String temp = "";
		try {
			temp = Base64.encodeToString(_bytes, Base64.DEFAULT);
			Log.v("VectorByte", "Got past memory exception");
		} catch (java.lang.OutOfMemoryError e) {
			Log.v("VectorByte", "Out of Memory - toString");
			VariableContainer.outOfMemorySending = true;
			// Fall back to re-encoding the data as a compressed PNG image
			try {
				// This fallback only works when _bytes decodes as an image; otherwise b is null,
				// the resulting exception is caught, and an empty string is returned.
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				Bitmap b = BitmapFactory.decodeByteArray(_bytes, 0,
						_bytes.length);
				b.compress(Bitmap.CompressFormat.PNG, 50, baos);
				temp = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return temp;
	}

	public byte[] getBytes() {
		return _bytes;
	}
}
