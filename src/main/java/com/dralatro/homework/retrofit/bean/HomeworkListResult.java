/*
 * Plain holder for one page of a homework listing: F_total, F_page and F_limit sit beside F_list,
 * the Homework entries, and each has a getter and a setter that stores the value without checks.
 */
package com.dralatro.homework.retrofit.bean;

import java.util.List;

public class HomeworkListResult {

    public int                  F_total;
    public int                  F_page;
    public int                  F_limit;
    public List<Homework>       F_list;

    public int getF_total() {
        return F_total;
    }

    public void setF_total(int f_total) {
        this.F_total = f_total;
    }

    public int getF_page() {
        return F_page;
    }

    public void setF_page(int f_page) {
        this.F_page = f_page;
    }

    public int getF_limit() {
        return F_limit;
    }

    public void setF_limit(int f_limit) {
        this.F_limit = f_limit;
    }

    public List<Homework> getF_list() {
        return F_list;
    }

    public void setF_list(List<Homework> f_list) {
        this.F_list = f_list;
    }
}
