package com.dralatro.wordexplain;

import android.os.Environment;

import java.io.File;

/**
 * Stand-in for the reader of the product's own offline dictionary files (their format and the
 * files themselves are not available). It opens nothing: dictFileOpen answers false, so
 * WordexplainView reports that the dictionary could not be opened, and every lookup answers
 * "not found" (-1, null or no data).
 */
public class DictFile {

	/** Where dictionary dictId would lie: dict/&lt;id&gt;.dic under the shared ".dralatro" folder. */
	public static String getDictFilePath(int dictId) {
		return Environment.getExternalStorageDirectory().getPath() + File.separator + ".dralatro"
				+ File.separator + "dict" + File.separator + dictId + ".dic";
	}

	/** false: the dictionary format can't be read here. */
	public boolean dictFileOpen(String path, String password) {
		return false;
	}

	public boolean dictFileInitial(int dictId) {
		return false;
	}

	/** Address number of the entry whose key equals key; -1 (not found). */
	public int dictFileGetDictDataWithFullCMP(String key) {
		return -1;
	}

	/** Address number of the entry matching key; -1 (not found). */
	public int dictFileGetDictDataWithCMP(String key) {
		return -1;
	}

	public String dictFileGetDictKeyByAddressNumber(int addressNumber) {
		return null;
	}

	public int dictFileGetEncryptSwitch() {
		return 0;
	}

	public byte[] loadCurExplain(int addressNumber) {
		return new byte[0];
	}

	public int dictFileGetExplainStartAddr() {
		return 0;
	}

	/** Bytes read into buffer from offset: none. */
	public int dictFileGetDictData(int offset, byte[] buffer) {
		return 0;
	}

	public void dictFileClosed() {
	}
}
