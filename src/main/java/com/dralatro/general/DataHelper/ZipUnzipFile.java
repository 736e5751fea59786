/*
 * Extracts, inspects and creates zip archives on the device filesystem. Extraction either streams
 * entries through ZipInputStream or hands the whole archive to zip4j. The streaming path rejects
 * any entry whose canonical path leaves the target directory and builds parent folders through
 * getRealFileName. The one-argument overloads turn backslashes into slashes and work next to the
 * archive itself, so the directory they pass always ends with '/', which the two-argument forms
 * need when they join entry names by concatenation. Reader methods return one inner file as a
 * String or byte array, optionally passed through RC4.crypt, and ZipFolder with ZipFiles packs a
 * folder recursively. Most methods report through a ResultReturn whose mResult is set to 1 on
 * success.
 */
package com.dralatro.general.DataHelper;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.dralatro.general.BaseApplication;
import com.dralatro.rc4.RC4;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import net.lingala.zip4j.exception.ZipException;

public class ZipUnzipFile {

    private static final String TAG = "ZipUnzipFile";

    /**
     * Builds the path of realFileName relative to baseDir by walking up its parents, prepending
     * each name and a '/' until a parent equals baseDir or the parents run out. Example: baseDir
     * "/a" and file "/a/b/c.txt" give "c.txt", then "b/c.txt", then stop at "/a". If baseDir is
     * not an ancestor, the walk reaches the root, whose empty name adds a leading slash, as in
     * "/x/c.txt".
     */
    private static String getAbsFileName(String baseDir, File realFileName) {
        File real = realFileName;
        File base = new File(baseDir);
        String ret = real.getName();
        while (true) {
            real = real.getParentFile();
            if (real == null)
                break;
            if (real.equals(base))
                break;
            else {
                ret = real.getName() + "/" + ret;
            }
        }
        return ret;
    }

    /**
     * Throws IOException when entryName, resolved against baseDir, lands outside it. Both paths
     * are made canonical first, so "..", "." and symbolic links are resolved before they are
     * compared. The prefix gets a trailing separator so a sibling such as "/data/outside/f" does
     * not pass as inside "/data/out". The equals test still accepts an entry that resolves to the
     * directory itself. Example: base "/data/out" with entry "../x" resolves to "/data/x" and
     * throws.
     */
    private static void checkEntryInsideDir(String baseDir, String entryName) throws IOException {
        File base = new File(baseDir).getCanonicalFile();
        File target = new File(base, entryName).getCanonicalFile();
        String basePath = base.getPath();
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        if (!target.equals(base) && !target.getPath().startsWith(prefix)) {
            throw new IOException("Zip entry is outside of the target dir: " + entryName);
        }
    }

    /**
     * Collects every regular file below realFile, recursing into subdirectories and never adding a
     * directory itself. A null argument, an empty directory or a failed listFiles() (null array)
     * each give an empty list. The result is a raw List of File objects, depth first, in
     * listFiles() order.
     */
    private static List getSubFiles(File realFile) {
        List ret = new ArrayList();
        if (realFile == null) return ret;
        File[] tmp = realFile.listFiles();
        if (tmp == null || tmp.length <= 0) {
            return ret;
        } else {
            for (int i = 0; i < tmp.length; i++) {
                if (tmp[i].isFile()) {
                    ret.add(tmp[i]);
                }
                if (tmp[i].isDirectory()) {
                    ret.addAll(getSubFiles(tmp[i]));
                }
            }
            return ret;
        }
    }

