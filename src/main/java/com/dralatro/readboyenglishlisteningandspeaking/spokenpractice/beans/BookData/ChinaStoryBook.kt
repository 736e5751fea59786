/*
 * Holds one book's catalog fields and converts them into a BookInfoCompat. Only the fields copied
 * in toBookInfoCompat reach the converted object, and a few of them are adjusted on the way: the
 * id becomes a string, only the first category is kept, and a null devStatus is replaced with a
 * default.
 */
package com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.BookData

import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.BookDevStatus
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.Edition
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.other.BookInfoCompat

class ChinaStoryBook {
    var copyright : Int = 0
    var category : List<Int>? = null
        /**
         * The setter is private, so callers can read the category list but cannot replace it.
         */
        private set
    //封面图片
    var cover : String = ""
    //所属版本
    var edition : Edition? = null
    //是否完结
    var finished : Int = 0
    //所属年级
    var grade : Int = 0
    //ID
    var id : Long = 0
    var level : Int = 0
    var name : String = ""
    //适合阶段
    var stage : Int = 0
    //学期
    var semester : Int = 0
    var subject : Int = 0

    var levelName : String? = null

    var series : Int = 0

    var seriesName : String? = null

    /**
     * This starts as BookDevStatus(0, 1), but the property is nullable and can be set to null
     * later.
     */
    var devStatus : BookDevStatus? = BookDevStatus( 0, 1 )

    class Children {
        var id : Long = 0
        var contentType : Int = 0
        var name : String = ""
    }

    fun toBookInfoCompat(): BookInfoCompat {
        return BookInfoCompat().apply {
            id = this@ChinaStoryBook.id.toString()
            stage = this@ChinaStoryBook.stage
            // Only the first category is kept. For example, [3, 5] gives 3, while null or an empty
            // list gives 0.
            category = this@ChinaStoryBook.category?.firstOrNull() ?: 0
            name = this@ChinaStoryBook.name
            cover = this@ChinaStoryBook.cover
            edition = this@ChinaStoryBook.edition
            semester = this@ChinaStoryBook.semester
            grade = this@ChinaStoryBook.grade
            subject = this@ChinaStoryBook.subject
            // A null status is replaced with a new BookDevStatus(0, 1), so the copy never receives
            // null here.
            devStatus = if ( this@ChinaStoryBook.devStatus != null ) {
                this@ChinaStoryBook.devStatus
            } else {
                BookDevStatus( 0, 1 )
            }
            type = 6
        }
    }
}
