/*
 * Collects strings in memory and, on flush, encodes them as GBK, runs them through
 * Encrypt.nativeEndec with -1 and appends the result to the file.
 */
package com.dralatro.encrypt;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class EncryptWriter {
	private StringBuffer msb;
	private FileOutputStream fos = null;
	
	public EncryptWriter(String path) throws FileNotFoundException{
		this.msb = new StringBuffer();
		this.fos = new FileOutputStream(path);
	}
	
	public void write(String str){
		msb.append(str);
	}
	
	public void flush() throws IOException{
		byte[] buff = null;
		
		if (fos != null && msb.length() > 0){
			buff = msb.toString().getBytes("gbk");
			if (buff != null){
				buff = Encrypt.nativeEndec(buff, -1);
				if (buff != null) {
					fos.write(buff);
					// The buffer is cleared only after a successful write. close does not flush,
					// so text that was never flushed is never written.
					msb.setLength(0);
				} else{
					throw new IOException("internal encryption error");
				}
			}
		}
	}
	
	public void close() throws IOException{
		if (fos != null)
			fos.close();
	}
}
