/*
 * Runs one worker thread of a transfer task, which either downloads byte ranges of a remote file
 * into a local file or uploads byte ranges of a local file, as the task's direction decides. Each
 * worker takes a Piece from the head of the queue it shares with other workers, waiting on that
 * queue while it is empty, and advances the piece's position as bytes move. While a piece is in
 * flight and the task reports a free worker, the remaining range is cut, handed to the task, and
 * the queue is notified so an idle worker picks it up. A pause waits on the worker object itself
 * until toContinue is called, and a stop or interruption puts the current piece back on the queue.
 * A worker that completes a piece and then sees the task finished calls processWhenOk and wakes
 * all waiting workers so they can exit.
 */
package com.dralatro.bbs.loader;

import android.util.Log;

import com.dralatro.bbs.http.AsyncHttpClient;
import com.dralatro.bbs.http.RequestHandle;
import com.dralatro.bbs.http.RequestParams;
import com.dralatro.bbs.http.rbJSONObjectResponseHandler;

import java.io.BufferedInputStream;
import java.io.RandomAccessFile;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;

import org.json.JSONObject;

/**
 * 下载进程，进行实际的下载，根据任务中得的到下载片的信息连接并进行下载工作
 */
public class PieceLoader extends Thread {

    private static final String TAG = "PieceLoader";

    /**
     * DEBUG gates logging and also the mLoadPieces and mSplitPieces counters, so those counts stay
     * at zero when it is false.
     */
    private static final boolean DEBUG = true;

    /**
     * 最大上传块为2MB
     */
    private static final int MAX_UPLOAD_SIZE = 1024 * 1024 * 2;

    /**
     * 对象ID，只写
     */
    private static int gId = 0;

    /**
     * 对应的任务
     */
    private TaskLoader mTask;

    /**
     * 任务对应的待下载下片队列
     */
    private List<Piece> mPiecesQueue;

    /**
     * URL连接输入流
     */
    private BufferedInputStream mIn;

    /**
     * 写入流
     */
    private RandomAccessFile mOut;

    /**
     * 每次读取的块
     */
    private byte mBuff[] = new byte[8192];

    /**
     * 已下载的下片数
     */
    private int mLoadPieces = 0;

    /**
     * 已分割的下片数
     */
    private int mSplitPieces = 0;

    /**
     * 下载的总字节数
     */
    private long mLoadedBytes;

    /**
     * 初始化
     * @param loader
     * @param list
     */
    public PieceLoader(TaskLoader loader, List<Piece> list) {
        this.mTask = loader;
        // The list is kept by reference. Every access below locks it and idle waits use its
        // monitor, so whoever adds pieces must notify on this same object.
        this.mPiecesQueue = list;
        if (mTask.isDownLoad()) {
            // One counter serves both names, so a downloader created before an uploader gives
            // Downloader0 and Uploader1.
            setName("Downloader" + (gId++));
        } else {
            setName("Uploader" + (gId++));
        }
    }

    /**
     * Bytes this worker has counted as transferred. Each step is capped at what the current piece
     * still needed.
     */
    public long getReadBytes() {
        return mLoadedBytes;
    }

    /**
     * Milliseconds spent only inside read/write steps or upload requests, not in waiting for
     * pieces or in pauses.
     */
    public long getTimeUsed() {
        return mTimeUsed;
    }

    /**
     * 通过已读取的字节数与下载时间得到下载速度
     * @return
     */
    public long getSpeed() {
        // Integer bytes per millisecond, e.g. 50000 bytes over 200 ms gives 250. When no time has
        // been recorded yet the result is 0, with no division by zero.
        return (mTimeUsed <= 0) ? 0 : (mLoadedBytes / mTimeUsed);
    }

    /**
     * 继续下载进程
     */
    public synchronized void toContinue() {
        // Wakes a worker blocked in the pause wait, which uses this object's monitor. It does not
        // wake an idle wait on the piece queue.
        this.notifyAll();
    }

    /**
     * 在线程中进行下载,根据下载得到的Piece进行下载，如果旧Piece下载完成则再次取新的Piece
     */
    public void run() {
        if (mTask.isDownLoad()) {
            download();
        } else {
            upload();
        }
        if (DEBUG){
            Log.w(TAG, getName() + " exited!");
        }
    }

