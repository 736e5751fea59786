/*
 * Converts book, unit and sentence data from several network and database shapes into the compact
 * BookDetailCompat, UnitCompat and SentenceCompat beans, and fills a LocalUnitPhase from a DSE
 * segment. All methods are static and share no state. The BookDetails and ReadingBookDetail
 * overloads convert each unit by calling the matching transformUnit overload, while the DSE book
 * supplies its units already converted. Unit conversion copies the nested hierarchy by hand: two
 * levels for BookUnitInfo and three for ReadingUnit and DseUnitInfo. Deeper levels are not copied.
 */
package com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans;

import com.dralatro.general.bean.speakpractice.SentenceCompat;
import com.dralatro.general.helper.AppSharedPreferencesHelper;
import com.dralatro.general.room.bookspeak.LocalUnitPhase;
import com.dralatro.general.room.bookspeak.LocalUnitSentence;
import com.dralatro.general.room.bookspeak.LocalUnitSentence2;
import com.dralatro.homework.retrofit.bean.coursewaredata.Sentence;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.BookData.BookDetails;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.BookData.BookUnitInfo;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.PageData.PageCell;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.dse.DseBookDetail;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.dse.DseUnitInfo;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.dse.DseUnitSegmentChildrenData;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.dse.DseUnitSegmentData;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.other.BookDetailCompat;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.other.PageCompat;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.other.UnitCompat;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.reading.ReadingBookDetail;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.reading.ReadingUnit;
import com.dralatro.user.UserInfoHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class DataConvertHelper {

    /**
     * 之前的数据类型转换，将从网络获取的数据转换到数据库对应的数据
     *
     * @param bookDetails 书籍信息
     */
    public static BookDetailCompat transformBookDetail(BookDetails bookDetails) {
        // initPage runs on the incoming book before any field is read. A null book throws a
        // NullPointerException here.
        bookDetails.initPage();

        BookDetailCompat bookDetailCompat = new BookDetailCompat();
        bookDetailCompat.id = bookDetails.getId();
        bookDetailCompat.barCode = bookDetails.getBarCode();
        bookDetailCompat.category = bookDetails.getCategory();
        bookDetailCompat.cover = bookDetails.getCover();
        bookDetailCompat.grade = bookDetails.getGrade();
        // Stage and semester are not taken from the book. They come from the values stored in
        // shared preferences when the conversion runs, so converting the same book after the
        // stored selection changes gives different stage and semester values.
        bookDetailCompat.stage = AppSharedPreferencesHelper.getInt("speak_select_stage");
        bookDetailCompat.semester = AppSharedPreferencesHelper.getInt("speak_select_book_term");
        bookDetailCompat.module = bookDetails.getModule();
        bookDetailCompat.edition = bookDetails.getEdition();
        bookDetailCompat.editionTimes = bookDetails.getEditionTimes();
        bookDetailCompat.name = bookDetails.getName();
        bookDetailCompat.pressName = bookDetails.getPressName();
        bookDetailCompat.printingTimes = bookDetails.getPrintingTimes();
        bookDetailCompat.status = bookDetails.getStatus();
        bookDetailCompat.updateTime = bookDetails.getUpdateTime();
        bookDetailCompat.version = bookDetails.getVersion();
        bookDetailCompat.units = new ArrayList<>();

        // The units list is always created, so a book with null or empty children yields an empty
        // list, never null. Units keep the source order.
        if (bookDetails.getChildren() != null && bookDetails.getChildren().size() > 0) {
            for (BookUnitInfo unitInfo : bookDetails.getChildren()) {
                bookDetailCompat.units.add(DataConvertHelper.transformUnit(unitInfo));
            }
        }
        return bookDetailCompat;
    }

    /**
     * reading书籍转为精简版的书籍详情
     */
    public static BookDetailCompat transformBookDetail(ReadingBookDetail bookDetail) {
        // Unlike the BookDetails overload, grade, stage and semester are read from fields on the
        // reading book itself, and shared preferences are not consulted.
        BookDetailCompat bookDetailCompat = new BookDetailCompat();
        bookDetailCompat.id = bookDetail.getId();
        bookDetailCompat.barCode = bookDetail.getBarCode();
        bookDetailCompat.category = bookDetail.getCategory();
        bookDetailCompat.cover = bookDetail.getCover();
        bookDetailCompat.module = bookDetail.getModule();
        bookDetailCompat.edition = bookDetail.getEdition();
        bookDetailCompat.editionTimes = bookDetail.getEditionTimes();
        bookDetailCompat.name = bookDetail.getName();
        bookDetailCompat.pressName = bookDetail.getPressName();
        bookDetailCompat.printingTimes = bookDetail.getPrintingTimes();
        bookDetailCompat.status = bookDetail.getStatus();
        bookDetailCompat.updateTime = bookDetail.getUpdateTime();
        bookDetailCompat.version = bookDetail.getVersion();
        bookDetailCompat.units = new ArrayList<>();
        bookDetailCompat.grade = bookDetail.grade;
        bookDetailCompat.stage = bookDetail.stage;
        bookDetailCompat.semester = bookDetail.semester;

        // The non-empty check is made on getChildren(), but the units themselves are taken from
        // the latest tutor's children, converted one by one in order.
        if (bookDetail.getChildren() != null && bookDetail.getChildren().size() > 0) {
            for (ReadingUnit unitInfo : bookDetail.getLatestTutor().children) {
                bookDetailCompat.units.add(DataConvertHelper.transformUnit(unitInfo));
            }
        }
        return bookDetailCompat;
    }

    /**
     * Copies only id, cover, edition, name, grade, stage, semester and type, and sets data_version
     * to 1, which the other two overloads never set. The numeric id becomes a String via
     * String.valueOf.
     */
    public static BookDetailCompat transformBookDetail(DseBookDetail book) {
        BookDetailCompat bookDetailCompat = new BookDetailCompat();
        bookDetailCompat.id = String.valueOf(book.getId());
        bookDetailCompat.cover = book.getCover();
        bookDetailCompat.edition = book.getEdition();
        bookDetailCompat.name = book.getName();
        // Units come already converted from the DSE book, so transformUnit(DseUnitInfo) is not
        // called from here.
        bookDetailCompat.units = book.getExexCompatUnits();
        bookDetailCompat.data_version = 1;
        bookDetailCompat.grade = book.grade;
        bookDetailCompat.stage = book.stage;
        bookDetailCompat.semester = book.semester;
        bookDetailCompat.type = book.type;
        return bookDetailCompat;
    }

    /**
     * 之前的数据类型转换，将从网络获取的数据转换到数据库对应的数据
     *
     * @param bookUnit 章节信息
     */
    public static UnitCompat transformUnit(BookUnitInfo bookUnit) {
        // Builds the unit and its direct children. The second-level units get their pages copied,
        // but their own children are not converted and their children field is left as UnitCompat
        // initializes it.
        UnitCompat unitCompat = new UnitCompat();
        unitCompat.type = bookUnit.getType();
        unitCompat.id = bookUnit.getId();
        unitCompat.name = bookUnit.getName();
        unitCompat.videos = bookUnit.getVideo2();
        unitCompat.words = bookUnit.getWord();
        // synId is set to the unit's own id, so for this source the two fields always match.
        unitCompat.synId = bookUnit.getId();
        // Both lists are always created at the top level, so a unit with no pages or children
        // still has empty lists, never null.
        unitCompat.pages = new ArrayList<>();
        unitCompat.children = new ArrayList<>();
        if (bookUnit.getPages() != null && bookUnit.getPages().size() > 0) {
            for (PageCell pageCell : bookUnit.getPages()) {
                PageCompat pageCompat = new PageCompat();
                pageCompat.id = pageCell.getId();
                pageCompat.pagenum = pageCell.getPagenum();
                pageCompat.sid = pageCell.getSid();
                pageCompat.type = pageCell.getType();
                unitCompat.pages.add(pageCompat);
            }
        }

        if (bookUnit.getChildren() != null && bookUnit.getChildren().size() > 0) {
            for (BookUnitInfo bookUnitInfo : bookUnit.getChildren()) {
                UnitCompat unitCompat1 = new UnitCompat();
                unitCompat1.type = bookUnitInfo.getType();
                unitCompat1.id = bookUnitInfo.getId();
                unitCompat1.name = bookUnitInfo.getName();
                unitCompat1.videos = bookUnitInfo.getVideo2();
                unitCompat1.words = bookUnitInfo.getWord();
                unitCompat1.synId = bookUnitInfo.getId();
                unitCompat1.pages = new ArrayList<>();
                if (bookUnitInfo.getPages() != null && bookUnitInfo.getPages().size() > 0) {
                    for (PageCell pageCell : bookUnitInfo.getPages()) {
                        PageCompat pageCompat = new PageCompat();
                        pageCompat.id = pageCell.getId();
                        pageCompat.pagenum = pageCell.getPagenum();
                        pageCompat.sid = pageCell.getSid();
                        pageCompat.type = pageCell.getType();
                        unitCompat1.pages.add(pageCompat);
                    }
                }
                unitCompat.children.add(unitCompat1);
            }
        }
        return unitCompat;
    }

    /**
     * reading数据转为精简版的bean
     */
    public static UnitCompat transformUnit(ReadingUnit bookUnit) {
        // Unlike the BookUnitInfo overload, pages are never filled, and children lists are created
        // only when the source has children. Otherwise the children field keeps whatever
        // UnitCompat sets by default.
        UnitCompat unitCompat = new UnitCompat();
        unitCompat.type = bookUnit.getType();
        // Math.toIntExact throws ArithmeticException when the long id falls outside the int range,
        // so an id above 2147483647 stops the whole conversion instead of being silently
        // truncated.
        unitCompat.id = Math.toIntExact(bookUnit.getId());
        unitCompat.name = bookUnit.getName();
        unitCompat.videos = bookUnit.getVideo2();
        unitCompat.words = bookUnit.getWord();
        unitCompat.synId = bookUnit.getSynId();

        // Copies up to three levels (unit, child, grandchild). A grandchild's own children are
        // dropped.
        if (bookUnit.children != null && bookUnit.children.size() > 0) {
            unitCompat.children = new ArrayList<>();
            for (ReadingUnit bookUnitInfo : bookUnit.children) {
                UnitCompat unitCompat1 = new UnitCompat();
                unitCompat1.type = bookUnitInfo.getType();
                unitCompat1.id = Math.toIntExact(bookUnitInfo.getId());
                unitCompat1.name = bookUnitInfo.getName();
                unitCompat1.videos = bookUnitInfo.getVideo2();
                unitCompat1.words = bookUnitInfo.getWord();
                unitCompat1.synId = bookUnitInfo.getSynId();
                if (bookUnitInfo.children != null && bookUnitInfo.children.size() > 0) {
                    unitCompat1.children = new ArrayList<>();
                    for (ReadingUnit unit : bookUnitInfo.children) {
                        UnitCompat unitCompat2 = new UnitCompat();
                        unitCompat2.type = unit.getType();
                        unitCompat2.id = Math.toIntExact(unit.getId());
                        unitCompat2.name = unit.getName();
                        unitCompat2.videos = unit.getVideo2();
                        unitCompat2.words = unit.getWord();
                        unitCompat2.synId = unit.getSynId();
                        unitCompat1.children.add(unitCompat2);
                    }
                }
                unitCompat.children.add(unitCompat1);
            }
        }
        return unitCompat;
    }

    /**
     * dse数据转为精简版的bean
     */
    public static UnitCompat transformUnit(DseUnitInfo bookUnit) {
        // Only id and name are copied at each of the three levels. Type, videos, words, synId and
        // pages are left unset for DSE units.
        UnitCompat unitCompat = new UnitCompat();
        unitCompat.id = Math.toIntExact(bookUnit.getId());
        unitCompat.name = bookUnit.getName();

        if (bookUnit.children != null && bookUnit.children.size() > 0) {
            unitCompat.children = new ArrayList<>();
            for (DseUnitInfo bookUnitInfo : bookUnit.children) {
                UnitCompat unitCompat1 = new UnitCompat();
                unitCompat1.id = bookUnitInfo.getId();
                unitCompat1.name = bookUnitInfo.getName();

                if (bookUnitInfo.children != null && bookUnitInfo.children.size() > 0) {
                    unitCompat1.children = new ArrayList<>();
                    for (DseUnitInfo unit : bookUnitInfo.children) {
                        UnitCompat unitCompat2 = new UnitCompat();
                        unitCompat2.id = Math.toIntExact(unit.getId());
                        unitCompat2.name = unit.getName();
                        unitCompat1.children.add(unitCompat2);
                    }
                }
                unitCompat.children.add(unitCompat1);
            }
        }
        return unitCompat;
    }

    /**
     * Wraps each database sentence in a SentenceCompat, keeping list order. An empty list gives an
     * empty result, and a null list throws a NullPointerException.
     */
    public static List<SentenceCompat> transformSentences(List<LocalUnitSentence> sentences) {
        List<SentenceCompat> sentenceCompats = new ArrayList<>();
        for (LocalUnitSentence s : sentences) {
            sentenceCompats.add(new SentenceCompat(s));
        }
        return sentenceCompats;
    }

    /**
     * Does the same as transformSentences, but for LocalUnitSentence2 rows.
     */
    public static List<SentenceCompat> transformSentences2(List<LocalUnitSentence2> sentences) {
        List<SentenceCompat> sentenceCompats = new ArrayList<>();
        for (LocalUnitSentence2 s : sentences) {
            sentenceCompats.add(new SentenceCompat(s));
        }
        return sentenceCompats;
    }

    /**
     * 解析dse中分段内容数据
     *
     * @param bookId  书籍id
     * @param unitId  章节id
     * @param data    网络数据
     * @param content 解析数据存放bean
     */
    public static void parseDseSegmentData(String bookId, String unitId, DseUnitSegmentData data, LocalUnitPhase content) {
        // Fills the caller's phase in place. Scalar fields are overwritten, while the title,
        // sentences and sentences2 lists are appended to, so those lists must already be non-null.
        content.id = String.valueOf(data.id);
        content.book_id = bookId;
        content.unit_id = unitId;
        content.type = data.type;

        /*
         * 段落标题
         */
        LocalUnitSentence title = new LocalUnitSentence();
        // The segment title becomes a single sentence entry holding only the English text, added
        // to the phase's title list.
        title.eng_text = data.title;
        content.title.add(title);

        /*
         * 根据ids获取句子列表
         */
        if (data.children != null && !data.children.isEmpty() && data.children_data != null) {
            // Reorders children_data in place to follow the id order given in data.children. For
            // example, children [7, 3] with children_data ids 3, 7 becomes 7, 3. An id absent from
            // children gets index -1 and moves to the front. Collections.sort is stable, so
            // several absent ids keep their relative order.
            Collections.sort(data.children_data, Comparator.comparingInt(childData -> data.children.indexOf(childData.id)));
        }
        /*
         * 获取句子列表内容
         */
        List<DseUnitSegmentChildrenData> sentences = data.children_data;
        if (sentences != null && !sentences.isEmpty()) {
            for (int i = 0; i < data.children_data.size(); i++) {
                DseUnitSegmentChildrenData sentenceEssay = data.children_data.get(i);
                /*
                 * 处理句子
                 */
                if (sentenceEssay.sentence_data != null && !sentenceEssay.sentence_data.isEmpty()) {
                    // Children whose sentence_data is null or empty are skipped. For the rest, one
                    // entry is added to sentences and every entry from toLocalSentence2 is added
                    // to sentences2. content.essay_id is read here but not set by this method, so
                    // the caller's value is used.
                    content.sentences.add(sentenceEssay.toLocalSentence(bookId, unitId, content.essay_id));
                    content.sentences2.addAll(sentenceEssay.toLocalSentence2(bookId, unitId, content.essay_id));
                }
            }
        }
    }

    /**
     * 将传入的data转换为SentenceCompat
     *
     * @param sents Sentences数据集
     * @return 转换为SentenceCompat数据结构
     */
    public static SentenceCompat convertSentence(List<Sentence> sents) {
        // Merges several coursewaredata sentences into one SentenceCompat, stamped with the
        // current user's id from UserInfoHelper.
        SentenceCompat sentenceCompat = new SentenceCompat();
        sentenceCompat.user_id = UserInfoHelper.getInstance().getUserId();
        StringBuilder engText = new StringBuilder();
        StringBuilder chnText = new StringBuilder();
        sentenceCompat.eng_sound_url = new ArrayList<>();
        // Text is concatenated with no separator, so "Hi." and "Bye." give eng_text "Hi.Bye.".
        // Each sentence adds exactly one audio URL, so eng_sound_url keeps the same count and
        // order as the input.
        for (Sentence sent : sents) {
            engText.append(sent.text);
            chnText.append(sent.commentText);
            sentenceCompat.eng_sound_url.add(sent.audioUrl);
        }
        // An empty input list gives empty English and Chinese text and an empty URL list.
        sentenceCompat.eng_text = engText.toString();
        sentenceCompat.chn_text = chnText.toString();
        return sentenceCompat;
    }
}
