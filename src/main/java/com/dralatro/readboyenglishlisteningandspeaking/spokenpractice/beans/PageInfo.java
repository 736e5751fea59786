/*
 * Holds a book's page list together with page-level tip, delay and enable data, read from JSON
 * through getFromJson. It answers lookups over that list. Lookups scan data in list order, and
 * most look only at cells of type 9, matching by page number, id or unit sid. Every lookup method
 * needs data to be non-null, and Gson leaves data null when the JSON has no data key.
 */
package com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.PageData.PageCell;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.PageData.PageDelay;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.PageData.PageTip;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class PageInfo {


    private int status;
    private Long updateTime;


    private PageTip tip; //页面级的手动干预
    private PageDelay delay; //页面延时
    private int enable;//是否可用
    private List<PageCell> data;
    private Long createTime;

    public PageInfo() {
        // The Default Constructor
    }

    /**
     * The TypeToken resolves to plain PageInfo, so this is equivalent to fromJson with
     * PageInfo.class. A null input gives null.
     */
    public static PageInfo getFromJson(String read_pageinfo_json) {
        Type listType = new TypeToken<PageInfo>() {
        }.getType();
        return new Gson().fromJson(read_pageinfo_json, listType);
    }

    /**
     * Returns the page number of the first type-9 cell that has a non-empty number. For example,
     * cells of type 9 with numbers "", "3", "4" give "3". If no cell qualifies, def is returned.
     */
    public String getBookStartPage(String def) {
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getType() == 9 && !TextUtils.isEmpty(data.get(i).getPagenum())) {
                return data.get(i).getPagenum();
            }
        }
        return def;
    }

    /**
     * Mirrors getBookStartPage by scanning from the end, so the same example gives "4".
     */
    public String getBookEndPage(String def) {
        for (int i = data.size() - 1; i >= 0; i--) {
            if (data.get(i).getType() == 9 && !TextUtils.isEmpty(data.get(i).getPagenum())) {
                return data.get(i).getPagenum();
            }
        }
        return def;
    }

    /**
     * Only type-9 cells of the unit need a non-null page number, since the type is checked first.
     */
    public String getPageIdByPageNum(Long unit_id, String page_num) {
        List<PageCell> cells = getUnitPageCell(unit_id);
        for (int i = 0; i < cells.size(); i++) {
            if (cells.get(i).getType() == 9 && cells.get(i).getPagenum().equals(page_num)) {
                return cells.get(i).getId();
            }
        }
        return null;
    }

    /**
     * Searches the whole book, not one unit. Any type-9 cell with a null page number throws a
     * NullPointerException before a later cell can match. Returns null when nothing matches.
     */
    public String getPageIdByPageNum(String page_num) {

        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getType() == 9 && data.get(i).getPagenum().equals(page_num)) {
                return data.get(i).getId();
            }
        }
        return null;
    }

    /**
     * Any type-9 cell with a null id throws a NullPointerException before a later cell can match.
     */
    public String getPageNumByPageId(String page_id) {
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getType() == 9 && data.get(i).getId().equals(page_id)) {
                return data.get(i).getPagenum();
            }
        }
        Logger.e("PageInfogetPageNumByPageId: this page is not exist  page_id=" + page_id);
        // When the id is unknown, this falls back to the first type-9 cell's page number. Unlike
        // getBookStartPage, that number may be empty or null here.
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getType() == 9) {
                return data.get(i).getPagenum();
            }
        }
        // The final fallback, used only when the book has no type-9 cell at all.
        return "2";
    }

    /**
     * Takes the first or last cell of the unit in data order, whatever its type. is_start is
     * unboxed, so passing null throws a NullPointerException.
     */
    public String getPageStartOrEnd(Long unit_id, Boolean is_start) {
        List<PageCell> pageCells = getUnitPageCell(unit_id);
        // getUnitPageCell always returns a list, so in practice this branch runs when the unit has
        // no cells and returns the sentinel "-1".
        if (pageCells == null || pageCells.size() == 0) { // 数据为空时返回-1
            return "-1";
        }
        if (is_start) {
            return pageCells.get(0).getPagenum();
        } else {
            return pageCells.get(pageCells.size() - 1).getPagenum();
        }
    }

    /**
     * Collects the cells whose sid equals unit_id, in data order. Cells with a null sid are
     * skipped. The result is a new list, so changing it leaves data as it was.
     */
    public List<PageCell> getUnitPageCell(Long unit_id) {
        List<PageCell> pageCells = new ArrayList<>();

        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getSid() != null && data.get(i).getSid().equals(unit_id)) {
                pageCells.add(data.get(i));
            }
        }
        return pageCells;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public Long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }


    public int getEnable() {
        return enable;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public PageTip getTip() {
        return tip;
    }

    public void setTip(PageTip tip) {
        this.tip = tip;
    }

    public PageDelay getDelay() {
        return delay;
    }

    public void setDelay(PageDelay delay) {
        this.delay = delay;
    }

    public List<PageCell> getData() {
        return data;
    }

    public void setData(List<PageCell> data) {
        this.data = data;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }
}
