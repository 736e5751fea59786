/*
 * Gson model of a novice-list filter group, with plain getters and setters and no state of its
 * own. Unlike VideoLabelBean, its options have no selection flag, so the page must track its
 * choice elsewhere.
 */
package com.dralatro.spokentreasure.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A filter group of the novice video list (v1/android/oral/video/novice labels): type 1 is the
 * video type, any other the difficulty; category holds its options.
 */
public class VideoLabelNoviceBean {

    /**
     * A missing F_type leaves 0, which falls under the "any other" branch, that is difficulty.
     */
    @SerializedName("F_type")
    private int type;

    @SerializedName("F_category")
    private List<CategoryBean> category;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Null when F_category is absent; no empty list is substituted.
     */
    public List<CategoryBean> getCategory() {
        return category;
    }

    public void setCategory(List<CategoryBean> category) {
        this.category = category;
    }

    /**
     * One option of the group, identified by categoryId and shown by categoryName.
     */
    public static class CategoryBean {

        @SerializedName("F_category_id")
        private int categoryId;

        @SerializedName("F_category_name")
        private String categoryName;

        public int getCategoryId() {
            return categoryId;
        }

        public void setCategoryId(int categoryId) {
            this.categoryId = categoryId;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }
    }
}
