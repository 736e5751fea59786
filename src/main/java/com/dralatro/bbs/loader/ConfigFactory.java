/*
 * Builds Config objects either from an existing state file or by writing a fresh one. It returns
 * null instead of throwing when the file is missing or when reading or writing fails.
 */
package com.dralatro.bbs.loader;

import android.util.Log;

import java.io.File;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

//对于下载创建配置，需要知道url,文件存放地址和下载的长度
public class ConfigFactory {

	public static Config loadConfig(String configPath) {
		File file = new File(configPath);
		if(file.exists()) {
			try {
				return new Config(XmlOper.getDocument(configPath), configPath);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		else {
			Log.e("ConfigFactory", configPath + " doesn't exist");
		}
		return null;
	}
	
	/**
	 * Writes the new document to savePath plus .cfg before returning, with a single url and an
	 * empty pieces element, so the first savePieces call adds every piece as new. A null name or
	 * serialno is stored as an empty string.
	 */
	public static Config createConfig(String id, String type, String name, String url, String savePath, long length,int threads,String serialno) {
		Document doc;
		String cfgPath = Config.makeConfigPath(savePath);
		Config config;
		try {
			doc = XmlOper.newDocument();
			Element root = doc.createElement("file");
			root.setAttribute("id", id);
			root.setAttribute("type", type);
			root.setAttribute("name", name == null ? "" : name);
			root.setAttribute("path", savePath);
			root.setAttribute("length", String.valueOf(length));
            root.setAttribute("threads", String.valueOf(threads));
			root.setAttribute("serialno", serialno == null ? "" : serialno);
			doc.appendChild(root);
			
			Element urlsElement = doc.createElement("urls");
			Element urlElement = doc.createElement("url");
			urlElement.setAttribute("src", url);
			urlsElement.appendChild(urlElement);
			
			Element piecesElement = doc.createElement("pieces");
			
			root.appendChild(urlsElement);
			root.appendChild(piecesElement);
			
			XmlOper.saveDocument(doc, cfgPath);
			
			config = new Config(doc, cfgPath);
		} catch(Exception e) {
			e.printStackTrace();
			config = null;
		}
		
		return config;
		
	}
}
