/*
 * Appends each log message, with a timestamp in front, to rolling files named logs_0.log,
 * logs_1.log and so on in one folder. This runs on the thread of the Looper the handler was built
 * with. handleMessage takes the String from msg.obj, getLogFile picks the target file, and
 * writeLog appends it in UTF-8. A file is reused until it reaches MAX_BYTES, and then the next
 * unused index is started.
 */
package com.dralatro.baselibrary.logger;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dralatro.baselibrary.utils.Util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LogWriteHandler extends Handler {

    private final String folder;
    private final int maxFileSize;
    /**
     * 5000 * 1024 = 5,120,000 bytes per file before a new file is started.
     */
    private static final int MAX_BYTES = 5000 * 1024;

    /**
     * SimpleDateFormat is not thread-safe. This shared instance depends on every message being
     * handled on this handler's Looper thread.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日HH时mm分ss秒SSS毫秒");

    public LogWriteHandler(Looper looper, String folder) {
        super(Util.checkNotNull(looper));
        this.folder = Util.checkNotNull(folder);

        maxFileSize = MAX_BYTES;
    }

    @Override
    public void handleMessage(Message msg) {
        // msg.obj must be a String; any other type throws ClassCastException.
        String content = (String) msg.obj;
        String time = dateFormat.format(new Date(System.currentTimeMillis()));
        String tmpTime = new String(time.getBytes(StandardCharsets.UTF_8), StandardCharsets.UTF_8);
        tmpTime = tmpTime+"   "+content;
        // Each line is the timestamp, three spaces, the message and a newline.
        content = tmpTime + "\n";

        File file = this.getLogFile(this.folder, "logs");

        OutputStreamWriter outputStream = null;
        // The file is opened in append mode. On an IOException the stream is closed as far as
        // possible and the message is lost.
        try {
            outputStream = new OutputStreamWriter(new FileOutputStream(file, true), StandardCharsets.UTF_8) ;
            this.writeLog(outputStream, content);
            outputStream.flush();
            outputStream.close();
        } catch (IOException e) {
            try {
                if (outputStream != null) {
                    outputStream.flush();
                    outputStream.close();
                }
            } catch (IOException ignored) {

            }

        }

    }

    private void writeLog(OutputStreamWriter osWriter, String content) throws IOException {
        Util.checkNotNull(osWriter);
        Util.checkNotNull(content);

        osWriter.append(content);
    }

    private File getLogFile(String folderName, String fileName) {
        Util.checkNotNull(folderName);
        Util.checkNotNull(fileName);

        File folder = new File(folderName);
        if (!folder.exists()) {
            folder.mkdirs();
        }

        // Find the last existing log file and the first unused file name
        int newFileCount = 0;
        File existingFile = null;
        String fullName = String.format("%s_%s.log", fileName, newFileCount);
        File newFile = new File(folder, fullName);

        // Checks indices 0, 1, 2 and so on, stopping at the first missing one. If logs_0.log and
        // logs_1.log exist, existingFile ends as logs_1.log and newFile as logs_2.log.
        for (; newFile.exists(); newFile = new File(folder, fullName)) {
            existingFile = newFile;
            ++newFileCount;
            fullName = String.format("%s_%s.log", fileName, newFileCount);
        }

        if (existingFile != null) {
            // A full last file sends writes to the next index. When no file exists at all,
            // logs_0.log is returned.
            if (existingFile.length() >= (long) this.maxFileSize) {
                return newFile;
            }

            return existingFile;
        }

        return newFile;
    }
}
