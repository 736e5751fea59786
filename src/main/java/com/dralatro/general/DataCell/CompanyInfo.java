/*
 * Holds an organisation's name and logo path; with getters only, nothing in this class ever
 * changes either value.
 */
package com.dralatro.general.DataCell;

import java.io.Serializable;

/**
 * 扫码试卷所属机构：logo 为资源路径（拼在 contres 主机后）。
 */
public class CompanyInfo implements Serializable {
    private String name;
    private String logo;

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }
}
