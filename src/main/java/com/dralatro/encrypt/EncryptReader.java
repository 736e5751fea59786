/*
 * An InputStream that loads a whole file at construction, runs its bytes through
 * Encrypt.nativeEndec with -1, and then serves the result byte by byte from memory.
 */
package com.dralatro.encrypt;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class EncryptReader extends InputStream {

	private FileInputStream fis;
	private byte[] buff;
	private int length,current = 0;
	
	public EncryptReader(String path) throws IOException{
		fis = new FileInputStream(path);
		length = fis.available();
		
		// An empty file leaves buff null, so read() returns -1 at once.
		if (length > 0){
			buff = new byte[length]; 
			fis.read(buff);

			buff = Encrypt.nativeEndec(buff, -1);
			if (buff == null)
				throw new IOException("internal encryption error");
		}
	}
	
	@Override
	public int available() {
		return length;
	}

	@Override
	public void close() {
		try {
			fis.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public int read() throws IOException {
		if (current < length && buff != null){
			return (int)(buff[current++] & 0x00ff);
		}
		return -1;
	}

}
