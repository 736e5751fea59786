package com.dralatro.common.model;

/**
 * Answer 排序题
 */
public class SortInfo {
	/** key,拖拽块id **/
	public String targetStr;
	/** content，拖拽块中的答案 **/
	public String content;
	/** 占位值，用于拖拽块接收的位置，如（1）(2)... **/
	public int targetValue;
}
