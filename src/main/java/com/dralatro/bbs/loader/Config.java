/*
 * Wraps an XML state document for a download or upload, stored next to the target file with a .cfg
 * suffix. The root element holds the id, type, name, path, length, thread count and serial number
 * as attributes, with a urls list and a pieces list as children. Each accessor first loads the
 * document from the config path if none was supplied, and returns a fallback value if that load
 * fails. savePieces merges piece progress into the document and writes it back to the same path.
 */
package com.dralatro.bbs.loader;

import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class Config {
	private final static String TAG = "config";

	public final static String TYPE_DOWNLOAD = "download";
	public final static String TYPE_UPLOAD = "upload";
	
	/**
	 * Null until supplied by the constructor or loaded by ensureDocument; once loaded it is reused
	 * and not read from disk again.
	 */
	private Document mCfgDoc;
	private String mCfgmPath;
	private final static String CFG=".cfg";
	
	public Config(Document doc,String configPath) {
		mCfgDoc = doc;
		mCfgmPath = configPath;
	}
	
	//配置文件本身的路径，不是目标文件的路径
	public String getConfigPath() {
		return mCfgmPath;
	}
	public String getId(){
		if(!ensureDocument()) { return null; }
		return mCfgDoc.getDocumentElement().getAttribute("id");
	}
	
	public String getType() {
		if(!ensureDocument()) { return null; }
		return mCfgDoc.getDocumentElement().getAttribute("type");
	}
	
	public String getName() {
		if(!ensureDocument()) { return null; }
		return mCfgDoc.getDocumentElement().getAttribute("name");
	}
	
	public String getPath() {
		if(!ensureDocument()) { return null; }
		return mCfgDoc.getDocumentElement().getAttribute("path");
	}
	
	/**
	 * Returns 0 when the document cannot load; a missing or non-numeric length attribute throws
	 * NumberFormatException.
	 */
	public long getLength() {
		if(!ensureDocument()) { return 0; }
		return Long.valueOf(mCfgDoc.getDocumentElement().getAttribute("length"));
	}

    public int getThreads() {
        if(!ensureDocument()) { return 1; }
        int num = Integer.valueOf(mCfgDoc.getDocumentElement().getAttribute("threads"));
        // Negative counts are replaced by 1, but 0 is returned as is.
        return (num >= 0)?num:1;
    }

    public String getSerialNumber() {
        if(!ensureDocument()) { return null; }
        return mCfgDoc.getDocumentElement().getAttribute("serialno");
    }
	
	public List<String> getURLs() {
		if(!ensureDocument()) { return null; }
		List<String> urls = new ArrayList<String>();
		// Only the first urls element is read; the document is expected to contain one, as
		// ConfigFactory writes it.
		Element urlsElement = (Element)mCfgDoc.getDocumentElement().getElementsByTagName("urls").item(0);
		NodeList nodelist = urlsElement.getElementsByTagName("url");
		int len = nodelist.getLength();
		for(int i = 0; i < len; i++) {
			Element curNode = (Element)nodelist.item(i);
			urls.add(curNode.getAttribute("src"));
		}
		return urls;
	}
	
	private boolean ensureDocument() {
		if(mCfgDoc != null) {
			
		}
		else {
			try {
				mCfgDoc = XmlOper.getDocument(mCfgmPath);
			} catch(Exception e) {
				Log.e(TAG, "载入状态文件时遇到问题!");
				e.printStackTrace();
				return false;
			}
		}
		return true;
	}
	
	public List<Piece> loadPieces() {
		if(!ensureDocument()) { return null; }
		List<Piece> pieces = new ArrayList<Piece>();
		Element piecesElement = (Element)mCfgDoc.getDocumentElement().getElementsByTagName("pieces").item(0);
		NodeList nodelist = piecesElement.getElementsByTagName("piece");
		int len = nodelist.getLength();
		for(int i = 0; i < len; i++) {
			Element curNode = (Element)nodelist.item(i);
			// Offsets are parsed as int, so values above Integer.MAX_VALUE throw
			// NumberFormatException, even though the total length is read as a long.
			int begin = Integer.valueOf(curNode.getAttribute("start"));
			int pos = Integer.valueOf(curNode.getAttribute("pos"));
			int end = Integer.valueOf(curNode.getAttribute("end"));
			pieces.add(new Piece(begin, pos, end));
		}
		return pieces;
	}
	
	//加锁，避免并发调用时同时修改同一份Document
	public synchronized void savePieces(Vector<Piece> pieces) {
		if(!ensureDocument()) { return; }
		Element root = mCfgDoc.getDocumentElement();
		
		Node pieceNode = root.getElementsByTagName("pieces").item(0);
		if(pieceNode.getNodeType() ==  Node.ELEMENT_NODE) {
			Element piecesElement = (Element)pieceNode;
			NodeList nodelist = piecesElement.getElementsByTagName("piece");
			int len = nodelist.getLength();
			if(len <= 0) {
				for(Piece piece : pieces) {
					Element pieceElement = mCfgDoc.createElement("piece");
					pieceElement.setAttribute("start", String.valueOf(piece.getStart()));
					pieceElement.setAttribute("pos", String.valueOf(piece.getPos()));
					pieceElement.setAttribute("end", String.valueOf(piece.getEnd()));
					piecesElement.appendChild(pieceElement);
				}
			}
			else {
				// New elements are collected and appended only after the scan, so the live node
				// list being searched does not change during it.
				List<Element> unusedElements = new ArrayList<Element>();
				for(Piece piece : pieces) {
					boolean sign = false;
					for(int i = 0; i < len; i++) {
						Element curNode = (Element)nodelist.item(i);
						if(curNode.getAttribute("start").equals(String.valueOf(piece.getStart()))) {

							curNode.setAttribute("pos", String.valueOf(piece.getPos()));
							curNode.setAttribute("end", String.valueOf(piece.getEnd()));
							sign = true;
							break;
						}
					}
					if(!sign) {
						Element pieceElement = mCfgDoc.createElement("piece");
						pieceElement.setAttribute("start", String.valueOf(piece.getStart()));
						pieceElement.setAttribute("pos", String.valueOf(piece.getPos()));
						pieceElement.setAttribute("end", String.valueOf(piece.getEnd()));
						unusedElements.add(pieceElement);
					}
				}
				
				for(Element e : unusedElements) {
					piecesElement.appendChild(e);
				}
			}
			// A failed write is only logged; the in-memory document keeps the changes, and the
			// next successful save writes them.
			try {
				XmlOper.saveDocument(mCfgDoc, mCfgmPath);
			} catch(Exception e) {
				Log.e(TAG, "状态文件在保存分片信息时遇到问题!");
			}
		}	
	}
	
	
	
	/**
	 * Removes only the config file; the loaded document stays in memory.
	 */
	public boolean delete() {
		File f = new File(mCfgmPath);
		return f.delete();
	}
	

	/**
	 * Appends .cfg to the target path, so dl/a.zip becomes dl/a.zip.cfg.
	 */
	public static String makeConfigPath(String path) {
		return path + CFG;
	}
	
	
}
