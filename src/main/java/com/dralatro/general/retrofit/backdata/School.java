/*
 * Holds one school with the ids of its province, city and district.
 */
package com.dralatro.general.retrofit.backdata;

/**
 * 学校：type 1 小学、2 初中、3 高中。
 */
public class School {
    public long id;
    public String name;
    public int type;
    public long province_id;
    public long city_id;
    public long district_id;
}