    /**
     * Streams strZipFileName into strZipUpDir, which must end with a separator because directory
     * entries are created by plain concatenation. Each entry passes checkEntryInsideDir before
     * anything is written for it, so one outside entry aborts the run with false and leaves any
     * files already written in place. Returns true only when the entry stream is exhausted without
     * an exception.
     */
    public static boolean unZipFile(String strZipFileName, String strZipUpDir) {
        ZipInputStream inZip = null;
        try {
            File cacheFileDir = new File(strZipUpDir);
            try {
                // Missing parents are created too; a failure here is only printed, and extraction
                // still goes on.
                if (!cacheFileDir.exists()) {
                    cacheFileDir.mkdirs();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            long begin = System.currentTimeMillis();
            inZip = new ZipInputStream(new BufferedInputStream(new FileInputStream(strZipFileName)));
            ZipEntry zipEntry;
            OutputStream outputStream;
            byte[] buffer = new byte[8192];
            int i;
            while ((zipEntry = inZip.getNextEntry()) != null) {
                checkEntryInsideDir(strZipUpDir, zipEntry.getName());
                if (zipEntry.isDirectory()) {
                    //创建对应的文件夹
                    new File(strZipUpDir + zipEntry.getName()).mkdir();
                    continue;
                } else {
                    outputStream = new BufferedOutputStream(new FileOutputStream(getRealFileName(strZipUpDir, zipEntry.getName())));
                    // On ZipInputStream, read returns -1 at the end of the current entry, so this
                    // copies exactly one entry's data before getNextEntry moves on.
                    while ((i = inZip.read(buffer)) > 0) {
                        outputStream.write(buffer,0, i);
                    }
                    outputStream.flush();
                    // Each output stream is closed before the next entry, so during normal
                    // progress only one extracted file is open at a time.
                    outputStream.close();
                }
            }
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        } finally {
            // Runs on both the true and the false path; a failure while closing is only printed,
            // so it never changes the returned value.
            if (inZip != null) {
                try {
                    inZip.closeEntry();
                    inZip.close();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                inZip = null;
            }
        }
    }

    /**
     * Extracts into the archive's own folder. Backslashes become slashes first, so "C:\\d\\a.zip"
     * turns into "C:/d/a.zip" with target "C:/d/", which keeps the trailing slash the two-argument
     * form needs. A name without any slash returns false, and so does a null name, whose exception
     * is caught.
     */
    public static boolean unZipFile(String ZIP_FILENAME) {
        try {
            ZIP_FILENAME = ZIP_FILENAME.replace("\\", "/");
            if (ZIP_FILENAME.lastIndexOf('/') != -1) {
                return unZipFile(ZIP_FILENAME, ZIP_FILENAME.substring(0, ZIP_FILENAME.lastIndexOf('/') + 1));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    //获取压缩文件的真实长度
    public static long getZipTrueSize(String filePath) {
        // Adds up the uncompressed size of each entry listed in the ZipFile's central directory,
        // without inflating anything; entries of 10 and 25 bytes give 35. Returns -1 when the
        // archive cannot be opened or read. unzipZipFileThread uses the sum as its progress
        // denominator and as the byte count it must reach for success.
        ZipFile zf = null;
        try {
            zf = new ZipFile(filePath);
            long size = 0;
            Enumeration entries = zf.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = (ZipEntry) entries.nextElement();
                size += entry.getSize();
            }
            zf.close();
            return size;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (zf != null) {
                try {
                    zf.close();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
        return -1;
    }

    //zip4j解压压缩文件
    public static ResultReturn unzipZipFile(String ZIP_FILENAME) {
        // Same path split as unZipFile(String): extracts next to the archive, here with zip4j. A
        // name without a slash returns the new ResultReturn untouched.
        Log.e(TAG, "unzipZipFile: unzipZipFile");
        long begin = System.currentTimeMillis();
        ResultReturn result = new ResultReturn();
        try {
            ZIP_FILENAME = ZIP_FILENAME.replace("\\", "/");
            if (ZIP_FILENAME.lastIndexOf('/') != -1) {
                return unzipZipFile(ZIP_FILENAME, ZIP_FILENAME.substring(0, ZIP_FILENAME.lastIndexOf('/') + 1));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }

    /**
     * Hands the whole extraction to zip4j's extractAll and sets mResult to 1 only if that call
     * returns normally. A ZipException is printed and the result stays as constructed; strZipUpDir
     * is passed to zip4j as it is.
     */
    public static ResultReturn unzipZipFile(String strZipFileName, String strZipUpDir) {
        ResultReturn result = new ResultReturn();
        try {
            net.lingala.zip4j.ZipFile mZipFile = new net.lingala.zip4j.ZipFile(strZipFileName);
            mZipFile.extractAll(strZipUpDir);
            result.mResult = 1;
        } catch (ZipException ex) {
            ex.printStackTrace();
        }
        return result;
    }

    /**
     * Drains the current entry of zis into a byte array in 1 KB chunks. ZipInputStream reports -1
     * at the end of the entry, not of the archive, so the stream is left ready for getNextEntry.
     * An empty entry gives a zero-length array; an IOException gives null, which callers treat as
     * no match.
     */
    public static byte[] getByte(ZipInputStream zis) {
        int size = 0;
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            while (-1 != (size = zis.read(buffer, 0, 1024)) ) {
                baos.write(buffer, 0, size);
            }
            byte[] b = baos.toByteArray();
            baos.close();
            return b;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same path split as unZipFile(String), extracting next to the archive with progress
     * broadcasts; a name without a slash returns the new ResultReturn.
     */
    public static ResultReturn unzipZipFileThread(String ZIP_FILENAME) {
        Log.e(TAG, "unzipZipFileThread: ");
        long begin = System.currentTimeMillis();
        ResultReturn result = new ResultReturn();
        try {
            ZIP_FILENAME = ZIP_FILENAME.replace("\\", "/");
            if (ZIP_FILENAME.lastIndexOf('/') != -1) {
                return unzipZipFileThread(ZIP_FILENAME, ZIP_FILENAME.substring(0, ZIP_FILENAME.lastIndexOf('/') + 1));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }

    /**
     * Streaming extraction like unZipFile that also reports progress. totalSize comes from
     * getZipTrueSize, which opens the archive a second time, and count adds up the bytes written.
     * Success (mResult 1) needs the two to match exactly with totalSize above zero, so an archive
     * of only empty files, or one whose size could not be read, never succeeds even if every entry
     * was written. mReturn holds strZipUpDir plus the first directory entry's name, e.g.
     * "/sdcard/x/" + "pkg/" = "/sdcard/x/pkg/", and stays unset when the archive has no directory
     * entries.
     */
    public static ResultReturn unzipZipFileThread(String strZipFileName, String strZipUpDir) {
        // The broadcast timer starts at entry to the method, so the first update waits until 1.5 s
        // have passed since the call, including the time getZipTrueSize takes.
        long sendBeginTime = System.currentTimeMillis();
        ResultReturn returnValue = new ResultReturn<String>();
        ZipInputStream inZip = null;
        try {
            File cacheFileDir = new File(strZipUpDir);
            try {
                if (!cacheFileDir.exists()) {
                    cacheFileDir.mkdirs();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            inZip = new ZipInputStream(new BufferedInputStream(new FileInputStream(strZipFileName)));
            ZipEntry zipEntry;
            OutputStream outputStream;
            byte[] buffer = new byte[8192];
            int i = 0;
            int len;
            long totalSize = getZipTrueSize(strZipFileName);
            long count = 0;
            int progress;
            String topFolderName = null;
            while ((zipEntry = inZip.getNextEntry()) != null) {
                checkEntryInsideDir(strZipUpDir, zipEntry.getName());
                if (zipEntry.isDirectory()) {
                    // Only the first directory entry sets the reported folder; later ones, nested
                    // or not, are just created.
                    if (TextUtils.isEmpty(topFolderName)) {
                        topFolderName = zipEntry.getName();
                        returnValue.mReturn = strZipUpDir + topFolderName;
                    }
                    //创建对应的文件夹
                    new File(strZipUpDir + zipEntry.getName()).mkdir();
                    continue;
                } else {
                    // 每解压30个文件休眠一下
                    if (++i > 30) {
                        // i counts files since the last pause and is tested after incrementing, so
                        // the sleep comes before the 31st, 62nd, 93rd file and so on. An interrupt
                        // during the sleep lands in the generic catch, and the method returns
                        // without success.
                        Thread.sleep(30);
                        i = 0;
                    }
                    outputStream = new BufferedOutputStream(new FileOutputStream(getRealFileName(strZipUpDir, zipEntry.getName())));
                    while ((len = inZip.read(buffer)) > 0) {
                        outputStream.write(buffer,0, len);
                        count += len;
                        // 每隔1.5秒广播一次解压进度
                        if (Math.abs(System.currentTimeMillis() - sendBeginTime) > 1500) {
                            // Percentage of bytes written so far, computed in long arithmetic
                            // before narrowing: 3,000,000 of 12,000,000 bytes gives 25. A
                            // totalSize of 0 or -1 reports 0 instead of dividing by it.
                            progress = totalSize > 0 ? (int) (100 * count / totalSize) : 0;
                            // Resetting the timer limits broadcasts to one per 1.5 s. They fire
                            // only while file data is being written, so a run of directory entries
                            // sends none, and because of Math.abs a backward clock jump of more
                            // than 1.5 s also triggers one.
                            sendBeginTime = System.currentTimeMillis();
                            Intent intent = new Intent("android.intent.action.ELST_UNZIP_FTZ2_PROGRESS");
                            intent.putExtra("unzipFileName", strZipFileName);
                            intent.putExtra("unzipFileProgress", progress);
                            // Sent through the BaseApplication instance, with the archive path and
                            // the 0 to 100 value as extras.
                            BaseApplication.getInstance().sendBroadcast(intent);
                        }
                    }
                    outputStream.flush();
                    outputStream.close();
                }
            }
            // count equals totalSize only when the stream yielded exactly as many bytes as the
            // central directory lists. Anything else falls through with mReturn possibly set but
            // mResult not 1.
            if (count == totalSize && totalSize > 0) {
                returnValue.mResult = 1;
                Log.e(TAG, "unzipZipFileThread: 完成");
                return returnValue;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.e(TAG, "unzipZipFileThread: " + returnValue.mResult);
        } finally {
            if (inZip != null) {
                try {
                    inZip.closeEntry();
                    inZip.close();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                inZip = null;
            }
        }
        return returnValue;
    }

    /**
     * 从zip文件里面读取某个文件的字符串
     * @param strZipFileName 压缩包名称
     * @param zipFileName 内部文件名称
     * @return 如果获得了字符串，回传成功
     */
    public static ResultReturn readZipInnerFileString(String strZipFileName, String zipFileName, boolean rc4file) {
        // Streams entries in order and returns the first file entry whose name ends with
        // zipFileName. So "config.json" matches "pkg/config.json" but also "pkg/myconfig.json"; a
        // longer suffix such as "/config.json" narrows it. When rc4file is true the bytes go
        // through RC4.crypt, then they are decoded with the platform default charset. If getByte
        // or RC4.crypt yields null, the scan continues with later entries; with no match
        // returnValue stays as constructed.
        ResultReturn returnValue = new ResultReturn();
        ZipInputStream inZip = null;
        ZipEntry zipEntry;
        byte[] bytes = null;
        String topFolderName = null;
        try {
            inZip = new ZipInputStream(new BufferedInputStream(new FileInputStream(strZipFileName)));
            while ((zipEntry = inZip.getNextEntry()) != null) {
                if (zipEntry.isDirectory()) {
                    if (TextUtils.isEmpty(topFolderName)) {
                        topFolderName = zipEntry.getName();
                    }
                    continue;
                } else {
                    if (zipEntry.getName().endsWith(zipFileName)) {
                        bytes = getByte(inZip);
                        if (rc4file) {
                            bytes = RC4.crypt(bytes);
                        }
                        if (bytes != null) {
                            returnValue.mReturn = new String(bytes);
                            returnValue.mResult = 1;
                            // Returning here still runs the finally block, which closes the
                            // stream.
                            return returnValue;
                        }
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (inZip != null) {
                try {
                    inZip.closeEntry();
                    inZip.close();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                inZip = null;
            }
        }
        return returnValue;
    }

    /**
     * 从zip文件里面读取某个文件的字节数组
     * @param strZipFileName 压缩包名称
     * @param zipFileName 内部文件名称
     * @return 如果获得了字节数组，回传成功
     */
    public static ResultReturn readZipInnerFileByteArray(String strZipFileName, String zipFileName, boolean rc4file) {
        // Byte-array counterpart of readZipInnerFileString, with the same suffix match,
        // first-match return and optional RC4.crypt. mReturn receives the array itself, with no
        // charset decoding.
        ResultReturn returnValue = new ResultReturn();
        ZipInputStream inZip = null;
        ZipEntry zipEntry;
        String topFolderName = null;
        byte[] bytes = null;
        try {
            inZip = new ZipInputStream(new BufferedInputStream(new FileInputStream(strZipFileName)));
            while ((zipEntry = inZip.getNextEntry()) != null) {
                if (zipEntry.isDirectory()) {
                    if (TextUtils.isEmpty(topFolderName)) {
                        topFolderName = zipEntry.getName();
                    }
                    continue;
                } else {
                    if (zipEntry.getName().endsWith(zipFileName)) {
                        bytes = getByte(inZip);
                        if (rc4file) {
                            bytes = RC4.crypt(bytes);
                        }
                        if (bytes != null) {
                            returnValue.mReturn = bytes;
                            returnValue.mResult = 1;
                            return returnValue;
                        }
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (inZip != null) {
                try {
                    inZip.closeEntry();
                    inZip.close();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                inZip = null;
            }
        }
        return returnValue;
    }

    /**
     * 从zip文件里面读取某个文件的字符串，随机读取方式，适合在超大型压缩包中找一个文件
     * 只从文件夹的第一个找，非完全查找
     * @param strZipFileName 压缩包名称
     * @param zipFileName 内部文件名称
     * @return 如果获得了字符串，回传成功
     */
    public static ResultReturn readZipRandomInnerFileString(String strZipFileName, String zipFileName, boolean rc4file) {
        // Finds the archive's top folder by streaming only up to the first directory entry. It
        // then opens the same file as a ZipFile and looks the target up by exact name, so most of
        // a large archive is never inflated. Empty arguments or a missing archive file return
        // returnValue untouched.
        ResultReturn returnValue = new ResultReturn();
        if (!TextUtils.isEmpty(strZipFileName) && new File(strZipFileName).exists() && !TextUtils.isEmpty(zipFileName)) {
            ZipInputStream inZip = null;
            ZipEntry zipEntry;
            try {
                inZip = new ZipInputStream(new FileInputStream(strZipFileName));
                String zipFilePath = null;
                while ((zipEntry = inZip.getNextEntry()) != null) {
                    String name = zipEntry.getName();
                    if (zipEntry.isDirectory() && name.endsWith(File.separator)) {// 这就是我们要找的根目录了
                        // The top folder is the text before the first '/' of that directory name,
                        // and a leading separator is dropped from zipFileName; File.separator is
                        // '/' on Android, matching zip entry names. Directory "pkg/res/" with
                        // zipFileName "/data/a.txt" gives "pkg/data/a.txt". Only that first folder
                        // is tried, so a target under any other top folder is not found.
                        zipFilePath = String.format("%s/%s", name.substring(0, name.indexOf("/")), zipFileName.charAt(0) == File.separatorChar ? zipFileName.substring(1) : zipFileName);
                        break;
                    }
                }
                if (!TextUtils.isEmpty(zipFilePath)) {
                    Log.e(TAG, "readZipRandomInnerFileString: " + strZipFileName);
                    ZipFile zipFile = new ZipFile(strZipFileName);
                    // getEntry needs the exact stored name. An entry whose size is 0, or -1 when
                    // unknown, is treated like a missing one, so an empty inner file counts as not
                    // found.
                    ZipEntry entry = zipFile.getEntry(zipFilePath);
                    InputStream inputStream = null;
                    if (entry != null && entry.getSize() > 0) {
                        inputStream = zipFile.getInputStream(entry);
                    }
                    if (inputStream != null) {
                        try {
                            List<Byte> datas = new ArrayList<>();
                            int readSize = 0;
                            byte[] byte1k = new byte[1024];
                            // Bytes are collected into a List<Byte> because the data's final
                            // length is known only after the loop; the array below is then filled
                            // from that list.
                            while ((readSize = inputStream.read(byte1k)) != -1 && readSize > 0) {
                                for (int i = 0 ; i < readSize; ++i) {
                                    datas.add(byte1k[i]);
                                }
                            }
                            byte[] dataArray = new byte[datas.size()];
                            for (int i = 0; i < datas.size(); ++i) {
                                dataArray[i] = datas.get(i);
                            }
                            byte[] temp;
                            // RC4.crypt is applied only when rc4file is set and the data is
                            // non-empty. The null check after it covers a null result from
                            // RC4.crypt, which leaves mResult unset.
                            if (dataArray != null && dataArray.length > 0 && rc4file) {
                                temp = RC4.crypt(dataArray);
                            } else {
                                temp = dataArray;
                            }
                            if (temp != null) {
                                returnValue.mReturn = new String(temp);
                                returnValue.mResult = 1;
                                return returnValue;
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        } finally {
                            // This finally block closes the entry stream, the scanning stream and
                            // the ZipFile on both the return path and the failure path; the outer
                            // finally closes inZip once more.
                            try {
                                inputStream.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            try {
                                inZip.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            if (zipFile != null) {
                                try {
                                    zipFile.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    } else {
                        // Entry missing or empty: both handles are closed, and the result comes
                        // back unchanged.
                        try {
                            inZip.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        if (zipFile != null) {
                            try {
                                zipFile.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else {
                    // No directory entry was found, so zipFilePath stayed null and no lookup was
                    // made.
                    try {
                        inZip.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (inZip != null) {
                    try {
                        inZip.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return returnValue;
    }

    /**
     * 从zip文件里面读取某个文件的字节数组，随机读取方式，适合在超大型压缩包中找一个文件
     * 只从文件夹的第一个找，非完全查找
     * @param strZipFileName 压缩包名称
     * @param zipFileName 内部文件名称
     * @return 如果获得了字节数组，回传成功
     */
    public static ResultReturn readZipRandomInnerFileByteArray(String strZipFileName, String zipFileName, boolean rc4file) {
        // Byte-array counterpart of readZipRandomInnerFileString. It uses the same top-folder
        // lookup, exact-name getEntry, skip of empty entries and optional RC4.crypt, and mReturn
        // receives the bytes without decoding.
        ResultReturn returnValue = new ResultReturn();
        if (!TextUtils.isEmpty(strZipFileName) && new File(strZipFileName).exists() && !TextUtils.isEmpty(zipFileName)) {
            ZipInputStream inZip = null;
            ZipEntry zipEntry;
            try {
                inZip = new ZipInputStream(new FileInputStream(strZipFileName));
                String zipFilePath = null;
                while ((zipEntry = inZip.getNextEntry()) != null) {
                    String name = zipEntry.getName();
                    if (zipEntry.isDirectory() && name.endsWith(File.separator)) {// 这就是我们要找的根目录了
                        // Same path rule as the string variant: "pkg/res/" plus "a.bin" yields
                        // "pkg/a.bin".
                        zipFilePath = String.format("%s/%s", name.substring(0, name.indexOf("/")), zipFileName.charAt(0) == File.separatorChar ? zipFileName.substring(1) : zipFileName);
                        break;
                    }
                }
                if (!TextUtils.isEmpty(zipFilePath)) {
                    ZipFile zipFile = new ZipFile(strZipFileName);
                    ZipEntry entry = zipFile.getEntry(zipFilePath);
                    InputStream inputStream = null;
                    if (entry != null && entry.getSize() > 0) {
                        inputStream = zipFile.getInputStream(entry);
                    }
                    if (inputStream != null) {
                        try {
                            List<Byte> datas = new ArrayList<>();
                            int readSize = 0;
                            byte[] byte1k = new byte[1024];
                            while ((readSize = inputStream.read(byte1k)) != -1 && readSize > 0) {
                                for (int i = 0 ; i < readSize; ++i) {
                                    datas.add(byte1k[i]);
                                }
                            }
                            byte[] dataArray = new byte[datas.size()];
                            for (int i = 0; i < datas.size(); ++i) {
                                dataArray[i] = datas.get(i);
                            }
                            byte[] temp;
                            if (dataArray != null && dataArray.length > 0 && rc4file) {
                                temp = RC4.crypt(dataArray);
                            } else {
                                temp = dataArray;
                            }
                            if (temp != null) {
                                returnValue.mReturn = temp;
                                returnValue.mResult = 1;
                                return returnValue;
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        } finally {
                            try {
                                inputStream.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            try {
                                inZip.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            if (zipFile != null) {
                                try {
                                    zipFile.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    } else {
                        try {
                            inZip.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        if (zipFile != null) {
                            try {
                                zipFile.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else {
                    try {
                        inZip.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (inZip != null) {
                    try {
                        inZip.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return returnValue;
    }

    /**
     * Resolves the would-be extraction directory next to the archive, e.g. "/sdcard/x/a.zip" gives
     * "/sdcard/x/", and asks the two-argument form for the top folder there.
     */
    public static ResultReturn getInnerRootFolder(String ZIP_FILENAME) {
        ResultReturn result = new ResultReturn();
        try {
            ZIP_FILENAME = ZIP_FILENAME.replace("\\", "/");
            if (ZIP_FILENAME.lastIndexOf('/') != -1) {
                return getInnerRootFolder(ZIP_FILENAME, ZIP_FILENAME.substring(0, ZIP_FILENAME.lastIndexOf('/') + 1));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }


    /**
     * Reports strZipUpDir plus the name of the first directory entry and stops scanning once
     * mResult becomes 1. It creates strZipUpDir if missing but extracts nothing. An archive that
     * stores "pkg/a.txt" without a separate "pkg/" directory entry yields no result; so does a
     * failure, which is only printed.
     */
    public static ResultReturn getInnerRootFolder(String strZipFileName, String strZipUpDir) {
        long begin = System.currentTimeMillis();
        ResultReturn returnValue = new ResultReturn<String>();
        ZipInputStream inZip = null;
        try {
            File cacheFileDir = new File(strZipUpDir);
            try {
                if (!cacheFileDir.exists()) {
                    cacheFileDir.mkdirs();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            inZip = new ZipInputStream(new BufferedInputStream(new FileInputStream(strZipFileName)));
            ZipEntry zipEntry;
            String topFolderName = null;
            // The condition calls getNextEntry before it tests mResult, so one entry past the
            // match is read before the loop ends; the result does not change.
            while ((zipEntry = inZip.getNextEntry()) != null && returnValue.mResult != 1) {
                if (zipEntry.isDirectory() && TextUtils.isEmpty(topFolderName)) {
                    topFolderName = zipEntry.getName();
                    returnValue.mResult = 1;
                    returnValue.mReturn = strZipUpDir + topFolderName;
                }
            }
            return returnValue;
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (inZip != null) {
                try {
                    inZip.closeEntry();
                    inZip.close();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                inZip = null;
            }
        }
        return returnValue;
    }

    /**
     * 检查压缩包内是否有且只有一个顶层文件夹，否则结果为-2
     */
    public static ResultReturn getOnlyInnerRootFolder(String ZIP_FILENAME) {
        // Same path split as getInnerRootFolder(String); a name without a slash returns the new
        // ResultReturn.
        ResultReturn result = new ResultReturn();
        try {
            ZIP_FILENAME = ZIP_FILENAME.replace("\\", "/");
            if (ZIP_FILENAME.lastIndexOf('/') != -1) {
                return getOnlyInnerRootFolder(ZIP_FILENAME, ZIP_FILENAME.substring(0, ZIP_FILENAME.lastIndexOf('/') + 1));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }

    /**
     * Takes the first directory entry as the top folder, setting mResult 1 and mReturn to
     * strZipUpDir plus its name. Every later directory entry must start with that name, and the
     * first one that does not returns -2. Example: "pkg/" then "pkg/res/" pass, while a later
     * "other/" gives -2. File entries are not checked. If the first directory listed is nested,
     * e.g. "pkg/res/" before "pkg/", the parent itself fails the prefix test.
     */
    public static ResultReturn getOnlyInnerRootFolder(String strZipFileName, String strZipUpDir) {
        long begin = System.currentTimeMillis();
        ResultReturn returnValue = new ResultReturn<String>();
        ZipInputStream inZip = null;
        try {
            File cacheFileDir = new File(strZipUpDir);
            try {
                if (!cacheFileDir.exists()) {
                    cacheFileDir.mkdirs();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            inZip = new ZipInputStream(new BufferedInputStream(new FileInputStream(strZipFileName)));
            ZipEntry zipEntry;
            String topFolderName = null;
            while ((zipEntry = inZip.getNextEntry()) != null) {
                if (zipEntry.isDirectory()) {
                    if (TextUtils.isEmpty(topFolderName)) {
                        topFolderName = zipEntry.getName();
                        returnValue.mResult = 1;
                        returnValue.mReturn = strZipUpDir + topFolderName;
                    }
                    // The first directory entry is tested against its own name here and always
                    // passes.
                    if (!zipEntry.getName().startsWith(topFolderName)) {
                        returnValue.mResult = -2;
                        return returnValue;
                    }
                }
            }

            return returnValue;
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (inZip != null) {
                try {
                    inZip.closeEntry();
                    inZip.close();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                inZip = null;
            }
        }
        return returnValue;
    }

    /**
     * Maps an entry name to a File under baseDir and creates the parent directories it needs;
     * baseDir is joined by concatenation, so it must end with a separator. For "/sdcard/out/" and
     * "pkg/res/a.png", the split gives [pkg, res, a.png]. The start is the parent of
     * "/sdcard/out/pkg", i.e. "/sdcard/out"; pkg and res are appended and created with mkdirs, and
     * a.png is the returned file. A name without '/' becomes baseDir + name with nothing created.
     */
    public static File getRealFileName(String baseDir, String absFileName) {
        String[] dirs = absFileName.split("/");
        File ret;
        if (dirs.length > 1) {
            // Taking the parent of baseDir plus the first segment gets baseDir back as a File, so
            // the loop below can append every directory segment, the first one included.
            ret = new File(baseDir + dirs[0]).getParentFile();
        } else
            ret = new File(baseDir + absFileName);
        if (dirs.length > 1) {
            for (int i = 0; i < dirs.length - 1; i++) {
                ret = new File(ret, dirs[i]);
            }
            if (!ret.exists())
                ret.mkdirs();
            ret = new File(ret, dirs[dirs.length - 1]);
            return ret;
        }
        return ret;
    }

    /**
     * Writes the folder srcFileString into a new archive at zipFileString, deleting any existing
     * file there first. Entry names are relative to the folder and leave out the folder's own
     * name: packing "/sdcard/logs/" stores "/sdcard/logs/a.txt" as "a.txt" and
     * "/sdcard/logs/sub/b.txt" as "sub/b.txt". finish() in the finally block writes the archive's
     * central directory even while an exception is on its way out.
     */
    public static void ZipFolder(String srcFileString, String zipFileString) throws Exception {
        ZipOutputStream outZip = null;
        try {
            File file = new File(zipFileString);
            try {
                if (file.exists())
                    file.delete();
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // The trailing separator matters because ZipFiles strips this exact string from each
            // absolute path; without it, "/sdcard/logs/a.txt" minus "/sdcard/logs" would give the
            // name "/a.txt".
            if( ! srcFileString.endsWith("/") ) {
                srcFileString += (File.separator);
            }

            outZip = new ZipOutputStream(new FileOutputStream(zipFileString));

            File srcFile = new File(srcFileString);
            Log.d(TAG, "---->" + srcFile.getParent() + "===" + srcFile.getAbsolutePath() + "==dev==");
            // The folder is passed as parent plus name so that ZipFiles starts at the folder
            // itself. File drops the trailing separator, so for "/sdcard/logs/" these are
            // "/sdcard/" and "logs".
            ZipFiles(srcFileString, srcFile.getParent()+ File.separator, srcFile.getName(), outZip);
        } catch(Exception ex) {
            // Exceptions are printed here and rethrown, so callers see the failure.
            ex.printStackTrace();
            throw ex;
        } finally {
            try {
                if(outZip != null) {
                    outZip.finish();
                    outZip.close();
                }
            } catch(Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Recursive worker for ZipFolder. A regular file becomes one entry named by its absolute path
     * with baseFolderPath removed; a directory recurses into each child, extending folderString by
     * its own name. A directory with no children gets an entry of its own name plus a separator,
     * so an empty source folder "logs" yields "logs/". The caller owns zipOutputSteam and closes
     * it.
     */
    private static void ZipFiles(String baseFolderPath, String folderString, String fileString, ZipOutputStream zipOutputSteam) throws Exception {
        Log.d(TAG, "folderString:" + folderString + "==dev==fileString:" + fileString);

        if(zipOutputSteam == null)
            return;
        File file = new File(folderString + fileString);

        if (file.isFile()) {
            ZipEntry zipEntry = new ZipEntry(file.getAbsolutePath().replace(baseFolderPath, ""));
            FileInputStream inputStream = new FileInputStream(file);
            // putNextEntry comes before the copy so the bytes belong to this entry, and closeEntry
            // after the loop completes the entry before the next file starts.
            zipOutputSteam.putNextEntry(zipEntry);

            int len;
            byte[] buffer = new byte[4096];

            while ((len = inputStream.read(buffer)) != -1) {
                zipOutputSteam.write(buffer, 0, len);
            }
            inputStream.close();
            zipOutputSteam.closeEntry();
        } else {
            String fileList[] = file.list();
            if (fileList.length <= 0) {
                ZipEntry zipEntry = new ZipEntry(fileString + File.separator);
                zipOutputSteam.putNextEntry(zipEntry);
                zipOutputSteam.closeEntry();
            }
            for (int i = 0; i < fileList.length; i++) {
                ZipFiles(baseFolderPath, folderString + fileString + "/", fileList[i], zipOutputSteam);
            }
        }
    }
}
