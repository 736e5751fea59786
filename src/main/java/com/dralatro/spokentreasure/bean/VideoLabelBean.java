/*
 * Gson model of one filter category and its options, whose entries also carry the page's selection
 * state. Because selected is transient, Gson neither reads nor writes it. Every freshly parsed
 * option therefore starts unselected, and serialising a category drops the choice.
 */
package com.dralatro.spokentreasure.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A filter category of the dubbing video list (v1/android/oral/video/label) with its options.
 */
public class VideoLabelBean {

    @SerializedName("F_category_id")
    private int categoryId;

    @SerializedName("F_category_name")
    private String categoryName;

    @SerializedName("F_types")
    private List<TypesBean> types;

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

    /**
     * Null when the response has no F_types; unlike BookBean.getChildren, no empty list is
     * substituted, so callers must check.
     */
    public List<TypesBean> getTypes() {
        return types;
    }

    public void setTypes(List<TypesBean> types) {
        this.types = types;
    }

    /**
     * One option; typeId 0 stands for "all". selected is the page's own choice state.
     */
    public static class TypesBean {

        @SerializedName("F_type_id")
        private int typeId;

        @SerializedName("F_type_name")
        private String typeName;

        private transient boolean selected;

        public int getTypeId() {
            return typeId;
        }

        public void setTypeId(int typeId) {
            this.typeId = typeId;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public boolean isSelected() {
            return selected;
        }

        /**
         * Nothing here clears the other options, so keeping one choice per category is up to the
         * caller.
         */
        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
