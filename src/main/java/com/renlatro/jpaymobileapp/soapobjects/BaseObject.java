/*
 * Abstract ksoap2-serializable base that only supplies a shared namespace constant.
 */
package com.renlatro.jpaymobileapp.soapobjects;

import org.ksoap2.serialization.KvmSerializable;

public abstract class BaseObject implements
						KvmSerializable {
	public static final String NAMESPACE = "http://services.renlatro.com/Citizens";
}
