/*
 * Plain public-field holder with three ints, a name and a list of strings.
 */
package com.dralatro.homework.bean;

import java.util.ArrayList;

public class HomeWorkWordDataBean {
    public int id, detail_type, sid;
    public String name;
    public ArrayList<String> detail_data;
}
