/*
 * Holds one book's data, with a unit tree in children and a flat page list in page.data, where
 * each page is tied to a unit through its sid. initUnit replaces units with the leaf units of the
 * tree in breadth-first order and gives each leaf the pages whose sid equals its id.
 * getUnitsHasPages then keeps the units that received pages, so it only sees pages after initUnit
 * has run.
 */
package com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.tiku;

import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.tiku.feature.TiKuFeature;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.tiku.stat.TiKuStat;

import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingDeque;

public class TiKuBookDetail {

    public int grade;
    public int oid;
    public String cover;
    public int module;
    public long createTime;
    public int courseId;
    public String speech;
    public String binUri;
    public int category;
    public int type;
    public TiKuPage page;
    public int subject;
    public int series;
    public TiKuEdition edition;
    public String semester;
    public String editionTimes;
    public TiKuPageRes pageRes;
    public int copyright;
    public TiKuFeature feature;
    public int version;
    public String pressId;
    public TiKuStat stat;
    public String pressName;
    public int stage;
    public int id;
    public String name;
    public List<TiKuRegion> region;
    public String barCode;
    public int status;
    public String printingTimes;
    public List<String> spareCover;
    /**
     * Holds whatever was set or deserialized until initUnit overwrites it with the leaf list.
     */
    public List<TiKuUnit> units;
    public List<TiKuUnit> children;
    public long updateTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public int getOid() {
        return oid;
    }

    public void setOid(int oid) {
        this.oid = oid;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public int getModule() {
        return module;
    }

    public void setModule(int module) {
        this.module = module;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public String getSpeech() {
        return speech;
    }

    public void setSpeech(String speech) {
        this.speech = speech;
    }

    public String getBinUri() {
        return binUri;
    }

    public void setBinUri(String binUri) {
        this.binUri = binUri;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<TiKuUnit> getChildren() {
        return children;
    }

    public void setChildren(List<TiKuUnit> children) {
        this.children = children;
    }

    public TiKuPage getPage() {
        return page;
    }

    public void setPage(TiKuPage page) {
        this.page = page;
    }

    public int getSubject() {
        return subject;
    }

    public void setSubject(int subject) {
        this.subject = subject;
    }

    public int getSeries() {
        return series;
    }

    public void setSeries(int series) {
        this.series = series;
    }

    public TiKuEdition getEdition() {
        return edition;
    }

    public void setEdition(TiKuEdition edition) {
        this.edition = edition;
    }

    public String getSemester() {
        return semester;
    }

    public void setSemester(String semester) {
        this.semester = semester;
    }

    public String getEditionTimes() {
        return editionTimes;
    }

    public void setEditionTimes(String editionTimes) {
        this.editionTimes = editionTimes;
    }

    public TiKuPageRes getPageRes() {
        return pageRes;
    }

    public void setPageRes(TiKuPageRes pageRes) {
        this.pageRes = pageRes;
    }

    public int getCopyright() {
        return copyright;
    }

    public void setCopyright(int copyright) {
        this.copyright = copyright;
    }

    public TiKuFeature getFeature() {
        return feature;
    }

    public void setFeature(TiKuFeature feature) {
        this.feature = feature;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getPressId() {
        return pressId;
    }

    public void setPressId(String pressId) {
        this.pressId = pressId;
    }

    public TiKuStat getStat() {
        return stat;
    }

    public void setStat(TiKuStat stat) {
        this.stat = stat;
    }

    public String getPressName() {
        return pressName;
    }

    public void setPressName(String pressName) {
        this.pressName = pressName;
    }

    public int getStage() {
        return stage;
    }

    public void setStage(int stage) {
        this.stage = stage;
    }

    public List<TiKuRegion> getRegion() {
        return region;
    }

    public void setRegion(List<TiKuRegion> region) {
        this.region = region;
    }

    public String getBarCode() {
        return barCode;
    }

    public void setBarCode(String barCode) {
        this.barCode = barCode;
    }

    public List<String> getSpareCover() {
        return spareCover;
    }

    public void setSpareCover(List<String> spareCover) {
        this.spareCover = spareCover;
    }

    public String getPrintingTimes() {
        return printingTimes;
    }

    public void setPrintingTimes(String printingTimes) {
        this.printingTimes = printingTimes;
    }

    public List<TiKuUnit> getUnits() {
        return units;
    }

    public void setUnits(List<TiKuUnit> units) {
        this.units = units;
    }

    /**
     * Returns a new list, empty when units is null or empty; units whose pages are null or empty
     * are dropped.
     */
    public List<TiKuUnit> getUnitsHasPages() {
        List<TiKuUnit> list = new ArrayList<>();
        if (units != null && units.size() > 0) {
            for (TiKuUnit unit : units) {
                if (unit.getPages() != null && unit.getPages().size() > 0) {
                    list.add(unit);
                }
            }
        }
        return list;
    }

    /**
     * getLeveaUnit always builds a new list, so the loop never sees null; with no children units
     * becomes empty. page.data is scanned once per leaf.
     */
    public void initUnit() {
        units = getLeveaUnit();
        for (TiKuUnit unitBean : units) {
            unitBean.setPages(getPagesByUnit(unitBean.getId()));
        }
    }

    /**
     * Breadth-first walk: a unit with children is expanded into the queue, one without is
     * collected, so only leaves are returned and shallower leaves come first. For children [A(a1,
     * a2), B] the result is [B, a1, a2].
     */
    public List<TiKuUnit> getLeveaUnit() {
        // This local list shadows the field, so calling the method on its own leaves the field
        // units unchanged.
        List<TiKuUnit> units = new ArrayList<>();
        if (children != null && children.size() > 0) {
            Queue<TiKuUnit> queue = new LinkedBlockingDeque<>();
            queue.addAll(children);
            while (queue.size() > 0) {
                TiKuUnit unit = queue.poll();
                if (unit == null) {
                    continue;
                }
                if (unit.children != null && unit.children.size() > 0) {
                    queue.addAll(unit.children);
                } else {
                    units.add(unit);
                }
            }
        }
        return units;
    }

    /**
     * Keeps the pages whose sid equals unitId, in page.data order; returns an empty list when page
     * or its data is null or empty, or when no page matches.
     */
    public List<TiKuPageInfo> getPagesByUnit(long unitId) {
        List<TiKuPageInfo> pageInfos = new ArrayList<>();
        if (page != null && page.data != null && page.data.size() > 0) {
            for (TiKuPageInfo pageInfo : page.data) {
                if (pageInfo.sid==unitId) {
                    pageInfos.add(pageInfo);
                }
            }
        }
        return pageInfos;
    }
}
