/*
 * Holds a textbook's metadata as parsed by Gson, plus a two-level unit tree (children, each with
 * optional sub-units) and the book's page info. initPage walks the top-level units and their
 * sub-units and asks the page info for each unit's start page, end page and page cells. getUnits
 * flattens the tree into a cached list, which getUnitPosition and getLeafPagesUnits read. The
 * cache holds the same unit objects as the tree, so pages set by initPage show through it, but it
 * must be rebuilt when children changes; initPage does this by clearing it first. transform copies
 * the display fields into a BookInfoCompat.
 */
package com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.BookData;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.BookDevStatus;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.PageData.PageCell;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.PageInfo;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.other.BookInfoCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 书籍详情
 */

public class BookDetails extends BookBase implements MultiItemEntity {

    private int category;
    private String barCode;

    private int semester;
    private int status;
    private int module;
    private int downStatus;
    /**
     * Read from either "updateTime" or "packTime" in JSON, and always written back as
     * "updateTime".
     */
    @SerializedName(alternate = "packTime", value = "updateTime")
    private long updateTime;
    private int courseId;
    private int type;
    private String packageUri;
    private long packageSize;

    private int version;

    private String printingTimes;
    private String editionTimes;


    /**
     * Top-level units of the book; each one may carry its own list of sub-units.
     */
    private List<BookUnitInfo> children;
    private PageInfo page;

    @Expose
    private List<BookUnitInfo> bookUnitInfoList;
    @SerializedName(alternate = "copyright", value = "copy_right")
    private int copy_right = 0;

    private BookDevStatus devStatus;

    /**
     * 为电子书的每个单元设置章节起始/终止页码(本地计算方法)
     * --------------------------------------------------------------------------------
     * 1. 为每个单元设置起始页码，终止页码
     * 2. 为该单元下的每个子单元设置起始页码，终止页码
     * 3. 初始化该单元及其下的每个子单元“页信息”
     * --------------------------------------------------------------------------------
     * boolean:
     * false:没有页信息或单元,或有错误
     * true:有数据且没错误
     */
    public boolean initPage() {
        // Both the page info and the unit list are needed; without either, nothing is changed and
        // false is returned.
        if (page == null || children == null)
            return false;
        // Clearing the cache makes getUnits rebuild the flat list from the current children.
        bookUnitInfoList = null;
        getUnits();

        BookUnitInfo child;
        for (int i = 0; i < children.size(); i++) {
            child = children.get(i);

            // Any failure in these lookups stops the whole pass with false, and units handled
            // earlier keep their new pages.
            try {
                //初始化每单元起始页
                child.setStartpage(page.getPageStartOrEnd(child.getId(), true));
                child.setEndpage(page.getPageStartOrEnd(child.getId(), false));
                child.setPages(page.getUnitPageCell(child.getId()));
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }

            // Sub-units get their ranges filled the same way, and one failure among them also
            // returns false.
            if (child.getChildren() != null) {
                for (BookUnitInfo bookUnitInfo : child.getChildren()) {
                    try {
                        bookUnitInfo.setStartpage(page.getPageStartOrEnd(bookUnitInfo.getId(), true));
                        bookUnitInfo.setEndpage(page.getPageStartOrEnd(bookUnitInfo.getId(), false));
                        bookUnitInfo.setPages(page.getUnitPageCell(bookUnitInfo.getId()));
                    } catch (Exception e) {
                        e.printStackTrace();
                        return false;
                    }
                }

            } else {
                // A unit without sub-units whose start page came back as -1 takes the previous
                // unit's end page for both ends: a previous end of 12 gives start 12 and end 12.
                // The first unit has no predecessor and is left as it is.
                if (child.getStartpage() == -1 && i > 0) {
                    child.setStartpage(children.get(i - 1).getEndpage());
                    child.setEndpage(child.getStartpage());
                }
            }
        }

        return true;
    }

    /**
     * 根据页码获取其所在单元在单元列表中的位置
     */
    public int getUnitPosition(int pagenumber) {
        // The cache is built on first use. It stays null only when children is null, because
        // getUnits then returns a fresh empty list without caching it.
        if (bookUnitInfoList == null) {
            this.getUnits();
        }
        if (bookUnitInfoList == null) {
            return -1;
        }
        // Returns the first unit whose inclusive range holds the page. A parent comes before its
        // sub-units in the list, so with a parent spanning 1–10 and a sub-unit spanning 3–5, page
        // 4 returns the parent's index.
        for (int i = 0; i < bookUnitInfoList.size(); i++) {
            if (pagenumber >= bookUnitInfoList.get(i).getStartpage()
                    && pagenumber <= bookUnitInfoList.get(i).getEndpage()) {
                return i;
            }
        }
        return -1;
    }


