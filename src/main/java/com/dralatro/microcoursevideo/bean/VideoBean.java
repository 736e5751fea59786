/*
 * Holds one video's ids, name, cover address, file path, file name and size, filled either from a
 * JSON object through setInfo or from a Parcel. writeToParcel and the Parcel constructor must
 * handle the same fields in the same order so an instance can be passed between Android
 * components, and CREATOR is what the platform calls to rebuild it. String fields start empty
 * rather than null on a new instance.
 */
package com.dralatro.microcoursevideo.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class VideoBean implements Parcelable {
    public static final String TYPE_EXAMPLE_VIDEO = "example_video";
    public static final String TYPE_LECTURE_VIDEO = "lecture_video";

    /**
     * id
     */
    private int mId;

    /**
     * 视频id
     */
    private String mVid = "";

    /**
     * 封面地址
     */
    private String mCoverUrl = "";

    /**
     * 视频名字
     */
    private String mName = "";

    /**
     * 文件路径
     */
    private String mFilePath = "";

    /**
     * 文件名称
     */
    private String mFileName = "";

    /**
     * 视频大小
     */
    private long mVideoSize;

    public String getFileName() {
        return mFileName;
    }

    public void setFileName(String fileName) {
        mFileName = fileName;
    }

    public String getFilePath() {
        return mFilePath;
    }

    public void setFilePath(String filePath) {
        mFilePath = filePath;
    }

    public int getId() {
        return mId;
    }

    public void setId(int id) {
        mId = id;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public long getVideoSize() {
        return mVideoSize;
    }

    public void setVideoSize(long videoSize) {
        mVideoSize = videoSize;
    }

    public String getCoverUrl() {
        return mCoverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        mCoverUrl = coverUrl;
    }

    public String getVid() {
        return mVid;
    }

    public void setVid(String vid) {
        mVid = vid;
    }

    public VideoBean() {

    }

    /**
     * Reads in exactly the order writeToParcel writes: one int, five strings, then one long.
     * Adding a field means adding it at the same position in both methods, or every later field is
     * read from the wrong place.
     */
    protected VideoBean(Parcel in) {
        mId = in.readInt();
        mVid = in.readString();
        mCoverUrl = in.readString();
        mName = in.readString();
        mFilePath = in.readString();
        mFileName = in.readString();
        mVideoSize = in.readLong();
    }

    /**
     * A null argument returns at once and leaves every field as it was. Missing keys fall back to
     * 0, 0L or an empty string through the opt calls.
     */
    public void setInfo(JSONObject jobj) {
        if(jobj == null){
            return;
        }
        try{
            int id = jobj.optInt("id", 0);
            String vid = jobj.optString("vid", "");
            String name = jobj.optString("name", "");
            String filePath = jobj.optString("filePath", "");
            String fileName = jobj.optString("fileName", "");
            // The cover address is a fixed host prefix plus the thumbnail value, so an absent
            // thumbnail still yields the bare prefix rather than an empty string.
            String coverUrl = "http://content.example" + jobj.optString("thumbnail", "");
            long fileSize = jobj.optLong("fileSize", 0L);

            // All values are read before any setter runs, so if anything throws while reading, the
            // bean keeps its previous values instead of being half updated.
            setId(id);
            setVid(vid);
            setName(name);
            setFilePath(filePath);
            setFileName(fileName);
            setVideoSize(fileSize);
            setCoverUrl(coverUrl);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mId);
        dest.writeString(mVid);
        dest.writeString(mCoverUrl);
        dest.writeString(mName);
        dest.writeString(mFilePath);
        dest.writeString(mFileName);
        dest.writeLong(mVideoSize);
    }

    /**
     * The platform uses this to rebuild single instances and typed arrays from a Parcel.
     */
    public static final Creator<VideoBean> CREATOR = new Creator<VideoBean>() {
        @Override
        public VideoBean createFromParcel(Parcel in) {
            return new VideoBean(in);
        }

        @Override
        public VideoBean[] newArray(int size) {
            return new VideoBean[size];
        }
    };
}
