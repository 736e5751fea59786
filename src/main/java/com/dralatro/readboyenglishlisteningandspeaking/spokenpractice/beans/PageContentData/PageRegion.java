/*
 * Builds drawable geometry and play lists for one page region from its parsed shape and audio
 * data. initPageShapeRegion turns each PageShape into an android Path and a Region clipped to the
 * path's bounds; it appends regions to pr_region, merges paths into pr_path and widens pr_AnimRect
 * by visible shapes only. initPageAudioRegion turns each inner list of PageResource into an
 * RASoundList whose cells all carry the given urlBase, replacing playList. The copy constructor
 * goes through the setters, so only playList is rebuilt from clones, while every other reference
 * field is shared with the source.
 */
package com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.PageContentData;

import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;

import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.RASoundList;

import java.util.ArrayList;
import java.util.List;

public class PageRegion {
    private Long id;
    private String name;    //名称
    private int deep;       //层级
    private List<String> text;  //文本
    private List<PageShape> shape;//形状列表
    private List<List<PageResource>> audio;//音频列表

    public PageRegion() {
    }

    /**
     * Because pr_region and pr_AnimRect are the source's own objects, calling initPageShapeRegion
     * on the copy appends to the source's region list and clears its rectangle.
     */
    public PageRegion(PageRegion region) {
        setId(region.getId());
        setAudio(region.getAudio());
        setDeep(region.getDeep());
        setName(region.getName());
        setShape(region.getShape());
        setText(region.getText());
        setPlayList(region.getPlayList());
        setPr_AnimRect(region.getPr_AnimRect());
        setPr_part(region.getPr_part());
        setPr_path(region.getPr_path());
        setPr_region(region.getPr_region());
    }

    //由PageShape列表生成的一些数据
    public List<Region> pr_region = new ArrayList<>();
    /**
     * Null until initPageShapeRegion runs with a non-empty shape list; each run replaces it with a
     * fresh Path.
     */
    public Path pr_path;
    /**
     * Integer bounding box of visible shapes only; stays empty when no shape is visible.
     */
    public Rect pr_AnimRect = new Rect();
    /**
     * Records the part passed to initPageShapeRegion; nothing in this class reads it.
     */
    public int pr_part;
    /**
     * One RASoundList per inner audio list, in the same order.
     */
    private ArrayList<RASoundList> playList = new ArrayList<>();