    /**
     * Serializes every non-transient field, including the cached unit list once it has been built.
     */
    public String toJson() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }
    /**
     * Gson returns null for null or empty input and throws JsonSyntaxException for malformed JSON.
     */
    public static BookDetails getFromJson(String js) {
        return new Gson().fromJson(js, new TypeToken<BookDetails>() {
        }.getType());
    }

    public List<BookUnitInfo> getUnits() {
        // Once built, the same list is returned on every call, so later changes to children do not
        // appear until the cache is cleared, as initPage does.
        if (bookUnitInfoList != null) {
            return bookUnitInfoList;
        }
        if (children == null) {
            return new ArrayList<>();
        }

        // Covers two levels only: a unit, then its direct sub-units. Units nested deeper are not
        // added.
        List<BookUnitInfo> units = new ArrayList<>();
        for (BookUnitInfo unitInfo : children) {
            units.add(unitInfo);
            if (unitInfo.getChildren() != null) {
                units.addAll(unitInfo.getChildren());
            }
        }
        bookUnitInfoList = units;
        return units;
    }

    /**
     * Requires page to be set, because it is read for every unit. Keeps only units of type 0 that
     * have at least one page cell, and stores those cells on each kept unit along the way.
     */
    public List<BookUnitInfo> getLeafPagesUnits() {
        List<BookUnitInfo> leafPages = new ArrayList<>();
        List<BookUnitInfo> units = getUnits();
        List<PageCell> unitPageCell;
        for (BookUnitInfo unitInfo : units) {
            unitPageCell = getPage().getUnitPageCell(unitInfo.getId());
            if (unitPageCell != null && unitPageCell.size() > 0 && unitInfo.getType() == 0) {
                unitInfo.setPages(unitPageCell);
                leafPages.add(unitInfo);
            }
        }
        return leafPages;
    }


    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    @Override
    public int getStatus() {
        return status;
    }

    @Override
    public void setStatus(int status) {
        this.status = status;
    }

    public int getDownStatus() {
        return downStatus;
    }

    public void setDownStatus(int downStatus) {
        this.downStatus = downStatus;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPackageUri() {
        return packageUri;
    }

    public void setPackageUri(String packageUri) {
        this.packageUri = packageUri;
    }

    public long getPackageSize() {
        return packageSize;
    }

    public void setPackageSize(long packageSize) {
        this.packageSize = packageSize;
    }

    public String getBarCode() {
        return barCode;
    }

    public void setBarCode(String barCode) {
        this.barCode = barCode;
    }

    public int getModule() {
        return module;
    }

    public void setModule(int module) {
        this.module = module;
    }

    public List<BookUnitInfo> getChildren() {
        return children;
    }

    public void setChildren(List<BookUnitInfo> children) {
        this.children = children;
    }

    public int getSemester() {
        return semester;
    }

    public void setSemester(int semester) {
        this.semester = semester;
    }


    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getPrintingTimes() {
        return printingTimes;
    }

    public void setPrintingTimes(String printingTimes) {
        this.printingTimes = printingTimes;
    }

    public String getEditionTimes() {
        return editionTimes;
    }

    public void setEditionTimes(String editionTimes) {
        this.editionTimes = editionTimes;
    }

    public PageInfo getPage() {
        return page;
    }

    public void setPage(PageInfo page) {
        this.page = page;
    }

    /**
     * Every book reports item type 0 to the multi-type adapter.
     */
    @Override
    public int getItemType() {
        return 0;
    }

    /**
     * Returns true in every case.
     */
    public boolean isBookEnable() {
        return true;
    }

    public int getCopy_right() {
        return copy_right;
    }

    public BookDevStatus getDevStatus() {
        return devStatus;
    }

    public void setDevStatus(BookDevStatus devStatus) {
        this.devStatus = devStatus;
    }

    public void setCopy_right(int copy_right) {
        this.copy_right = copy_right;
    }

    /**
     * Copies the identity and display fields into a BookInfoCompat, with courseId turned into a
     * string (42 becomes "42"). Page info, units and download fields are not carried over.
     */
    public BookInfoCompat transform() {
        BookInfoCompat compat = new BookInfoCompat();
        compat.id = getId();
        compat.category = getCategory();
        compat.name = getName();
        compat.courseId = String.valueOf(getCourseId());
        compat.cover = getCover();
        compat.module = getModule();
        compat.edition = getEdition();
        compat.semester = getSemester();
        compat.pressName = getPressName();
        compat.grade = getGrade();
        compat.subject = getSubject();
        compat.devStatus = getDevStatus();
        return compat;
    }
}