    /**
     * 判断是否任务是否暂停，如果暂停则进行wait操作，如果得到该线程被interrupted则返回TRUE，否则返回FALSE
     * @return
     */
    private boolean doPauseIfPausedAndReturnIsInterrupted() {
        // The paused flag is tested once. After wait returns the worker goes on without rechecking
        // it, and each caller tests isStopped next.
        synchronized (this) {
            if (mTask.isPaused()) {
                try {
                    wait();
                    if (DEBUG){
                        Log.w(TAG, getName() + " is paused...");
                    }
                } catch (InterruptedException e) {
                    if (DEBUG){
                        Log.e(TAG, getName() + " paused interrupted\n" + e);
                    }
                    // Catching InterruptedException cleared the flag, so it is set again to keep
                    // the thread's interrupted state visible after returning true.
                    Thread.currentThread().interrupt();
                    return true;
                }
            }
            return false;
        }
    }

    private void download() {

        while (true) {
            if (mTask.isFinished()) {
                return;
            }
            // Pause is tested before stop, so a task stopped while paused is only seen as stopped
            // after toContinue wakes this thread.
            if (doPauseIfPausedAndReturnIsInterrupted()) {
                return;
            }
            if (mTask.isStopped()) {
                return;
            }

            Piece piece;
            // 等待下片
            synchronized (mPiecesQueue) {
                // A loop rather than an if, because notifyAll wakes every idle worker and another
                // may take the piece first. The finished test lets woken workers exit once the
                // last piece completes.
                while (mPiecesQueue.isEmpty()) {
                    if (mTask.isFinished()) {
                        // 当无下片可进行下载时，退出线程
                        return;
                    }
                    try {
                        // 线程进入空闲状态
                        mPiecesQueue.wait();
                        if (DEBUG){
                            Log.w(TAG, getName() + " is idle...");
                        }
                    } catch (InterruptedException e) {
                        if (DEBUG){
                            Log.e(TAG, getName() + " idle interrupted\n" + e);
                        }
                        Thread.currentThread().interrupt();
                        return;
                    }
                }
                // Pieces come from the head, and returned pieces are appended. Leaving the free
                // set under the queue lock keeps hasFreeLoader from counting this worker while it
                // holds a piece.
                piece = (Piece) mPiecesQueue.remove(0);
                mTask.removeFreeLoader(this);
                if (DEBUG){
                    Log.w(TAG, getName() + " get one piece...");
                }
            }
            // A piece taken just before a pause or stop goes back untouched so another worker can
            // take it later.
            if (doPauseIfPausedAndReturnIsInterrupted()) {
                synchronized (mPiecesQueue) {
                    mPiecesQueue.add(piece);
                }
                return;
            }
            if (mTask.isStopped()) {
                synchronized (mPiecesQueue) {
                    mPiecesQueue.add(piece);
                }
                return;
            }

            long size;
            try {
                URLConnection connection = new URL(mTask.getURL()).openConnection();
                connection.setAllowUserInteraction(true);
                // Only the span from the piece's current position is requested, so a resumed or
                // retried piece does not refetch bytes already written.
                connection.setRequestProperty("Range", "bytes=" + piece.getPos() + "-" + piece.getEnd());

                mIn = new BufferedInputStream(connection.getInputStream());
                mOut = new RandomAccessFile(mTask.getFileLoading(), "rw");

                // Seeks to the offset the range starts at so received bytes land in their place in
                // the loading file. Each worker writes its own region of that file through a
                // separate handle.
                mOut.seek(piece.getPos());

                while (piece.getPos() < piece.getEnd()) {
                    long start = System.currentTimeMillis();
                    size = mIn.read(mBuff, 0, mBuff.length);
                    // -1 means the server sent no more data, and the loop is left at whatever
                    // position has been reached.
                    if (size == -1) {
                        break;
                    }

                    mOut.write(mBuff, 0, (int)size);

                    long end = System.currentTimeMillis();
                    mTimeUsed += end - start;

                    // Counting is capped at what the piece still needs. With pos 1000 and end
                    // 5000, a read of 8192 adds 4000 and sets pos to end, while a read of 3000
                    // adds 3000 and moves pos to 4000.
                    long remain = piece.getEnd() - piece.getPos();
                    if (size >= remain) {
                        piece.setPos(piece.getEnd());
                        mTask.growReadBytes(remain);
                        mLoadedBytes += remain;
                    } else {
                        mTask.growReadBytes(size);
                        piece.setPos(piece.getPos() + size);
                        mLoadedBytes += size;
                    }

                    // 如果尚有空闲的线程，则将当前Piece分割后给空闲线程进行下载
                    if (mTask.hasFreeLoader()) {
                        // A non-null piece from cutPiece is passed to the task, the repair count
                        // is raised by one, and the queue is notified under its lock so an idle
                        // worker wakes to take it. A null result leaves this piece whole.
                        Piece np = piece.cutPiece();
                        if (np != null) {
                            if (DEBUG){
                                Log.w(TAG, getName() + " split " + mSplitPieces + " piece...");
                            }
                            synchronized (mPiecesQueue) {
                                mTask.addNewPiece(np);
                                mTask.setRepairCount(mTask.getRepairCount() + 1);
                                mPiecesQueue.notifyAll();
                            }
                            if (DEBUG){
                                ++mSplitPieces;
                            }
                        }
                    }

                    // Tested after every buffer, so a pause or stop takes effect within one read.
                    // The partly done piece goes back with its advanced position, and whoever
                    // resumes it starts there.
                    if (doPauseIfPausedAndReturnIsInterrupted() || mTask.isStopped()) {
                        synchronized (mPiecesQueue) {
                            mPiecesQueue.add(piece);
                        }

                        try {
                            mIn.close();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                        try {
                            mOut.close();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                        return;
                    }
                }

                try {
                    mIn.close();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                try {
                    mOut.close();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                if (DEBUG){
                    ++mLoadPieces;
                }
                // The worker marks itself free before the finished test, so a worker still
                // transferring can see hasFreeLoader and split its piece.
                mTask.addFreeLoader(this);
                if (DEBUG){
                    Log.w(TAG, getName() + " one piece finished: pieces loaded=" + mLoadPieces + ", splited=" + mSplitPieces + ", loadedbytes=" + mLoadedBytes);
                }

                // processWhenOk runs on this worker thread. The notifyAll afterwards wakes idle
                // workers so their queue loop sees isFinished and returns.
                if (mTask.isFinished()) {

                    mTask.processWhenOk();
                    if (DEBUG){
                        Log.w(TAG, getName() + " file finished: total loaded=" + mLoadPieces + ", total splited="
                                + mSplitPieces + ", total loadedbytes=" + mLoadedBytes);
                    }
                    synchronized (mPiecesQueue) {
                        mPiecesQueue.notifyAll();
                    }
                    return;
                }

            } catch (Exception e) {
                if (DEBUG){
                    Log.e(TAG, getName() + ": 下载数据异常");
                    e.printStackTrace();
                }

                synchronized (mPiecesQueue) {
                    // On any failure the piece, at whatever position it reached, is queued again
                    // and the outer loop continues, so this or another worker resumes from that
                    // offset.
                    mPiecesQueue.add(piece);
                }

                if (mIn != null) {
                    try {
                        mIn.close();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    // The fields are nulled so a later failure before the streams are reopened
                    // does not close these old streams again.
                    mIn = null;
                }

                if (mOut != null) {
                    try {
                        mOut.close();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    mOut = null;
                }
                continue;
            }
        }

    }

    /**
     * Accumulated across every piece this worker handles and never reset.
     */
    private long mTimeUsed = 0; // in ms

    /**
     * Set by the response handler's onSuccess and read once the request handle reports finished.
     * It stays null when no success callback ran for this chunk.
     */
    private Object uploadResult = null;
    private void upload() {

        // The same client and serial number are used for every chunk this worker sends.
        AsyncHttpClient httpClient = mTask.getHttpClient();
        String serialNumber = mTask.getSerialNumber();

        while (true) {
            if (mTask.isFinished()) {
                return;
            }
            if (doPauseIfPausedAndReturnIsInterrupted()) {
                return;
            }
            if (mTask.isStopped()) {
                return;
            }

            Piece piece;
            // 等待下片
            synchronized (mPiecesQueue) {
                while (mPiecesQueue.isEmpty()) {
                    if (mTask.isFinished()) {
                        // 当无下片可进行下载时，退出线程
                        return;
                    }
                    try {
                        // 线程进入空闲状态
                        mPiecesQueue.wait();
                        if (DEBUG){
                            Log.w(TAG, getName() + " is idle...");
                        }
                    } catch (InterruptedException e) {
                        if (DEBUG){
                            Log.e(TAG, getName() + " idle interrupted\n" + e);
                        }
                        Thread.currentThread().interrupt();
                        return;
                    }
                }
                piece = (Piece) mPiecesQueue.remove(0);
                mTask.removeFreeLoader(this);
                if (DEBUG){
                    Log.w(TAG, getName() + " get one piece..." + piece);
                }
            }

            if (doPauseIfPausedAndReturnIsInterrupted()) {
                synchronized (mPiecesQueue) {
                    mPiecesQueue.add(piece);
                }
                return;
            }

            if (mTask.isStopped()) {
                synchronized (mPiecesQueue) {
                    mPiecesQueue.add(piece);
                }
                return;
            }


            // Each pass sends at most MAX_UPLOAD_SIZE bytes from the piece's position. With 5 MB
            // left, the chunks are 2 MB, 2 MB and 1 MB, and the position advances only after a
            // non-null response.
            while (piece.getPos() < piece.getEnd()) {

                try {

                    RequestParams params = new RequestParams();

                    long size = piece.getEnd() - piece.getPos(); // 剩余的块大小
                    size = size > MAX_UPLOAD_SIZE ? MAX_UPLOAD_SIZE : size; // 获得要上传的块大小

                    // The file part covers size bytes of the local file from the current position,
                    // and offset repeats that position as a separate parameter.
                    params.put("userfile", mTask.getLocalFile(), piece.getPos(), size); // 设定上传块
                    params.put("serial", serialNumber); // 设定Serial
                    params.put("offset", piece.getPos()); // 设定Offset
                    params.put("command", 2); // 设定Command

                    long start = System.currentTimeMillis();
                    // The post runs on the client's worker thread: this chunk's own answer is waited for.
                    uploadResult = null;
                    RequestHandle handle = httpClient.post(mTask.getURL(), params, new rbJSONObjectResponseHandler(true) {
                        @Override
                        public void onSuccess(JSONObject response) {
                            uploadResult = response;
                        }
                    });
                    // Polling every 10 ms blocks this worker until the request ends, so the chunks
                    // of one piece go out one at a time and in order.
                    while (!handle.isFinished()) {
                        Thread.sleep(10);
                    }

                    JSONObject response = (JSONObject)uploadResult;
                    long end = System.currentTimeMillis();
                    mTimeUsed += end -start;

                    // A null response leaves the position unchanged, so the same chunk is sent
                    // again on the next pass.
                    if (response != null) {
                        if (DEBUG){
                            Log.e(TAG, getName() + ": get result=" + response);
                        }
                        long remain = piece.getEnd() - piece.getPos(); // 剩余的未上传大小
                        if (size >= remain) {
                            piece.setPos(piece.getEnd()); // 最后得到一块
                            mTask.growReadBytes(remain);
                            mLoadedBytes += remain;
                        } else {
                            mTask.growReadBytes(size);
                            piece.setPos(piece.getPos() + size);
                            mLoadedBytes += size;
                        }

                        // 如果尚有空闲的线程，则将当前Piece分割后给空闲线程进行下载
                        if (mTask.hasFreeLoader()) {
                            Piece np = piece.cutPiece(); // 将剩余的未上传部分分割
                            if (np != null) {
                                if (DEBUG){
                                    Log.w(TAG, getName() + " split " + mSplitPieces + " piece...");
                                }
                                synchronized (mPiecesQueue) {
                                    mTask.addNewPiece(np);
                                    mTask.setRepairCount(mTask.getRepairCount() + 1);
                                    mPiecesQueue.notifyAll();
                                }
                                if (DEBUG){
                                    ++mSplitPieces;
                                }
                            }
                        }
                    } else {
                        Log.e(TAG, "upload null response");
                    }

                    if (doPauseIfPausedAndReturnIsInterrupted() || mTask.isStopped()) {
                        synchronized (mPiecesQueue) {
                            // Here the queue is also notified when the piece is put back, so an
                            // idle worker can take it up.
                            mPiecesQueue.add(piece);
                            mPiecesQueue.notifyAll();
                        }
                        return;
                    }

                } catch (Exception e) {
                    if (DEBUG){
                        Log.e(TAG, getName() + ": 上传数据异常");
                        e.printStackTrace();
                    }
                    // Any exception, including InterruptedException from the sleep, skips to the
                    // next pass with the position unchanged, so the chunk is sent again.
                    continue;
                }
            }

            if (DEBUG) {
                ++mLoadPieces;
            }

            // Reached only once the piece's position reaches its end, because failed chunks loop
            // instead of being queued again.
            mTask.addFreeLoader(this);
            if (DEBUG){
                Log.w(TAG, getName() + " one piece finished: already loaded=" + mLoadPieces + ", splited="
                        + mSplitPieces + ", loadedbytes=" + mLoadedBytes);
            }

            // Same ending as in download: processWhenOk runs here, then all idle workers are woken
            // so they can see the finished task and exit.
            if (mTask.isFinished()) {

                mTask.processWhenOk();
                if (DEBUG){
                    Log.w(TAG, getName() + " file finished: total loaded=" + mLoadPieces + ", total splited="
                            + mSplitPieces + ", total loadedbytes=" + mLoadedBytes);
                }

                synchronized (mPiecesQueue) {
                    mPiecesQueue.notifyAll();
                }
                return;
            }
        }
    }

}
