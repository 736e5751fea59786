package com.dralatro.common.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The audio of one explanation row: its element id on the page and the sources played in turn.
 */
public class Sound {

	private final String id;
	private List<String> srcs = new ArrayList<>();

	public Sound(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	public List<String> getSrcs() {
		return srcs;
	}

	public void setSrcs(List<String> srcs) {
		this.srcs = srcs;
	}

	public void addSrc(String src) {
		srcs.add(src);
	}
}
