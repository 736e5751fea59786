/*
 * On creation, writes sample key=value lines to a file with EncryptWriter and reads them back with
 * EncryptReader, logging the text decoded as GBK.
 */
package com.dralatro.encrypt;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import java.io.IOException;

public class EncryptionActivity extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The write must come first so that the read finds the file; both use the same path.
		this.jiamiTest();
		this.jiemiTest();
	}
	
	public void jiemiTest(){
		EncryptReader mer;
		
		try {
			mer = new EncryptReader("mnt/sdcard/test.txt");
			int avi = mer.available();
			if (avi > 0){
				byte[] btmp = new byte[avi];
				// InputStream's byte-array read calls read() repeatedly, filling btmp from the
				// in-memory bytes.
				mer.read(btmp);
				Log.e("encryption", new String(btmp,"gbk"));
			}
			mer.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public void jiamiTest(){
		EncryptWriter mew;
		try {
			mew = new EncryptWriter("mnt/sdcard/test.txt");
			mew.write("username=demo_user\n");
			mew.write("realname=示例\n");
			mew.write("province=11\n");
			mew.write("city=1101\n");
			mew.write("district=110101\n");
			mew.write("subject_1=0\n");
			mew.write("subject_2=1\n");
			mew.flush();
			mew.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
