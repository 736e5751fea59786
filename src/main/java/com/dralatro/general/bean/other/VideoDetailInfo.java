/*
 * Mutable record describing one video: its name, numeric id, file size, duration, version, two
 * string video ids, a URI and a list of per-platform weights. Each private field has a matching
 * getter and setter with no checks. Any value, including null strings and lists, is stored as
 * given and returned unchanged.
 */
package com.dralatro.general.bean.other;

import java.util.List;

public class VideoDetailInfo {

    private String name;
    private long id;
    private long fileSize;
    private double duration;
    private String vid;
    private int version;
    private String vidVolc;
    private String videoUri;
    /**
     * Holds null until setVod_platform_weight is called. The getter hands back the same list
     * reference, so a caller's edits to it change this object's state.
     */
    private List<VodPlatformWeight> vod_platformWeight;


    public void setName(String name){
        this.name = name;
    }
    public String getName(){
        return this.name;
    }

    public void setId(long id){
        this.id = id;
    }
    public long getId(){
        return this.id;
    }

    public void setFileSize(long fileSize){
        this.fileSize = fileSize;
    }
    public long getFileSize(){
        return this.fileSize;
    }

    public void setDuration(double duration){
        this.duration = duration;
    }
    public double getDuration(){
        return this.duration;
    }

    public void setVid(String vid){
        this.vid = vid;
    }
    public String getVid(){
        return this.vid;
    }

    public void setVersion(int version){
        this.version = version;
    }
    public int getVersion(){
        return this.version;
    }

    public void setVidVolc(String vidVolc){
        this.vidVolc = vidVolc;
    }
    public String getVidVolc(){
        return this.vidVolc;
    }

    public void setVideoUri(String videoUri){
        this.videoUri = videoUri;
    }
    public String getVideoUri(){
        return this.videoUri;
    }

    /**
     * The accessor pair is named vod_platform_weight while the field is vod_platformWeight.
     * Anything that matches by field name and anything that matches by property name therefore see
     * different keys.
     */
    public void setVod_platform_weight(List<VodPlatformWeight> vod_platformWeight){
        this.vod_platformWeight = vod_platformWeight;
    }
    public List<VodPlatformWeight> getVod_platform_weight(){
        return this.vod_platformWeight;
    }
}
