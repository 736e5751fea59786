package com.dralatro.wordexplain;

import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;

/**
 * Reader of the device's offline dictionary files, dict/&lt;id&gt;.dic under the shared ".dralatro"
 * folder (the English dictionary, the word sounds, ...). The file format, every number a 32-bit
 * little-endian integer:
 * <pre>
 *  0  "DICT"
 *  4  the dictionary's id
 *  8  n, the number of entries
 * 12  the encrypt switch: its low 4 bits are 0 when an entry is its plain bytes; otherwise an
 *     explanation starts with a head of a flag byte and its text's start and end (16-bit each)
 * 16  e, the explanation start address
 * 20  the n keys in ascending order of their lower case, each in UTF-8 and ended by a 0 byte
 *  e  n + 1 addresses: entry i runs from address i to address i + 1; then the entries' bytes (an
 *     explanation: its text in GBK, two bytes a Chinese character, lines ended by '\n'; in the
 *     word-sound dictionary: the word's sound)
 * </pre>
 * An entry is found by its address number, its index among the keys. Keys are compared without
 * regard to case. The format has no password.
 */
public class DictFile {

	/** The flag on a nearest-key address number: the key found is not the one asked for. */
	private static final int NOT_EXACT = 0x1000000;

	private RandomAccessFile file;
	private int dictId = -1;
	private int encryptSwitch;
	private int explainStartAddr;
	private String[] keys = new String[0];

	/** Where dictionary dictId would lie: dict/&lt;id&gt;.dic under the shared ".dralatro" folder. */
	public static String getDictFilePath(int dictId) {
		return Environment.getExternalStorageDirectory().getPath() + File.separator + ".dralatro"
				+ File.separator + "dict" + File.separator + dictId + ".dic";
	}

	/** Opens the file at path and reads its head and keys; false when it is missing or no dictionary. */
	public boolean dictFileOpen(String path, String password) {
		dictFileClosed();
		try {
			file = new RandomAccessFile(path, "r");
			byte[] head = new byte[20];
			file.readFully(head);
			if (head[0] != 'D' || head[1] != 'I' || head[2] != 'C' || head[3] != 'T') {
				dictFileClosed();
				return false;
			}
			dictId = int32(head, 4);
			int count = int32(head, 8);
			encryptSwitch = int32(head, 12);
			explainStartAddr = int32(head, 16);
			byte[] keyBytes = new byte[explainStartAddr - 20];
			file.readFully(keyBytes);
			keys = new String[count];
			int start = 0;
			for (int i = 0; i < count; i++) {
				int end = start;
				while (keyBytes[end] != 0) {
					end++;
				}
				keys[i] = new String(keyBytes, start, end - start, StandardCharsets.UTF_8);
				start = end + 1;
			}
			return true;
		} catch (IOException | RuntimeException e) {
			dictFileClosed();
			return false;
		}
	}

	/** True when the open file is dictionary dictId. */
	public boolean dictFileInitial(int dictId) {
		return file != null && this.dictId == dictId;
	}

	/** Address number of the entry whose key equals key; -1 (not found). */
	public int dictFileGetDictDataWithFullCMP(String key) {
		int i = nearest(key);
		return i < keys.length && keys[i].equalsIgnoreCase(key) ? i : -1;
	}

	/**
	 * Address number of the entry matching key: its own, or that of the next key in order with
	 * NOT_EXACT set; -1 when no key follows.
	 */
	public int dictFileGetDictDataWithCMP(String key) {
		int i = nearest(key);
		if (i >= keys.length) {
			return -1;
		}
		return keys[i].equalsIgnoreCase(key) ? i : i | NOT_EXACT;
	}

	/** The first key not before key (keys.length when there is none). */
	private int nearest(String key) {
		if (key == null) {
			return keys.length;
		}
		int low = 0;
		int high = keys.length;
		while (low < high) {
			int mid = (low + high) >>> 1;
			if (keys[mid].compareToIgnoreCase(key) < 0) {
				low = mid + 1;
			} else {
				high = mid;
			}
		}
		return low;
	}

	public String dictFileGetDictKeyByAddressNumber(int addressNumber) {
		return addressNumber >= 0 && addressNumber < keys.length ? keys[addressNumber] : null;
	}

	public int dictFileGetEncryptSwitch() {
		return encryptSwitch;
	}

	/** The bytes of entry addressNumber; none when there is no such entry. */
	public byte[] loadCurExplain(int addressNumber) {
		if (addressNumber < 0 || addressNumber >= keys.length) {
			return new byte[0];
		}
		byte[] addr = new byte[8];
		if (dictFileGetDictData(explainStartAddr + addressNumber * 4, addr) != 8) {
			return new byte[0];
		}
		byte[] data = new byte[Math.max(0, int32(addr, 4) - int32(addr, 0))];
		return dictFileGetDictData(int32(addr, 0), data) == data.length ? data : new byte[0];
	}

	public int dictFileGetExplainStartAddr() {
		return explainStartAddr;
	}

	/** Bytes of the file read into buffer from offset: their count, 0 when nothing could be read. */
	public int dictFileGetDictData(int offset, byte[] buffer) {
		if (file == null) {
			return 0;
		}
		try {
			file.seek(offset);
			int read = 0;
			while (read < buffer.length) {
				int n = file.read(buffer, read, buffer.length - read);
				if (n < 0) {
					break;
				}
				read += n;
			}
			return read;
		} catch (IOException e) {
			return 0;
		}
	}

	public void dictFileClosed() {
		if (file != null) {
			try {
				file.close();
			} catch (IOException e) {
				// closing a file opened read-only
			}
		}
		file = null;
		dictId = -1;
		keys = new String[0];
	}

	private static int int32(byte[] b, int at) {
		return (b[at] & 0xFF) | (b[at + 1] & 0xFF) << 8 | (b[at + 2] & 0xFF) << 16 | (b[at + 3] & 0xFF) << 24;
	}
}
