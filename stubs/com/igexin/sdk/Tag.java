package com.igexin.sdk;

/**
 * Stand-in for the push SDK's tag: a name the push server can group devices by.
 */
public class Tag {

	String name;

	public void setName(String name) {
		this.name = name;
	}
}
