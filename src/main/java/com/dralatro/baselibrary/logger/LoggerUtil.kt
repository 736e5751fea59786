/*
 * Sets up the shared Logger: its Android adapter hands formatted output to a log strategy whose
 * handler runs on a new background HandlerThread and is given a folder path named for the current
 * day. Setup then deletes day folders older than three days. initLogger must run before
 * logSavePath is read, and each call adds one more adapter.
 */
package com.dralatro.baselibrary.logger

import android.os.HandlerThread
import com.orhanobut.logger.AndroidLogAdapter
import com.orhanobut.logger.Logger
import com.orhanobut.logger.PrettyFormatStrategy
import com.dralatro.baselibrary.utils.FileUtil
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object LoggerUtil {

    lateinit var logSavePath: String

    @JvmStatic
    fun initLogger(tag: String, logSavePath: String) {
        try {
            this.logSavePath = logSavePath
            val date = Date(System.currentTimeMillis())
            // The day folder uses the same yyyy_MM_dd pattern that deleteOldFolders parses back,
            // so the two must stay in step.
            val extraPath = SimpleDateFormat("yyyy_MM_dd", Locale.getDefault()).format(date)
            val path = logSavePath + File.separator + extraPath

            val handlerThread = HandlerThread("AndroidFileLogger.$path")
            handlerThread.start()
            val handler = LogWriteHandler(handlerThread.looper, path)

            val logStrategy = MyLogStrategy(handler)

            val formatStrategy = PrettyFormatStrategy.newBuilder()
                .showThreadInfo(false)
                .methodCount(1)
                .methodOffset(5)
                .logStrategy(logStrategy)
                .tag(tag)
                .build()

            Logger.addLogAdapter(AndroidLogAdapter(formatStrategy))

            deleteOldFolders(File(logSavePath), 3)
        } catch (e: Exception){
            e.printStackTrace()
        }
    }

    private fun deleteOldFolders(rootFolder: File, daysBack: Int) {
        // The cutoff is in milliseconds: with daysBack 3 it is now minus 259,200,000. A folder
        // name parses to midnight of its day, so the folder is removed once that midnight is older
        // than the cutoff.
        val treeDate = System.currentTimeMillis() - daysBack * 24 * 60 * 60 * 1000L
        val dateFormat = SimpleDateFormat("yyyy_MM_dd", Locale.getDefault())

        if(rootFolder.isDirectory){
            rootFolder.list()?.forEach {
                try {
                    // A name that does not parse throws and is caught here, so the other entries
                    // are still checked.
                    val date = dateFormat.parse(it)
                    if(date != null && date.time < treeDate){
                        FileUtil.deleteDirectory(File(rootFolder, it))
                    }
                } catch (e: Exception){
                    e.printStackTrace()
                }
            }
        }
    }

}
