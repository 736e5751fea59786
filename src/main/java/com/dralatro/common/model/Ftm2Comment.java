package com.dralatro.common.model;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The comments of an explanation, by id. Each comment's content is FTM2 comment XML.
 */
public class Ftm2Comment {

	private final Map<String, Item> items = new LinkedHashMap<>();

	public class Item {
		private final String id;
		private final String type;
		private final String content;

		public Item(String id, String type, String content) {
			this.id = id;
			this.type = type;
			this.content = content;
		}

		public String getId() {
			return id;
		}

		public String getContent() {
			return content;
		}
	}

	/** A later item with the same id replaces the earlier one. */
	public void addCommentItem(Item item) {
		items.put(item.getId(), item);
	}

	/** The content of the comment with this id, or null. */
	public String getCommentText(String id) {
		Item item = items.get(id);
		return item == null ? null : item.getContent();
	}

	public void destory() {
		items.clear();
	}
}
