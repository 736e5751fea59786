/*
 * A plain mutable holder for one stroke row: four private fields, each with a getter and setter
 * that store and return values as given, without checks.
 */
package com.dralatro.HanziManager;

/** One row of the provider's HanziStrokeSound table: a stroke and the sound that names it. */
public class HanziStrokeSoundInfo {
	private String strokeName;
	/**
	 * strokeEncoding and strokeSoundId are independent ints that read 0 until set; nothing here
	 * links one to the other.
	 */
	private int strokeEncoding;
	private int strokeSoundId;
	private String strokeSoundName;

	public String getStrokeName() {
		return strokeName;
	}

	public void setStrokeName(String strokeName) {
		this.strokeName = strokeName;
	}

	public int getStrokeEncoding() {
		return strokeEncoding;
	}

	public void setStrokeEncoding(int strokeEncoding) {
		this.strokeEncoding = strokeEncoding;
	}

	public int getStrokeSoundId() {
		return strokeSoundId;
	}

	public void setStrokeSoundId(int strokeSoundId) {
		this.strokeSoundId = strokeSoundId;
	}

	public String getStrokeSoundName() {
		return strokeSoundName;
	}

	public void setStrokeSoundName(String strokeSoundName) {
		this.strokeSoundName = strokeSoundName;
	}
}
