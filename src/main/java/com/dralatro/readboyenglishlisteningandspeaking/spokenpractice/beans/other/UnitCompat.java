/*
 * Holds one node of a book's unit tree. It has its ids, type, name and child units, the content
 * lists attached to it (videos, words, relations, two sentence lists, phases, pages), and status
 * flags. BookDetailCompat walks the children lists to flatten the tree and treats a null or empty
 * children list as a leaf. The class has only public fields with matching getters and setters and
 * no other logic.
 */
package com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.other;

import com.dralatro.general.bean.speakpractice.PhaseCompat;
import com.dralatro.general.bean.speakpractice.SentenceCompat;

import java.util.List;

public class UnitCompat {

    /**
     * BookDetailCompat compares this value with == when it searches leaves by unit id.
     */
    public long id;
    public long synId;
    public int type;
    public String name;
    /**
     * A null or empty list makes this unit a leaf for getLeafUnits. getLevelUnits follows these
     * links only down to level 3.
     */
    public List<UnitCompat> children;
    public List<String> videos;
    public List<String> words;
    public List<RelationCompat> relations;
    public List<SentenceCompat> sentences;
    /**
     * Kept separate from sentences, with its own getter and setter.
     */
    public List<SentenceCompat> sentences2;
    public List<PhaseCompat> phases;
    public List<PageCompat> pages;
    public int dev_status;
    public boolean enable;
    /**
     * Starts at 0 unless a caller sets it.
     */
    public int data_version = 0;

    /**
     * exercise_id and exercise_type have no getters or setters, so they are read and written only
     * through the fields.
     */
    public long exercise_id;
    public int exercise_type;

    public int getData_version() {
        return data_version;
    }

    public void setData_version(int data_version) {
        this.data_version = data_version;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getSynId() {
        return synId;
    }

    public void setSynId(long synId) {
        this.synId = synId;
    }

    public List<PageCompat> getPages() {
        return pages;
    }

    public void setPages(List<PageCompat> pages) {
        this.pages = pages;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<UnitCompat> getChildren() {
        return children;
    }

    public void setChildren(List<UnitCompat> children) {
        this.children = children;
    }

    public List<String> getVideos() {
        return videos;
    }

    public void setVideos(List<String> videos) {
        this.videos = videos;
    }

    public List<String> getWords() {
        return words;
    }

    public void setWords(List<String> words) {
        this.words = words;
    }

    public List<RelationCompat> getRelations() {
        return relations;
    }

    public void setRelations(List<RelationCompat> relations) {
        this.relations = relations;
    }

    public List<SentenceCompat> getSentences() {
        return sentences;
    }

    public void setSentences(List<SentenceCompat> sentences) {
        this.sentences = sentences;
    }

    public List<PhaseCompat> getPhases() {
        return phases;
    }

    public void setPhases(List<PhaseCompat> phases) {
        this.phases = phases;
    }

    public int getDev_status() {
        return dev_status;
    }

    public void setDev_status(int dev_status) {
        this.dev_status = dev_status;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public List<SentenceCompat> getSentences2() {
        return sentences2;
    }

    public void setSentences2(List<SentenceCompat> sentences2) {
        this.sentences2 = sentences2;
    }
}
