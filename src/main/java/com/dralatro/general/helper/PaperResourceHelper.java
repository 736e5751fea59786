/*
 * Collects the downloadable resources of a test paper and checks whether a cached download of them
 * is complete. getOnePaperAllResInfo walks the paper tree (level-1 items, sections and their child
 * sections, question lists and nested role questions) and writes into one shared JSONObject keyed
 * by resource URL, so a repeated URL keeps one entry carrying the last update time written. Each
 * node adds image paths found in its Gson JSON text plus explicit speech and video URLs.
 * isTestPaperDataPrepareSucess checks every entry of the cached map, or of a fresh walk when no
 * cached map matches. The other methods clear user answers and build a query map for revising
 * wrong answers.
 */
package com.dralatro.general.helper;

import android.text.TextUtils;

import com.orhanobut.logger.Logger;
import com.dralatro.general.BaseApplication;
import com.dralatro.general.DataBase.DatabaseManager;
import com.dralatro.general.DataCell.ResInfo;
import com.dralatro.general.DataCell.TestPaperDetail;
import com.dralatro.general.DataHelper.CacheResCell;
import com.dralatro.general.DataHelper.MD5Utils;
import com.dralatro.general.DataPaperCell.Accessory;
import com.dralatro.general.DataPaperCell.DescriptionSpeech;
import com.dralatro.general.DataPaperCell.QstDetail;
import com.dralatro.general.DataPaperCell.QstDetailLevel1;
import com.dralatro.general.DataPaperCell.QstDetailLevel2;
import com.dralatro.general.DataPaperCell.SecDetail;
import com.dralatro.general.DataPaperCell.TitleSpeech;
import com.dralatro.general.GlobalSettings;
import com.dralatro.general.utils.MyUtils;
import com.dralatro.homework.HomeWorkHelper;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class PaperResourceHelper {

    /**
     * 获得一张试卷需要下载的资源信息
     */
    public static JSONObject getOnePaperAllResInfo(TestPaperDetail testPaperDetail) {
        // Values put here are ResInfo objects, not nested JSON, so readers get them back with a
        // cast.
        JSONObject dwonloadResInfo = new JSONObject();
        // A null paper or a null children list yields an empty object, which the readiness check
        // treats as nothing to download.
        if (testPaperDetail != null && testPaperDetail.getChildren() != null) {
            try {
                for (QstDetailLevel1 qstDetailLevel1 : testPaperDetail.getChildren()) {
                    if (qstDetailLevel1 != null) {
                        getQstDetailLevel1ResInfo(qstDetailLevel1, dwonloadResInfo, testPaperDetail.getId());
                    }
                }
            } catch (Exception e) {
                // A failure part-way through the walk is only logged, and the entries gathered
                // before it are still returned.
                Logger.e(e, "TAG");
            }
        }

        return dwonloadResInfo;
    }

    public static void getQstDetailLevel1ResInfo(QstDetailLevel1 qstDetailLevel1, JSONObject resInfoJsonAry, long paper_id) {
        if (qstDetailLevel1 == null) {
            return;
        }
        // Scans the Gson JSON text of the whole level-1 node for embedded image paths before
        // descending into its section and its question list.
        anysImageResourceDataToCache(resInfoJsonAry, BaseApplication.getInstance().disableHtmlGson().toJson(qstDetailLevel1), paper_id, qstDetailLevel1.getUpdateTime());
        SecDetail secDetail = qstDetailLevel1.getSec_detail();
        if (secDetail != null) {
            getSecDetailResInfo(secDetail, resInfoJsonAry, paper_id);
        }
        List<QstDetailLevel2> qstList = qstDetailLevel1.getQst();
        if (qstList != null && !qstList.isEmpty()) {
            getQstListResInfo(qstList, resInfoJsonAry, paper_id);
        }
    }

    /**
     * 解析地址路径下的资源
     */
    public static void getSecDetailResInfo(SecDetail secDetail, JSONObject resInfoJsonAry, long paper_id) {
        if (secDetail != null) {
            // Each section adds images from its own JSON text and its description and title speech
            // URLs, all stamped with the section's update time.
            anysImageResourceDataToCache(resInfoJsonAry, BaseApplication.getInstance().disableHtmlGson().toJson(secDetail), paper_id, secDetail.getUpdateTime());
            DescriptionSpeech descriptionSpeech = secDetail.getDescriptionSpeech();
            if (descriptionSpeech != null) {
                processSpeechResource(descriptionSpeech.getSpeech(), resInfoJsonAry, paper_id, secDetail.getUpdateTime());
            }
            TitleSpeech titleSpeech = secDetail.getTitleSpeech();
            if (titleSpeech != null) {
                processSpeechResource(titleSpeech.getSpeech(), resInfoJsonAry, paper_id, secDetail.getUpdateTime());
            }
            if (secDetail.getQst() != null && secDetail.getQst().size() > 0) {
                getQstListResInfo(secDetail.getQst(), resInfoJsonAry, paper_id);
            }
            if (secDetail.getChildren() != null && secDetail.getChildren().size() > 0) {
                for (int i = 0; i < secDetail.getChildren().size(); i++) {
                    // Each child must be a SecDetail for this cast; a failed cast ends the walk
                    // through the catch in getOnePaperAllResInfo. The recursion follows sections
                    // to any depth.
                    SecDetail childSecDetail = (SecDetail) secDetail.getChildren().get(i);
                    getSecDetailResInfo(childSecDetail, resInfoJsonAry, paper_id);
                }
            }
        }
    }

    /**
     * Records one speech URL as a ResInfo under its own URL key, replacing any earlier entry for
     * that URL; null or empty URLs are ignored.
     */
    private static void processSpeechResource(String speechUrl, JSONObject resInfoJsonAry, long paper_id, long updateTime) {
        try {
            if (speechUrl == null || TextUtils.isEmpty(speechUrl)) return;

            ResInfo resInfo = new ResInfo();
            resInfo.setPaperId(paper_id);
            resInfo.setUpdateTime(updateTime);
            resInfo.setUrl(speechUrl);
            resInfoJsonAry.put(speechUrl, resInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 解析题列表中的资源
     */
    public static void getQstListResInfo(List<QstDetailLevel2> qstList, JSONObject resInfoJsonAry, long paper_id) {
        if (qstList == null || qstList.isEmpty()) {
            return;
        }
        for (QstDetailLevel2 qstDetailLevel2 : qstList) {
            if (qstDetailLevel2 == null) continue;
            // A question without a qst_detail is skipped together with its role sub-questions.
            if (qstDetailLevel2.getQst_detail() == null) continue;
            QstDetail qstDetail = qstDetailLevel2.getQst_detail();
            // Image paths come from the question wrapper's JSON text, but the update time comes
            // from its qst_detail, which also stamps the attachments.
            anysImageResourceDataToCache(resInfoJsonAry, BaseApplication.getInstance().disableHtmlGson().toJson(qstDetailLevel2), paper_id, qstDetail.getUpdateTime());

            List<Accessory> accessories = qstDetail.getAccessory();
            if (accessories != null) {
                for (Accessory accessory : accessories) {
                    processAccessories(accessory, resInfoJsonAry, paper_id, qstDetail.getUpdateTime());
                }
            }

            List<QstDetailLevel2> role1QstDetail = qstDetail.getRole1Qst();
            if (role1QstDetail != null && !role1QstDetail.isEmpty()) {
                // Role sub-questions go through this same method, so nesting of any depth is
                // followed.
                getQstListResInfo(role1QstDetail, resInfoJsonAry, paper_id);
            }
        }
    }

    /**
     * Adds every speech and video URL of one attachment; addResourceInfo drops the empty strings.
     */
    private static void processAccessories(Accessory accessory, JSONObject resInfoJsonAry, long paper_id, long updateTime) {
        if (accessory == null) return;

        if (accessory.getSpeech() != null) {
            for (String speech : accessory.getSpeech()) {
                addResourceInfo(resInfoJsonAry, speech, paper_id, updateTime);
            }
        }
        if (accessory.getVideo() != null) {
            for (String video : accessory.getVideo()) {
                addResourceInfo(resInfoJsonAry, video, paper_id, updateTime);
            }
        }
    }

    /**
     * Shared sink for resource URLs: stores a ResInfo holding paper id, update time and URL under
     * the URL as key, so a later put for the same URL overwrites the earlier one.
     */
    private static void addResourceInfo(JSONObject resInfoJsonAry, String resUrl, long paper_id, long updateTime) {
        try {
            if (TextUtils.isEmpty(resUrl)) {
                return;
            }
            ResInfo resInfo = new ResInfo();
            resInfo.setPaperId(paper_id);
            resInfo.setUpdateTime(updateTime);
            resInfo.setUrl(resUrl);
            resInfoJsonAry.put(resUrl, resInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void anysImageResourceDataToCache(JSONObject resInfoJsonAry, String resource_data, long paper_id, long update_time) {
        if (TextUtils.isEmpty(resource_data)) {
            return;
        }
        // The text may carry '=' as its six-character JSON unicode escape; turning it back into
        // '=' lets the anchor, which contains '=', match.
        String tempString = resource_data.replace("\\u003d", "=");
        // Matches an src attribute as it appears inside JSON text: a space, src=, a
        // backslash-escaped quote, then /resources/.
        String anchor = " src=\\\"/resources/";
        int startIndex = tempString.indexOf(anchor);
        while (startIndex != -1) {
            // The quote found here closes the path, and in JSON text it is preceded by the
            // backslash that escapes it.
            int endIndex = tempString.indexOf("\"", startIndex + anchor.length());
            if (endIndex != -1) {
                // 跳过 " src=\"" 部分，截取到转义引号前
                startIndex += 7;
                // Example: for the JSON text <img src=\"/resources/a/b.png\"> startIndex sits on
                // the space, adding 7 moves it to the first slash, and endIndex - 1 drops the
                // backslash, giving /resources/a/b.png.
                String resUrl = tempString.substring(startIndex, endIndex - 1);
                addResourceInfo(resInfoJsonAry, resUrl, paper_id, update_time);
            } else {
                // If an anchor has no closing quote after it, the scan stops there, so that match
                // and any later ones add nothing.
                break;
            }

            // Searching again from the closing quote moves past the match just handled, and the
            // loop ends once no further anchor is found.
            startIndex = tempString.indexOf(anchor, endIndex);
        }
    }

    /**
     * 判断试卷资源是否已全部准备完成
     */
    public static boolean isTestPaperDataPrepareSucess(TestPaperDetail testPaperDetail) {
        // Without a paper, a cache row or a stored detail MD5, the paper counts as not ready.
        if (testPaperDetail == null) {
            return false;
        }
        long testPaperId = testPaperDetail.getId();
        boolean result = false;

        CacheResCell cacheResCell = DatabaseManager.getInstance().queryTestPaperCacheResCell(testPaperId);
        if (cacheResCell == null || TextUtils.isEmpty(cacheResCell.getPaperDetailMd5())) {
            return result;
        }
        try {
            JSONObject cacheData = null;
            // The cached resources are stored as a JSON string keyed by paper detail MD5; only the
            // map under the current MD5 is used.
            if (!TextUtils.isEmpty(cacheResCell.getCacheRes())) {
                JSONObject jsonObject = new JSONObject(cacheResCell.getCacheRes());
                if (jsonObject.has(cacheResCell.getPaperDetailMd5())) {
                    cacheData = jsonObject.optJSONObject(cacheResCell.getPaperDetailMd5());
                    if (cacheData != null && cacheData.length() > 0) {
                        try {
                            Iterator<String> iterator = cacheData.keys();
                            while (iterator.hasNext()) {
                                String key = iterator.next();
                                ResInfo resInfo = null;
                                try {
                                    // 缓存数据不是ResInfo时重新解析
                                    resInfo = (ResInfo) cacheData.opt(key);
                                } catch (Exception e) {
                                    // Values parsed from the stored string are JSONObjects, so the
                                    // cast fails; the entry's JSON text is then converted with
                                    // Gson and written back under the same key as a ResInfo for
                                    // the check below.
                                    try {
                                        String cacheData_str = cacheData.optString(key);
                                        ResInfo resInfo_ = BaseApplication.getInstance().disableHtmlGson().fromJson(cacheData_str, ResInfo.class);
                                        if (resInfo_ != null) {
                                            cacheData.put(key, resInfo_);
                                        }
                                    } catch (Exception e1) {
                                        e1.printStackTrace();
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
            }
            if (cacheData == null) {
                // When no map exists for this MD5, a fresh walk of the paper is checked instead.
                cacheData = getOnePaperAllResInfo(testPaperDetail);
            }
            if (cacheData != null && cacheData.length() > 0) {
                try {
                    Iterator<String> iterator = cacheData.keys();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        ResInfo resInfo = (ResInfo) cacheData.opt(key);
                        if (resInfo != null) {
                            // An entry is ready only when it has a file MD5, its state is 100,
                            // isResDataRightIgnorMd5 holds and its URL contains that MD5; the
                            // first entry that fails returns false.
                            if (TextUtils.isEmpty(resInfo.getFileMd5())
                                    || resInfo.getResState() != 100
                                    || !resInfo.isResDataRightIgnorMd5()
                                    || !resInfo.getUrl().contains(resInfo.getFileMd5())) {
                                return false;
                            }
                        }
                    }
                    // Reached only when no entry failed; null entries do not count against
                    // readiness.
                    result = true;
                } catch (Exception e) {
                    // A failed cast or other error in the loop leaves result false.
                    e.printStackTrace();
                }
            } else {
                // An empty map means nothing needs downloading, so the paper counts as ready.
                result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Returns true only for an existing file whose computed MD5 string equals md5 exactly; empty
     * arguments, a missing file or an error while hashing all give false.
     */
    public static boolean isFileExsistAndMd5Equals(String filePath, String md5) {
        boolean isEqual = false;

        if (TextUtils.isEmpty(filePath) || TextUtils.isEmpty(md5)) {
            return isEqual;
        }
        try {
            File file = new File(filePath);
            if (file.exists()) {
                String fileMd5 = "";
                fileMd5 = MD5Utils.getFileMD5(file);
                if (!TextUtils.isEmpty(fileMd5) && fileMd5.equals(md5)) {
                    isEqual = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isEqual;
    }


    /**
     * Resets score and answers in place on the questions under each level-1 item's section. It
     * requires non-null children, sections, question lists and qst_detail objects, and questions
     * that are not general must also have a role sub-question list.
     */
    public static void removeAnswer(TestPaperDetail testPaperDetail) {
        List<QstDetailLevel1> children = testPaperDetail.getChildren();
        Iterator<QstDetailLevel1> iterator1 = children.iterator();
        while (iterator1.hasNext()) {
            QstDetailLevel1 level1 = iterator1.next();
            List<QstDetailLevel2> qst = level1.getSec_detail().getQst();
            Iterator<QstDetailLevel2> iterator2 = qst.iterator();
            while (iterator2.hasNext()) {
                QstDetailLevel2 level2 = iterator2.next();
                level2.setUserScore(0);
                level2.getQst_detail().setUserAnswer((List) null);
                // For questions that MyUtils.isGeneral rejects, the role sub-questions are reset
                // as well, including their recording results.
                if (!MyUtils.isGeneral(level2)) {
                    List<QstDetailLevel2> role1Qsts = level2.getQst_detail().getRole1Qst();
                    for (QstDetailLevel2 role1 : role1Qsts) {
                        role1.setUserScore(0);
                        role1.getQst_detail().setUserAnswer((List) null);
                        role1.getQst_detail().setRecordResult(null);
                    }
                }
            }
        }

    }

    /**
     * Builds the request parameters for revising wrong answers. paper_id is always present;
     * homework mode adds detail_type and homework_resource_id from HomeWorkHelper, and every mode
     * adds an origin code.
     */
    public static HashMap<String, Object> getReviseWrongQueryMap(TestPaperDetail testPaperDetail) {
        String paperId;
        HashMap<String, Object> map = new HashMap<>();
        if (GlobalSettings.isHomeWork) {
            paperId = String.valueOf(testPaperDetail.getId());
            map.put("detail_type", HomeWorkHelper.type);
            map.put("homework_resource_id", HomeWorkHelper.ebag_resId);
        } else {
            paperId = String.valueOf(testPaperDetail.getId());
        }
        map.put("paper_id", paperId);

        int origin = 0;
        // The flags are tested in this order and the first one set decides the origin; with none
        // set, origin stays 0.
        if (GlobalSettings.isSpecialSubject) {
            origin = 1;
        } else if (GlobalSettings.isPaper) {
            origin = 2;
        } else if (GlobalSettings.isSyncPaper) {
            origin = 4;
        } else if (GlobalSettings.isHomeWork) {
            // In homework mode only the listed HomeWorkHelper.type values map to an origin, and
            // any other type leaves 0.
            if (HomeWorkHelper.type == -19
                    || HomeWorkHelper.type == -18
                    || HomeWorkHelper.type == -229) {
                origin = 3;
            } else if (HomeWorkHelper.type == -224
                    || HomeWorkHelper.type == -223) {
                origin = 5;
            }
        }
		/*
		 1：同步辅导
		 2：标准卷
		 3：学习计划
		 4：云端同步
		 5：listen  （ 暂停学习、无作业）
		 */
        map.put("origin", origin);

        return map;
    }
}
