/*
 * Contract for objects that report a status text, with -1 reserved as an error status.
 */
package com.sytera.app.model;

public interface Stateful {

	public static final int STATUS_ERR = -1;
	
	String getStatusText();

}
