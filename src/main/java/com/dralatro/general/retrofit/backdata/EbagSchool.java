/*
 * Plain holder for a school's F_school_id and F_name, with public fields plus matching getters and
 * setters, and no checks on either value.
 */
package com.dralatro.general.retrofit.backdata;

public class EbagSchool {

    public String F_school_id;
    public String F_name;



    public String getF_school_id() {
        return F_school_id;
    }

    public void setF_school_id(String f_school_id) {
        this.F_school_id = f_school_id;
    }

    public String getF_name() {
        return F_name;
    }

    public void setF_name(String f_name) {
        this.F_name = f_name;
    }

}