    /**
     * 由PageShape创建Path和RegionList
     */
    public void initPageShapeRegion(int part) {
        // A null or empty shape list returns before any derived field is touched, so results from
        // an earlier call remain.
        if (shape == null || shape.size() <= 0) {
            return;
        }
        // pr_path is replaced and the rectangle cleared, but pr_region is not, so calling this
        // twice lists each region twice.
        pr_path = new Path();
        pr_AnimRect.setEmpty();
        pr_part = part;
        // Shapes whose type is not 1, 2 or 3 are skipped and add nothing.
        for (PageShape obj : shape) {
            List<Integer> pointer = obj.getPoint();
            Path path = new Path();//新建一个路径
            Region region = new Region();//新建一个区域
            RectF regionRectF = new RectF();//新建一个临时矩形
            // Points are read as left, top, right, bottom; e.g. [10, 20, 110, 70] gives a 100 by
            // 50 rectangle.
            if (obj.getType() == 1) {//建立矩形
                // With fewer than four points the get call throws before anything is added, so the
                // shape is dropped and the loop goes on.
                try {
                    regionRectF.set(pointer.get(0), pointer.get(1), pointer.get(2), pointer.get(3));
                    path.addRect(regionRectF, Path.Direction.CW);
                    path.computeBounds(regionRectF, true);
                    // computeBounds has just overwritten regionRectF with the path's bounds, which
                    // become the clip; the int casts truncate fractional bounds.
                    region.setPath(path, new Region((int) regionRectF.left, (int) regionRectF.top, (int) regionRectF.right, (int) regionRectF.bottom));
                    pr_region.add(region);
                    pr_path.addPath(path);
                    if (obj.isVisible()) {
                        // Invisible shapes still get a region and path but never enlarge the
                        // rectangle; e.g. visible boxes (0,0,10,10) and (20,0,30,10) union to
                        // (0,0,30,10).
                        pr_AnimRect.union((int) regionRectF.left, (int) regionRectF.top, (int) regionRectF.right, (int) regionRectF.bottom);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (obj.getType() == 2) {//建立圆
                try {
                    // The same four values are the oval's bounding box; e.g. [0, 0, 40, 40] makes
                    // a circle 40 across.
                    regionRectF.set(pointer.get(0), pointer.get(1), pointer.get(2), pointer.get(3));
                    path.addOval(new RectF(regionRectF), Path.Direction.CW);
                    path.computeBounds(regionRectF, true);
                    region.setPath(path, new Region((int) regionRectF.left, (int) regionRectF.top, (int) regionRectF.right, (int) regionRectF.bottom));
                    pr_region.add(region);
                    pr_path.addPath(path);
                    if (obj.isVisible()) {
                        pr_AnimRect.union((int) regionRectF.left, (int) regionRectF.top, (int) regionRectF.right, (int) regionRectF.bottom);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (obj.getType() == 3) {//建立路径
                try {
                    //点按 x,y 成对读取，多余的单个坐标忽略
                    for (int j = 0; j + 1 < pointer.size(); j += 2) {
                        int integer1 = pointer.get(j);
                        int integer2 = pointer.get(j + 1);
                        // The first pair starts the outline and each later pair adds a straight
                        // edge; e.g. [0,0, 10,0, 10,10] traces a triangle once closed.
                        if (j == 0) {
                            path.moveTo(integer1, integer2);
                        } else {
                            path.lineTo(integer1, integer2);
                        }
                    }
                    // With fewer than two values the path stays empty, yet its region is still
                    // appended to pr_region.
                    if (pointer.size() > 1) {
                        path.close();//闭合路径
                    }
                    path.computeBounds(regionRectF, true);
                    region.setPath(path, new Region((int) regionRectF.left, (int) regionRectF.top, (int) regionRectF.right, (int) regionRectF.bottom));
                    pr_region.add(region);
                    pr_path.addPath(path);
                    if (obj.isVisible()) {
                        pr_AnimRect.union((int) regionRectF.left, (int) regionRectF.top, (int) regionRectF.right, (int) regionRectF.bottom);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 由PageAudio创建对应的播放列表
     *
     * @param urlBase 录音文件名保存的对应ID号
     */
    public void initPageAudioRegion(String urlBase) {
        // Null or empty audio returns early and keeps the previous playList.
        if (audio == null || audio.size() <= 0) {
            return;
        }
        // Clearing first makes repeated calls rebuild the list instead of growing it.
        this.playList.clear();
        for (int i = 0; i < audio.size(); i++) {
            RASoundList rasl = new RASoundList();
            List<PageResource> tpr = audio.get(i);
            // Each resource becomes one cell in order; e.g. audio [[a, b], [c]] yields two sound
            // lists holding two and one cells.
            for (int j = 0; j < tpr.size(); j++) {
                RASoundList.RASoundCell rasc = new RASoundList.RASoundCell();
                rasc.callMe = urlBase;
                rasc.respath = tpr.get(j).getResource();
                rasl.sourdList.add(rasc);
            }
            playList.add(rasl);
        }
    }

    //region get和set方法
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getDeep() {
        return deep;
    }

    public void setDeep(int deep) {
        this.deep = deep;
    }

    public List<String> getText() {
        return text;
    }

    public void setText(List<String> text) {
        this.text = text;
    }

    public List<PageShape> getShape() {
        return shape;
    }

    public void setShape(List<PageShape> shape) {
        this.shape = shape;
    }

    public List<List<PageResource>> getAudio() {
        return audio;
    }

    public void setAudio(List<List<PageResource>> audio) {
        this.audio = audio;
    }

    public List<Region> getPr_region() {
        return pr_region;
    }

    public void setPr_region(List<Region> pr_region) {
        this.pr_region = pr_region;
    }

    public Path getPr_path() {
        return pr_path;
    }

    public void setPr_path(Path pr_path) {
        this.pr_path = pr_path;
    }

    public Rect getPr_AnimRect() {
        return pr_AnimRect;
    }

    public void setPr_AnimRect(Rect pr_AnimRect) {
        this.pr_AnimRect = pr_AnimRect;
    }

    public int getPr_part() {
        return pr_part;
    }

    public void setPr_part(int pr_part) {
        this.pr_part = pr_part;
    }

    /**
     * Returns the live list, so a caller's changes show up in this region.
     */
    public ArrayList<RASoundList> getPlayList() {
        return playList;
    }

    /**
     * Builds a new list of clones so clearing or filling this region's list leaves the source list
     * alone; a null argument throws.
     */
    public void setPlayList(ArrayList<RASoundList> playList) {
        this.playList = new ArrayList<>();
        for (RASoundList obj : playList) {
            this.playList.add(obj.clone());
        }
    }

    //endregion
}
