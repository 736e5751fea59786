/*
 * Carries a phrase source string and its list of WordPhraseContent items across Android Parcels,
 * and UnitWordSpeakRecord nests a list of these in its own Parcel. writeToParcel and the Parcel
 * constructor must keep source first and content second.
 */
package com.dralatro.general.room.bookspeak;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * <p>「常用短语」</p>
 *
 */
public class WordPhrase implements Parcelable {
    /**
     * 短语来源
     */
    public String source;
    /**
     * 短语内容
     */
    public List<WordPhraseContent> content;

    /**
     * The only constructor reads from a Parcel, so new instances come through CREATOR or from code
     * in this package. A null content list is written as -1 and comes back as null.
     */
    protected WordPhrase(Parcel in) {
        source = in.readString();
        content = in.createTypedArrayList(WordPhraseContent.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(source);
        dest.writeTypedList(content);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<WordPhrase> CREATOR = new Creator<WordPhrase>() {
        @Override
        public WordPhrase createFromParcel(Parcel in) {
            return new WordPhrase(in);
        }

        @Override
        public WordPhrase[] newArray(int size) {
            return new WordPhrase[size];
        }
    };

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public List<WordPhraseContent> getContent() {
        return content;
    }

    public void setContent(List<WordPhraseContent> content) {
        this.content = content;
    }
}
