/*
 * Describes one downloadable paper resource by url, paper id, update time and expected MD5, and
 * checks whether a matching local file is present. isPartEquals compares only metadata. The
 * isFull* and isResDataRight* methods also check the file at
 * Constant.getTestPaperDataPaperResFullPath for this paper and url: the IgnorMd5 variants need the
 * file to exist and be non-empty, and the others need its MD5 to match. Each file check also
 * requires the url to contain the MD5 text, and any exception in these checks yields false.
 */
package com.dralatro.general.DataCell;

import android.text.TextUtils;

import com.dralatro.general.BaseApplication;
import com.dralatro.general.DataHelper.Constant;
import com.dralatro.general.helper.PaperResourceHelper;
import com.dralatro.general.helper.PaperResourceLoadHelper;

import java.io.Serializable;

import org.json.JSONObject;

public class ResInfo implements Serializable {
    private String url;
    private long paperId;
    private long updateTime;
    private String fileMd5;
    /**
     * Not read by any comparison or file check.
     */
    private int resState;

    public ResInfo() {
    }

    @Override
    public String toString() {
        // A field whose put fails is left out, and the remaining fields are still returned as
        // JSON.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("url", url);
            jsonObject.put("paperId", paperId);
            jsonObject.put("updateTime", updateTime);
            jsonObject.put("fileMd5", fileMd5);
            jsonObject.put("resState", resState);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    public boolean isPartEquals(ResInfo resInfo) {
        try {
            if (resInfo != null) {
                // A null or empty url on this side always fails, so two blank resources never
                // match; fileMd5 and resState are not compared.
                if (!TextUtils.isEmpty(this.url) && this.url.equals(resInfo.getUrl())
                        && this.paperId == resInfo.getPaperId()
                        && this.updateTime == resInfo.updateTime) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean isFullEquals(ResInfo resInfo) {
        boolean flag = false;
        if (isPartEquals(resInfo)) {
            // The file is only hashed after the metadata already matches.
            flag = isResDataRight();
        }
        return flag;
    }

    public boolean isFullEqualsIgnorMd5(ResInfo resInfo) {
        boolean flag = false;
        try {
            if (isPartEquals(resInfo)) {
                String fullPath = Constant.getTestPaperDataPaperResFullPath(this.getPaperId(), this.getUrl());
                // A null fileMd5 throws inside contains, which the catch turns into false.
                if (this.getUrl().contains(this.getFileMd5()) && BaseApplication.getInstance().isFileExistsNotEmpty(fullPath)) {
                    flag = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * Performs the same file check as isFullEqualsIgnorMd5 but without comparing against another
     * ResInfo.
     */
    public boolean isResDataRightIgnorMd5() {
        boolean flag = false;
        try {
            String fullPath = Constant.getTestPaperDataPaperResFullPath(this.getPaperId(), this.getUrl());
            if (this.getUrl().contains(this.getFileMd5()) && BaseApplication.getInstance().isFileExistsNotEmpty(fullPath)) {
                flag = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    public boolean isResDataRight() {
        boolean flag = false;
        try {
            String fullPath = Constant.getTestPaperDataPaperResFullPath(this.getPaperId(), this.getUrl());
            // The && short-circuits, so the file is hashed only when the url already contains the
            // MD5 text.
            if (this.getUrl().contains(this.getFileMd5()) && PaperResourceHelper.isFileExsistAndMd5Equals(fullPath, this.getFileMd5())) {
                flag = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    public String getFullPath() {
        // Built from the url alone, through a different helper than the paths the checks above
        // use.
        return PaperResourceLoadHelper.getResFullPath(getUrl());
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getPaperId() {
        return paperId;
    }

    public void setPaperId(long paperId) {
        this.paperId = paperId;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public String getFileMd5() {
        return fileMd5;
    }

    public void setFileMd5(String fileMd5) {
        this.fileMd5 = fileMd5;
    }

    public int getResState() {
        return resState;
    }

    public void setResState(int resState) {
        this.resState = resState;
    }
}
