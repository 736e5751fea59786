/*
 * Describes one page's content: name, words, sentences, tests, audio explanations, linked reading
 * ids, tap regions with size, and a tip. It extends PageCell, so it also carries that cell's
 * fields. It converts itself to and from JSON with Gson, and its two init methods pass a version
 * number or an audio URL on to every region, doing nothing when there are no regions.
 */
package com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.PageContentData.PageAudio;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.PageContentData.PageRegion;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.PageContentData.PageSentence;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.PageContentData.PageTest;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.PageData.PageCell;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.PageData.PageTip;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 每页的页面内容
 */

public class PageContent extends PageCell {

    /**
     * These fields are filled by Gson from the page JSON by field name, and any key missing from
     * the JSON leaves its field at null or 0.
     */
    private String name;
    private List<String> word;
    private int status;
    private long updateTime;
    private int version;
    private String background;
    private String md5;

    private List<PageTest> test;
    private List<PageSentence> sentence;
    private List<PageAudio> explain;

    private List<Long> reading; //阅读文章id

    /**
     * Regions are not ready to use as parsed. initRegion and initRegionAudio each pass a value on
     * to every region, so callers run them after getFromJson.
     */
    private List<PageRegion> region;
    /**
     * height and width are stored as given and are not used by any method here.
     */
    private int height;
    private int width;

    private long bid;

    private PageTip tip;//手动干预模式输出

    public PageContent() {
        super();
    }

    /**
     * Gson also writes the fields inherited from PageCell, so the result can be read back with
     * getFromJson.
     */
    public String toJson() {
        return new Gson().toJson(this);
    }

    /**
     * The TypeToken here resolves to plain PageContent, so this behaves like fromJson with
     * PageContent.class. A null input string gives null, and malformed JSON makes Gson throw.
     */
    public static PageContent getFromJson(String read_bookcontent_json) {
        Type listType = new TypeToken<PageContent>() {
        }.getType();
        return new Gson().fromJson(read_bookcontent_json, listType);
    }

    /**
     * Each region receives the same version value, in list order. A null region list is skipped
     * silently, and an empty list does nothing.
     */
    public void initRegion(int version) {
        if (region == null) {
            return;
        }
        for (PageRegion pageRegion : region) {
            pageRegion.initPageShapeRegion(version);
        }
    }

    /**
     * Works like initRegion but passes the audio URL to each region's initPageAudioRegion. It is
     * independent of initRegion, so callers decide which to run and in what order.
     */
    public void initRegionAudio(String url) {
        if (region == null) {
            return;
        }
        for (PageRegion pageRegion : region) {
            pageRegion.initPageAudioRegion(url);
        }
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

    public List<String> getWord() {
        return word;
    }

    public void setWord(List<String> word) {
        this.word = word;
    }

    public List<PageSentence> getSentence() {
        return sentence;
    }

    public void setSentence(List<PageSentence> sentence) {
        this.sentence = sentence;
    }

    public List<PageTest> getTest() {
        return test;
    }

    public void setTest(List<PageTest> test) {
        this.test = test;
    }

    public long getBid() {
        return bid;
    }

    public void setBid(long bid) {
        this.bid = bid;
    }

    public PageTip getTip() {
        return tip;
    }

    public void setTip(PageTip tip) {
        this.tip = tip;
    }

    public List<PageRegion> getRegion() {
        return region;
    }

    public void setRegion(List<PageRegion> region) {
        this.region = region;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public List<Long> getReading() {
        return reading;
    }

    public void setReading(List<Long> reading) {
        this.reading = reading;
    }

    public List<PageAudio> getExplain() {
        return explain;
    }

    public void setExplain(List<PageAudio> explain) {
        this.explain = explain;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }
}
