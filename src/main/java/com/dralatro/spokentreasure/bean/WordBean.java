/*
 * Holds one word entry that Gson fills from a JSON object, mapping each F_-prefixed key onto a
 * field through @SerializedName. Most content arrives as lists of string lists, kept as raw nested
 * arrays with no typed structure. Three nested classes model the conjugate, form and
 * discrimination objects. There is no logic beyond getters and setters, and keys missing from the
 * JSON leave the matching field null.
 */
package com.dralatro.spokentreasure.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Field names keep an F prefix and capital letters, so the accessors read getFSource and so on.
 * Gson matches on the annotation, so renaming a field does not change which JSON key it reads.
 */
public class WordBean {
    @SerializedName("F_source")
    private String FSource;
    @SerializedName("F_query")
    private String FQuery;
    @SerializedName("F_name")
    private String FName;
    @SerializedName("F_conjugate")
    private FConjugateBean FConjugate;
    @SerializedName("F_form")
    private FFormBean FForm;
    @SerializedName("F_translate")
    private List<String> FTranslate;
    /**
     * These List<List<String>> fields take arrays of string arrays, and nothing here defines what
     * each position in an inner array means. Gson throws JsonSyntaxException when an inner element
     * is an object or array where a string is expected.
     */
    @SerializedName("F_phrase")
    private List<List<String>> FPhrase;
    @SerializedName("F_synonym")
    private List<List<String>> FSynonym;
    @SerializedName("F_discrimination")
    private List<FDiscriminationBean> FDiscrimination;
    @SerializedName("F_sentence")
    private List<List<String>> FSentence;
    @SerializedName("F_inflexion")
    private List<List<String>> FInflexion;

    public String getFSource() {
        return FSource;
    }

    public void setFSource(String FSource) {
        this.FSource = FSource;
    }

    public String getFQuery() {
        return FQuery;
    }

    public void setFQuery(String FQuery) {
        this.FQuery = FQuery;
    }

    public String getFName() {
        return FName;
    }

    public void setFName(String FName) {
        this.FName = FName;
    }

    public FConjugateBean getFConjugate() {
        return FConjugate;
    }

    public void setFConjugate(FConjugateBean FConjugate) {
        this.FConjugate = FConjugate;
    }

    public FFormBean getFForm() {
        return FForm;
    }

    public void setFForm(FFormBean FForm) {
        this.FForm = FForm;
    }

    public List<String> getFTranslate() {
        return FTranslate;
    }

    public void setFTranslate(List<String> FTranslate) {
        this.FTranslate = FTranslate;
    }

    public List<List<String>> getFPhrase() {
        return FPhrase;
    }

    public void setFPhrase(List<List<String>> FPhrase) {
        this.FPhrase = FPhrase;
    }

    public List<List<String>> getFSynonym() {
        return FSynonym;
    }

    public void setFSynonym(List<List<String>> FSynonym) {
        this.FSynonym = FSynonym;
    }

    public List<FDiscriminationBean> getFDiscrimination() {
        return FDiscrimination;
    }

    public void setFDiscrimination(List<FDiscriminationBean> FDiscrimination) {
        this.FDiscrimination = FDiscrimination;
    }

    public List<List<String>> getFSentence() {
        return FSentence;
    }

    public void setFSentence(List<List<String>> FSentence) {
        this.FSentence = FSentence;
    }

    public List<List<String>> getFInflexion() {
        return FInflexion;
    }

    public void setFInflexion(List<List<String>> FInflexion) {
        this.FInflexion = FInflexion;
    }

    public static class FConjugateBean {
        @SerializedName("adj.")
        private List<List<String>> adjectives;
        @SerializedName("adv.")
        private List<List<String>> adverbs;
        @SerializedName("n.")
        private List<List<String>> nouns;
        /**
         * The field is worldRoot and the key is world_root, both spelled as they stand; the
         * accessors follow the field name.
         */
        @SerializedName("world_root")
        private List<List<String>> worldRoot;

        public List<List<String>> getWorldRoot() {
            return worldRoot;
        }

        public void setWorldRoot(List<List<String>> worldRoot) {
            this.worldRoot = worldRoot;
        }

        public List<List<String>> getAdverbs() {
            return adverbs;
        }

        public void setAdverbs(List<List<String>> adverbs) {
            this.adverbs = adverbs;
        }

        public List<List<String>> getAdjectives() {
            return adjectives;
        }

        public void setAdjectives(List<List<String>> adjectives) {
            this.adjectives = adjectives;
        }

        public List<List<String>> getNouns() {
            return nouns;
        }

        public void setNouns(List<List<String>> nouns) {
            this.nouns = nouns;
        }
    }

    /**
     * Holds three string values from the F_form object; each stays null when its key is absent.
     */
    public static class FFormBean {
        @SerializedName("name")
        private String name;
        @SerializedName("pl")
        private String pl;
        @SerializedName("proto")
        private String proto;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPl() {
            return pl;
        }

        public void setPl(String pl) {
            this.pl = pl;
        }

        public String getProto() {
            return proto;
        }

        public void setProto(String proto) {
            this.proto = proto;
        }
    }

    public static class FDiscriminationBean {
        @SerializedName("title")
        private List<String> title;
        /**
         * Declared as List<?>, so Gson picks element types from the JSON itself. Strings stay
         * String, numbers become Double, booleans become Boolean, objects become maps and arrays
         * become lists. Check each element's type before casting.
         */
        @SerializedName("describe")
        private List<?> describe;
        @SerializedName("explain")
        private List<List<String>> explain;

        public List<String> getTitle() {
            return title;
        }

        public void setTitle(List<String> title) {
            this.title = title;
        }

        public List<?> getDescribe() {
            return describe;
        }

        public void setDescribe(List<?> describe) {
            this.describe = describe;
        }

        public List<List<String>> getExplain() {
            return explain;
        }

        public void setExplain(List<List<String>> explain) {
            this.explain = explain;
        }
    }
}
