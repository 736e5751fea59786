package com.dralatro.common.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The tags of the FTM2 explanation and comment XML, as the parsers collect them. Container tags
 * (P, A) hold text strings and nested tags in document order.
 */
public class Ftm2Tags {

	/** A paragraph: its align and data-type attributes and its contents. */
	public static class P {
		private String align;
		private String dataType;
		private final List<Object> content = new ArrayList<>();

		public String getAlign() {
			return align;
		}

		public void setAlign(String align) {
			this.align = align;
		}

		public String getDataType() {
			return dataType;
		}

		public void setDataType(String dataType) {
			this.dataType = dataType;
		}

		public List<Object> getContent() {
			return content;
		}

		/** Adds a text string or a nested tag. */
		public void addContent(Object object) {
			content.add(object);
		}
	}

	/** A link: href, data-ref (the comment id), data-type and its contents. */
	public static class A {
		private String href;
		private String dataRef;
		private String dataType;
		private final ArrayList<Object> contentList = new ArrayList<>();

		public String getHref() {
			return href;
		}

		public void setHref(String href) {
			this.href = href;
		}

		public String getDataRef() {
			return dataRef;
		}

		public void setDataRef(String dataRef) {
			this.dataRef = dataRef;
		}

		public String getDataType() {
			return dataType;
		}

		public void setDataType(String dataType) {
			this.dataType = dataType;
		}

		public ArrayList<Object> getContentList() {
			return contentList;
		}

		/** Adds a text string or a nested tag. */
		public void addContent(Object object) {
			contentList.add(object);
		}
	}

	/** An audio clip: its source, type and any text inside the tag. */
	public static class Audio {
		private String srcStr;
		private String type;
		private String contentStr;

		public String getSrcStr() {
			return srcStr;
		}

		public void setSrcStr(String srcStr) {
			this.srcStr = srcStr;
		}

		public void setType(String type) {
			this.type = type;
		}

		public void setContentStr(String contentStr) {
			this.contentStr = contentStr;
		}
	}

	/** Emphasised text. */
	public static class E {
		private String content;

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}
	}

	/** An answer blank: its length (mlen), style (mstyle), mark and any text inside it. */
	public static class Blk {
		private String mlen;
		private String mstyle;
		private String mark;
		private String content;

		public String getMlen() {
			return mlen;
		}

		public void setMlen(String mlen) {
			this.mlen = mlen;
		}

		public String getMstyle() {
			return mstyle;
		}

		public void setMstyle(String mstyle) {
			this.mstyle = mstyle;
		}

		public String getMark() {
			return mark;
		}

		public void setMark(String mark) {
			this.mark = mark;
		}

		public void setContent(String content) {
			this.content = content;
		}
	}

	/** An image: source and the width and height attributes as written. */
	public static class Img {
		private String src;
		private String width;
		private String height;

		public String getSrc() {
			return src;
		}

		public void setSrc(String src) {
			this.src = src;
		}

		public String getWidth() {
			return width;
		}

		public void setWidth(String width) {
			this.width = width;
		}

		public String getHeight() {
			return height;
		}

		public void setHeight(String height) {
			this.height = height;
		}
	}

	/** A line break. */
	public static class Br {
	}
}
