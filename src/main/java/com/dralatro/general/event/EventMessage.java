/*
 * Plain mutable holder of a tag, text, integer code and arbitrary data object; code stays 0 unless
 * the two-argument constructor sets it.
 */
package com.dralatro.general.event;

public class EventMessage {

	public String tag;
	public String text;
	public int code;
	public Object data;

	public EventMessage(String tag) {
		super();
		this.tag = tag;
	}

	public EventMessage(String tag, int code) {
		super();
		this.tag = tag;
		this.code = code;
	}

	@SuppressWarnings("unused")
	public EventMessage() {
		super();
	}
}
