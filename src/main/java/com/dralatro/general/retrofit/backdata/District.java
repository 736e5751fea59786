/*
 * Holds one node of the area tree. getProvinceId and getCityId derive their ids from level, id and
 * pid.
 */
package com.dralatro.general.retrofit.backdata;

import java.util.ArrayList;
import java.util.List;

/**
 * 地区节点：level 1 省、2 市、3 区县，pid 为上一级的 id。children 由客户端按 pid 挂接。
 * 省市规则同 {@link com.dralatro.general.DataCell.FromAreaCell}：level 1 时 id 是省 id，否则 id 是市 id、pid 是省 id。
 */
public class District {

    public long id;
    public long pid;
    public int level;
    public String name;
    /** 上一级的名称 */
    public String pName;
    /**
     * Starts empty, so children can be added without a null check.
     */
    public List<District> children = new ArrayList<>();

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getPid() {
        return pid;
    }

    public void setPid(long pid) {
        this.pid = pid;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getpName() {
        return pName;
    }

    public void setpName(String pName) {
        this.pName = pName;
    }

    public List<District> getChildren() {
        return children;
    }

    public void setChildren(List<District> children) {
        this.children = children;
    }

    /**
     * Example: a level 1 node with id 32 gives 32, and a level 2 node with id 3201 and pid 32 also
     * gives 32.
     */
    public long getProvinceId() {
        return level == 1 ? id : pid;
    }

    /**
     * A level 1 node gives 0, and a level 2 node with id 3201 gives 3201.
     */
    public long getCityId() {
        return level == 1 ? 0 : id;
    }
}
