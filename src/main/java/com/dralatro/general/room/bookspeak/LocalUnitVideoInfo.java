package com.dralatro.general.room.bookspeak;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One synchronized video of a unit as the video service sends it, kept per unit (bookId and
 * unitId are set by the caller before storing).
 */
public class LocalUnitVideoInfo {
    public int id;
    public String bookId;
    public String unitId;
    public long fileSize;
    public double duration;
    public String name;
    public int version;
    public String vid;
    public String vidVolc;
    public String videoUri;
    /**
     * The video service names this key vod_platformWeight.
     */
    @SerializedName(value = "vod_platformWeight", alternate = {"vod_platform_weight"})
    public List<VideoPlatformWeight> vod_platform_weight;
}
