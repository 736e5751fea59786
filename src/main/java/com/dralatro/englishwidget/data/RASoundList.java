/*
 * Data holder for a sound id and a list of sound cells, each with a resource path, label, call
 * text, status and playback delay.
 */
package com.dralatro.englishwidget.data;

import java.util.ArrayList;

/**
 * 通话语音列表
 */
@SuppressWarnings("unused")
public class RASoundList {

	/**
	 * 通话语音列表中的一项
	 */
	public static class RASoundCell {

		public String respath; // 资源路径
		public String lable; // 标志
		public String callMe; // 召唤信息
		public int status; // 语音状态
		public int delay; // 播放语音延时

		public RASoundCell() {
		}
	}

	public int soundId;
	/** 语音列表 */
	public ArrayList<RASoundCell> sourdList;

	public RASoundList() {
		soundId = 0;
		sourdList = new ArrayList<>();
	}

	public RASoundList(int id, ArrayList<RASoundCell> soundLists) {
		soundId = id;
		sourdList = soundLists;
	}

	@Override
	public RASoundList clone() {
		// Returns a new holder that wraps the same list object, so changes to the list or its
		// cells are seen through both holders.
		return new RASoundList(soundId, sourdList);
	}
}
