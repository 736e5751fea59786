/*
 * Finds storage mount points by running the mount command and reading its output line by line.
 * Lines mentioning secure or asec are skipped, and lines for fat or fuse filesystems contribute
 * their second space-separated column, the mount directory.
 */
package com.dralatro.tiku.api;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class DiskRootPathManager {
	
    public static ArrayList<String> getAllDiskRoot()  {
    	
    	ArrayList<String> allDiskRoot = new ArrayList<String>();
    	BufferedReader br = null;
		try {
			Process p = Runtime.getRuntime().exec("mount");
			InputStream inputstream = p.getInputStream();
			InputStreamReader inputstreamreader = new InputStreamReader(inputstream);
			br = new BufferedReader(inputstreamreader);
			String line;
			while ((line = br.readLine()) != null) {
					// These checks come before the filesystem tests, so a fat or fuse line that
					// also mentions secure or asec is dropped.
					if (line.contains("secure")) 
						continue;					
					if (line.contains("asec"))
						continue;                     
					if (line.contains("fat")) {
						// A line such as "/dev/sda1 /mnt/sdcard vfat rw" splits to columns[1] =
						// "/mnt/sdcard"; "vfat" matches because it contains "fat".
						String columns[] = line.split(" ");
						if (columns != null && columns.length > 1) {
							allDiskRoot.add(columns[1]);
						}
					} else if (line.contains("fuse")) {
						String columns[] = line.split(" ");
						if (columns != null && columns.length > 1) {
							allDiskRoot.add(columns[1]);
						}
					}
			}
			
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			allDiskRoot.clear();
		} catch (IOException e) {
			e.printStackTrace();
			allDiskRoot.clear();
		}catch(Throwable e){
			e.printStackTrace();
			allDiskRoot.clear();
		}

		return allDiskRoot;
	}
}
