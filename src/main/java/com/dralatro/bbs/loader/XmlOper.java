/*
 * Static helpers that create and parse DOM documents with the default JAXP factories, and write
 * them to a file or a Writer with a default transformer. The overloads that take a path wrap it in
 * a File and pass it on.
 */
package com.dralatro.bbs.loader;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Writer;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

public class XmlOper {
	
	public XmlOper() {}
	
	/**
	 * 创建一个Document
	 * @return 返回Document
	 * @throws ParserConfigurationException 
	 */
	public static Document newDocument() throws ParserConfigurationException {

		return DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.newDocument();
	}
	
	/**
	 * 利用文件路径获取document
	 * 
	 * @param fileName
	 *            xml文件路径
	 * @return 该xml文件对应的document
	 * @throws SAXException
	 * @throws IOException
	 * @throws ParserConfigurationException
	 */
	public static Document getDocument(String fileName) throws SAXException,
			IOException, ParserConfigurationException {
		
		return getDocument(new File(fileName));
	}
	
	public static Document getDocument(File f) throws SAXException,
	IOException, ParserConfigurationException {
		
		// Parses the whole file into memory; parse errors are thrown as SAXException.
		return DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(f);
	}

	public static void saveDocument(Document document, String filename) throws TransformerConfigurationException, TransformerException, IOException {
		
		saveDocument(document, new File(filename));
	}
	
	/**
	 * 将document写入xml文件
	 * 
	 * @param document
	 * @param f
	 * @throws TransformerException
	 * @throws TransformerConfigurationException
	 * @throws IOException
	 */
	public static void saveDocument(Document document, File f) throws TransformerConfigurationException, TransformerException, IOException {

		Transformer tf = TransformerFactory.newInstance().newTransformer();
		DOMSource source = new DOMSource(document);
		// The XML is built in memory first, so a failed transform throws before the target file is
		// opened.
		ByteArrayOutputStream bout = new ByteArrayOutputStream();
		tf.transform(source, new StreamResult(bout));
		// Turning the bytes to text here and back to bytes below both use the platform default
		// charset.
		String xmlString = bout.toString();
		FileOutputStream fout = null;
		try {
			Log.i("saveDocument", "saveDocument success, " + f);
			fout = new FileOutputStream(f);
			fout.write(xmlString.getBytes());
		} catch (IOException e) {
			// Write errors are logged and passed on to the caller.
			e.printStackTrace();
			Log.e("saveDocument", "saveDocument failed, " + f);
			throw e;
		}finally {
			// A failed close is printed but not thrown.
			if(null != fout) {
				try {
					fout.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		
		// An IOException is thrown if the file is still missing after writing.
		if (!f.exists()) {
			throw new IOException("saveDocument failed, " + f);
		}
	}
	
	public static void write(Document document, Writer writer) throws TransformerConfigurationException, TransformerException {
		
		Transformer tf = TransformerFactory.newInstance().newTransformer();
		DOMSource source = new DOMSource(document);
		// Writes straight to the caller's Writer and leaves it open for the caller to flush and
		// close.
		tf.transform(source, new StreamResult(writer));
	}
}
