/*
 * Helper functions for files on Android: they check URL paths for image extensions, copy a file or
 * content Uri into a target file, delete trees, adjust slashes at path ends and measure free space
 * on the data partition. The space readers are layered, each one dividing the previous result by
 * 1024. isAvailableSpaceEnough compares the whole-GB result with UnavailableStorageSpace.
 */
package com.dralatro.baselibrary.utils

import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.StatFs
import android.text.TextUtils
import com.orhanobut.logger.Logger
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.net.MalformedURLException
import java.net.URL
import java.util.Locale

/**
 * 文件操作工具类
 */
object FileUtil {

    // 不可用内存大小
    const val UnavailableStorageSpace = 2L

    // 建议可用内存大小
    const val RecommendedAvailableStorageSpace = 5L

    /**
     * These extensions are compared against the end of a lowercased URL path by isImage.
     */
    val imgTypes = listOf(".jpg", ".png", ".gif", ".bmp", ".jpeg", ".webp", ".ico", ".tiff", ".tif", ".jfif")

    @JvmStatic
    fun isImage(urlStr: String?): Boolean{
        try {
            // Only the URL path is checked, so a query such as ?v=1 after .jpg still matches. A
            // null or malformed string is caught and yields false.
            val path = URL(urlStr).path

            for (it in imgTypes) {
                // Lowercasing lets .JPG match .jpg.
                if(path.lowercase(Locale.getDefault()).endsWith(it)){
                    return true
                }
            }
        } catch (e: MalformedURLException) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * 拷贝文件
     * @param fromFile 源文件
     * @param toFile 目标文件
     */
    @JvmStatic
    fun copyFile(fromFile: File, toFile: File): Boolean{
        // A missing, non-file or unreadable source returns false before the target is touched.
        if (!fromFile.exists() || !fromFile.isFile || !fromFile.canRead()) {
            return false
        }
        val parentFile = toFile.parentFile
        if(parentFile != null && !parentFile.exists()){
            parentFile.mkdirs()
        }
        if(toFile.exists()){
            toFile.delete()
        }
        return try {
            val input = FileInputStream(fromFile)
            val output = FileOutputStream(toFile)
            val bytes = ByteArray(1024)
            var count = input.read(bytes)
            // read returns -1 at end of stream, which ends the loop.
            while(count > 0){
                output.write(bytes, 0, count)
                count = input.read(bytes)
            }
            input.close()
            output.close()
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * 拷贝文件
     * @param context Context
     * @param fromUri 源文件uri
     * @param toFile 目标文件
     */
    @JvmStatic
    fun copyFile(context: Context, fromUri: Uri, toFile: File): Boolean{
        Logger.i("copyFile: 准备拷贝uri文件到指定目录，uri=$fromUri，目标目录=$toFile")

        val contentResolver= context.contentResolver

        var input: InputStream? = null
        var output: FileOutputStream? = null
        return try {
            val parentFile = toFile.parentFile
            if(parentFile != null && !parentFile.exists()){
                parentFile.mkdirs()
            }
            if(toFile.exists()){
                toFile.delete()
            }
            input = contentResolver.openInputStream(fromUri)
            output = FileOutputStream(toFile)
            val bytes = ByteArray(1024)
            // openInputStream can return null; the !! then throws, and the catch turns that into
            // false.
            var count = input!!.read(bytes)
            while(count > 0){
                output.write(bytes, 0, count)
                count = input.read(bytes)
            }
            output.flush()
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        } finally {
            try {
                input?.close()
                output?.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 删除文件或目录
     */
    @JvmStatic
    fun deleteDirectory(dir: File?): Boolean {
        if(dir==null) return false
        // Children are deleted depth first. The first failure returns false at once, so entries
        // already deleted stay gone and the rest stay in place.
        if (dir.isDirectory) {
            for (file in dir.listFiles()!!) {
                if (!deleteDirectory(file)) {
                    return false
                }
            }
        }
        return dir.delete()
    }


    /**
     * 完成文件或目录路径以"/"结尾
     * */
    @JvmStatic
    fun endWithFileSeparator(path: String): String{
        if(TextUtils.isEmpty(path)){
            return path
        }
        // "a" becomes "a/"; empty input comes back unchanged.
        return if(path.endsWith("/")) path else "$path/"
    }


    /**
     * 去除文件或目录路径结尾的"/"
     * */
    @JvmStatic
    fun endWithOutFileSeparator(path: String): String{
        if(TextUtils.isEmpty(path)){
            return path
        }
        return if(path.endsWith("/")){
            // A lone "/" becomes empty. Only one trailing slash is removed, so "a//" gives "a/".
            if(path.length < 2) "" else path.substring(0, path.length - 1)
        } else path
    }

    /**
     * 完成文件或目录路径以"/"开始
     * */
    @JvmStatic
    fun startWithFileSeparator(path: String): String{
        if(TextUtils.isEmpty(path)){
            return path
        }
        return if(path.startsWith("/")) path else "/$path"
    }


    /**
     * 获取data分区可用空间字节数
     */
    @JvmStatic
    fun getAvailableSpaceInBytes(): Long{
        val fs = StatFs(Environment.getDataDirectory().path)
        val availableBlocks: Long
        val blockSize: Long
        // The long getters exist from API 18; older releases fall back to the int ones.
        if (Build.VERSION.SDK_INT >= 18) {
            availableBlocks = fs.availableBlocksLong
            blockSize = fs.blockSizeLong
        } else {
            availableBlocks = fs.availableBlocks.toLong()
            blockSize = fs.blockSize.toLong()
        }
        // For example, 1,000,000 free blocks of 4096 bytes give 4,096,000,000 bytes.
        return availableBlocks*blockSize
    }

    /**
     * 获取data分区可用空间KB
     */
    @JvmStatic
    fun getAvailableSpaceInKB(): Long{
        return getAvailableSpaceInBytes() / 1024
    }

    /**
     * 获取data分区可用空间MB
     */
    @JvmStatic
    fun getAvailableSpaceInMB(): Long{
        return getAvailableSpaceInKB() / 1024
    }

    /**
     * 获取data分区可用空间GB
     */
    @JvmStatic
    fun getAvailableSpaceInGB(): Long{
        return getAvailableSpaceInMB() / 1024
    }

    /**
     * 判断可用空间是否大于阈值
     * @return true 可用空间大于阈值，false 可用空间小于阈值
     */
    fun isAvailableSpaceEnough(): Boolean{
        // Each division truncates, so 2.9 GB free reads as 2 and fails this check; at least 3
        // whole GB are needed.
        return getAvailableSpaceInGB() > UnavailableStorageSpace
    }

}
