package com.renlatro.jpaymobileapp.velmetor;

import java.util.Vector;

import org.ksoap2.serialization.SoapObject;

/**
 * The key frames (or the video attachment) of a videogram, as the VMail SOAP replies hand them
 * back: one VelmetorAttachment per child object of the list.
 */
public class VectorVelmetorAttachments extends Vector<VelmetorAttachment> {

	public VectorVelmetorAttachments() {
	}

	public VectorVelmetorAttachments(SoapObject obj) {
		if (obj == null) {
			return;
		}
		int count = obj.getPropertyCount();
		for (int i = 0; i < count; i++) {
			Object property = obj.getProperty(i);
			if (property instanceof SoapObject) {
				add(new VelmetorAttachment((SoapObject) property));
			}
		}
	}
}
