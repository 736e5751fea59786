/*
 * Collects named values and file ranges for one request, both kept in insertion order.
 * AsyncHttpClient calls appendTo for a GET, which uses only the values, and toBody for a POST.
 * toBody sends a form when there are no files and a multipart body otherwise. Each file part
 * streams its byte range from disk when OkHttp writes the body and reports progress to the handler
 * as it goes.
 */
package com.dralatro.bbs.http;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okio.BufferedSink;

/**
 * Request parameters: plain values go into the query string of a GET or the form of a POST; a
 * file (or a part of one) makes the POST a multipart upload.
 */
public class RequestParams {
    private static final MediaType OCTET_STREAM = MediaType.get("application/octet-stream");

    /**
     * Putting an existing key again replaces its value but keeps its first position.
     */
    private final Map<String, String> urlParams = new LinkedHashMap<>();
    private final Map<String, FilePart> fileParams = new LinkedHashMap<>();

    public RequestParams() {
    }

    public void put(String key, String value) {
        if (key != null && value != null) {
            urlParams.put(key, value);
        }
    }

    public void put(String key, int value) {
        put(key, String.valueOf(value));
    }

    public void put(String key, long value) {
        put(key, String.valueOf(value));
    }

    /** The whole file. */
    public void put(String key, File file) throws FileNotFoundException {
        // A null file gets length 0 here, but the call below then throws FileNotFoundException.
        put(key, file, 0L, file == null ? 0L : file.length());
    }

    /** length bytes of the file from offset (0 gives an empty part). */
    public void put(String key, File file, long offset, long length) throws FileNotFoundException {
        // Only existence is checked; offset and length are not compared with the file size until
        // the body is written.
        if (file == null || !file.exists()) {
            throw new FileNotFoundException(file == null ? "null" : file.getAbsolutePath());
        }
        // The file is not opened here; it is read when the request is sent, so later changes to it
        // go into the upload.
        fileParams.put(key, new FilePart(file, offset, length));
    }

    HttpUrl appendTo(HttpUrl url) {
        HttpUrl.Builder builder = url.newBuilder();
        for (Map.Entry<String, String> e : urlParams.entrySet()) {
            builder.addQueryParameter(e.getKey(), e.getValue());
        }
        return builder.build();
    }

    RequestBody toBody(final ResponseHandlerInterface handler) {
        // Any file turns the whole body into multipart, with the plain values sent as text parts
        // ahead of the files.
        if (fileParams.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> e : urlParams.entrySet()) {
                form.add(e.getKey(), e.getValue());
            }
            return form.build();
        }
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> e : urlParams.entrySet()) {
            multipart.addFormDataPart(e.getKey(), e.getValue());
        }
        for (Map.Entry<String, FilePart> e : fileParams.entrySet()) {
            FilePart part = e.getValue();
            // The part's filename is taken from the file itself, not from the key.
            multipart.addFormDataPart(e.getKey(), part.file.getName(), part.body(handler));
        }
        return multipart.build();
    }

    @Override
    public String toString() {
        return urlParams.toString() + (fileParams.isEmpty() ? "" : " files=" + fileParams.keySet());
    }

    private static class FilePart {
        final File file;
        final long offset;
        final long length;

        FilePart(File file, long offset, long length) {
            this.file = file;
            this.offset = offset;
            this.length = length;
        }

        RequestBody body(final ResponseHandlerInterface handler) {
            return new RequestBody() {
                @Override
                public MediaType contentType() {
                    return OCTET_STREAM;
                }

                @Override
                public long contentLength() {
                    // Must equal the bytes writeTo sends; the loop below writes exactly this many
                    // or throws.
                    return length;
                }

                @Override
                public void writeTo(BufferedSink sink) throws IOException {
                    try (RandomAccessFile raf = new RandomAccessFile(file, "r")) {
                        // Seeking past the end is allowed; the first read then returns -1, and the
                        // loop throws unless length is 0.
                        raf.seek(offset);
                        byte[] buffer = new byte[8192];
                        long written = 0;
                        while (written < length) {
                            // The min keeps the last read from crossing the part's end: length
                            // 20000 is read as 8192, 8192, then 3616.
                            int n = raf.read(buffer, 0, (int) Math.min(buffer.length, length - written));
                            if (n == -1) {
                                throw new IOException("file shorter than the requested part: " + file);
                            }
                            sink.write(buffer, 0, n);
                            written += n;
                            if (handler != null) {
                                // Sent after each chunk on the writing thread, for example (8192,
                                // 20000), (16384, 20000), (20000, 20000).
                                handler.sendProgressMessage(written, length);
                            }
                        }
                    }
                }
            };
        }
    }
}
