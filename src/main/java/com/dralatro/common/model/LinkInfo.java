package com.dralatro.common.model;

/**
 * Answer 连线题
 */
public class LinkInfo {
	/** targetValue,拖拽块对应的第几个值 **/
	public int targetValue;
	/** key,拖拽块id **/
	public String targetStr;
	/** content，拖拽块中的答案 **/
	public String content;
}
