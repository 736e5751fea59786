/*
 * Holds the complaint type names as a plain array filled by name from the JSON.
 */
package com.dralatro.general.retrofit.result;

/**
 * 问题投诉的类型列表
 */
public class ComplaintTypeResult {
    public String[] complaint_type_list;
}
