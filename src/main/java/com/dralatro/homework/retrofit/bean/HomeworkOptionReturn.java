/*
 * Pass threshold and return limit: F_pass_percent is compared as score times 100 against full
 * score times percent, and F_return_num caps each resource's returns in isItemReback.
 */
package com.dralatro.homework.retrofit.bean;

public class HomeworkOptionReturn {

    public int      F_pass_percent;
    public int      F_return_num;

    public int getF_pass_percent() {
        return F_pass_percent;
    }

    public void setF_pass_percent(int f_pass_percent) {
        this.F_pass_percent = f_pass_percent;
    }

    public int getF_return_num() {
        return F_return_num;
    }

    public void setF_return_num(int f_return_num) {
        this.F_return_num = f_return_num;
    }
}
