/*
 * A SurfaceView handwriting pad that collects pen strokes from touch events, draws them on a pool
 * thread, and sends the collected points to the Aiwrite recognizer. surfaceCreated initialises the
 * engine and starts the draw loop, and surfaceDestroyed stops the loop under mDrawLock and exits
 * the engine, so strokes are only collected between those callbacks. Each stroke is kept twice:
 * once as a Path for drawing, and once as view-relative x,y shorts in a flat list for recognition.
 * recognize turns that list into engine input and splits the characters the engine returns into
 * candidate strings.
 */
package com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.orhanobut.logger.Logger;
import com.dralatro.Aiwrite;
import com.dralatro.general.utils.DensityUtil;
import com.dralatro.readboyenglishlisteningandspeaking.SettingsApp;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class HandWriteView extends SurfaceView implements SurfaceHolder.Callback,
        View.OnTouchListener, Runnable {
    public static final String TAG = HandWriteView.class.getName();

    /**
     * 绘制时间间隔，单位：毫秒
     */
    public static final long DRAW_TIME_MILL_INTERVAL = 16;//(1000/60)=16.67

    /**
     * 默认边线颜色
     */
    private static final int DEFAULT_EDGE_COLOR = Color.parseColor("#ACD6FF");

    /**
     * 默认填充色
     */
    private static final int DEFAULT_FILL_COLOR = Color.WHITE;

    /**
     * 默认边线宽度
     */
    private static final int DEFAULT_EDGE_WIDTH = 1;//dp
    /**
     * 默认圆角值
     */
    private static final int DEFAULT_RADIUS_VALUE = 9;//dp
    /**
     * 默认笔颜色
     */
    private static final int DEFAULT_PAINT_COLOR = Color.parseColor("#FF6948");
    /**
     * 默认笔画宽度
     */
    private static final int DEFAULT_STROKE_WIDTH = 3;//dp

    /**
     * AiWrite系统扩展库
     */
    private static final String AI_WRITE_LIB_NAME = "libAiWrite.so";
    /**
     * The same asset path is used both to test that the data exists and as the source copied into
     * app storage for Aiwrite_Init.
     */
    private static final String AI_WRITE_ASSET_PATH = "dat/Aiwrite.dat";

    /**
     * 是否正在绘制的标志
     */
    private boolean isDraw, isWriting;
    /**
     * 手写识别是否已成功初始化
     * 注：该变量可能在子线程中进行读写操作，设置为 volatile 保证其可见性与有序性
     */
    private volatile boolean mRecognitionReady;
    /**
     * 上次绘制时间
     */
    private long mLastDrawTimeMill;
    /**
     * 画笔
     */
    private Paint mPaint;

    /**
     * 所有用户写成果路径
     */
    private Stack<Path> mPaths;
    /**
     * 用户所有写成的点，-1和-1代表这一划结束
     */
    private List<Short> mPoints;
    /**
     * 绘制帧锁，surfaceDestroyed 通过它等待正在进行的帧结束
     */
    private final Object mDrawLock = new Object();
    /**
     * 用户正在写的路径
     */
    private Path mWritingPath;

    public HandWriteView(Context context) {
        super(context);
        init();
    }

    public HandWriteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HandWriteView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public HandWriteView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * 初始化
     */
    private void init() {
        // Registering this callback ties the engine's lifetime and the draw thread to the
        // surface's lifetime.
        getHolder().addCallback(this);

        mPoints = new ArrayList<>();
        mPaths = new Stack<>();
        mWritingPath = new Path();

        isDraw = false;
        isWriting = false;
        mRecognitionReady = false;

        // One Paint serves both the border and the ink, so run sets its colour and width again
        // before each of the two in every frame.
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(DensityUtil.dpToPx(getContext(), DEFAULT_STROKE_WIDTH));
        mPaint.setColor(DEFAULT_PAINT_COLOR);
        mPaint.setStrokeCap(Paint.Cap.ROUND);// 设置笔触类型
        mPaint.setStrokeJoin(Paint.Join.ROUND);// 设置两线段连接处的样式

        setOnTouchListener(this);
    }

    /**
     * 清空所有用户书写内容
     */
    public void clear() {
        mPaths.clear();
        mPoints.clear();
    }

    /**
     * 获取手写识别可用的点阵数据
     */
    private short[] getShortPoints() {
        // Coordinates are halved before they reach the engine, while the -1 pen-up markers stay
        // unchanged: the stored sequence 300,120,-1,-1 becomes 150,60,-1,-1.
        short[] points = new short[mPoints.size()];
        for (int index = 0; index < mPoints.size(); index++) {
            points[index] = mPoints.get(index);
            if (points[index] > 0) {
                points[index] = (short) (points[index] >>> 1);
            }
        }
        return points;
    }

    /**
     * 检测 AiWrite 手写引擎运行所需文件是否满足（库 + 资源）
     */
    public static boolean isHandWriteAvailable(Context context) {
        boolean hasLibrary = hasAiWriteLibrary(context);
        boolean hasAsset = hasAiWriteAsset(context);
        boolean available = hasLibrary && hasAsset;
        Logger.i(TAG + " isHandWriteAvailable: hasLibrary=" + hasLibrary
                + ", hasAsset=" + hasAsset + ", result=" + available);
        return available;
    }

    /**
     * 检测原生库文件是否存在
     */
    private static boolean hasAiWriteLibrary(Context context) {
        if (context == null || context.getApplicationInfo() == null) {
            Logger.w(TAG + " hasAiWriteLibrary: context/applicationInfo is null");
            return false;
        }
        String nativeLibraryDir = context.getApplicationInfo().nativeLibraryDir;
        if (nativeLibraryDir == null) {
            Logger.w(TAG + " hasAiWriteLibrary: nativeLibraryDir is null");
            return false;
        }
        File library = new File(nativeLibraryDir, AI_WRITE_LIB_NAME);
        boolean exists = library.exists();
        Logger.i(TAG + " hasAiWriteLibrary: path=" + library.getAbsolutePath()
                + ", exists=" + exists);
        return exists;
    }

    /**
     * 检测 Asset 资源文件是否存在
     */
    private static boolean hasAiWriteAsset(Context context) {
        if (context == null) {
            Logger.w(TAG + " hasAiWriteAsset: context is null");
            return false;
        }
        BufferedInputStream inputStream = null;
        try {
            // The asset is opened only to show that it exists; the stream is closed in finally and
            // no data is read.
            inputStream = new BufferedInputStream(context.getAssets().open(AI_WRITE_ASSET_PATH));
            Logger.i(TAG + " hasAiWriteAsset: assetPath=" + AI_WRITE_ASSET_PATH + ", exists=true");
            return true;
        } catch (IOException e) {
            Logger.w(TAG + " hasAiWriteAsset: assetPath=" + AI_WRITE_ASSET_PATH
                    + ", exists=false");
            return false;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private char[] handWriteRecognition(short[] sPointData) {
        // An engine return of 0 or less yields an empty array. A positive return is taken as the
        // number of leading shorts in temp to turn into chars.
        char[] parToString = new char[0];
        short[] temp = new short[Aiwrite.iHCR_USERWORD_SIZE];
        int rEt = Aiwrite.Aiwrite_Recognize(sPointData, temp);

        if (rEt > 0) {
            parToString = new char[(rEt)];
            for (int i = 0; i < rEt; i++) {
                parToString[i] = (char)temp[i];
            }
        }
        return parToString;
    }

    /**
     * 提供识别的识别方法
     *
     * @return 识别结果
     */
    public synchronized List<String> recognize() {
        List<String> rList = new ArrayList<>();
        if (!mRecognitionReady) {
            return rList;
        }

        short[] shortPoints = getShortPoints();
        if (shortPoints.length > 0) {
            char[] res = handWriteRecognition(shortPoints);
            if (res.length > 0) {
                // The engine output holds several candidates split by the zero character, and each
                // piece becomes one list entry.
                String sp = new String(new byte[]{(byte) 0});
                String[] p = (new String(res)).split(sp);
                for (String w : p) {
                    rList.add(w);
                }
            }
        }
        return rList;
    }

    public final String getAiWriteFilePath() {
        // The asset is copied only when this file is missing. Later calls return the existing copy
        // unchanged.
        String filePath = getContext().getFilesDir() + "AiWrite/Aiwrite.dat";

        File file = new File(filePath);
        if(!file.exists()) {
            if(!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            BufferedInputStream inputStream = null;
            FileOutputStream fileOutputStream = null;
            try {
                // The empty file is created first. A failed copy deletes it so that the next call
                // tries the copy again.
                file.createNewFile();
                inputStream = new BufferedInputStream(getContext().getAssets().open(AI_WRITE_ASSET_PATH));
                fileOutputStream = new FileOutputStream(filePath);
                int length;
                byte[] buffer = new byte[2048];
                while ((length = inputStream.read(buffer)) != -1) {
                    fileOutputStream.write(buffer, 0, length);
                }
                fileOutputStream.flush();
            } catch (IOException e) {
                // Copy errors are printed and the partial file is removed so a later call copies
                // again; the path is still returned, and Aiwrite_Init decides whether it is usable.
                e.printStackTrace();
                file.delete();
            } finally {
                try {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    if (fileOutputStream != null) {
                        fileOutputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return filePath;
    }

    /**
     * 初始化手写识别，初始化成功 {@link #mRecognitionReady} 置为 true
     *
     * @return {@code true} 初始化成功，{@code false} 初始化失败
     */
    boolean initHandWriteRecognition() {
        // Checking for both the library and the asset first avoids calling into Aiwrite when its
        // runtime files are absent.
        if (!isHandWriteAvailable(getContext())) {
            Logger.w(TAG + " initHandWriteRecognition: runtime files are unavailable");
            return false;
        }
        int returnId;
        try {
            // The order is required: Init loads the data file, and only then are language,
            // recognition manner and candidate count set. Any step that does not return iHCR_OK
            // stops the sequence with false.
            returnId = Aiwrite.Aiwrite_Init(getAiWriteFilePath());
            if (returnId != Aiwrite.iHCR_OK) {
                Logger.i(TAG + " Aiwrite Init HandWrite Failed!!!");
                return false;
            }

            returnId = Aiwrite.Aiwrite_SetParam(Aiwrite.iHCR_PARAM_LANGUAGE,
                                                 Aiwrite.iHCR_LANGUAGE_English);
            if (returnId != Aiwrite.iHCR_OK) {
                Logger.i(TAG + " Aiwrite Set HandWrite Param iHCR_PARAM_LANGUAGE Failed!!!");
                return false;
            }

            returnId = Aiwrite.Aiwrite_SetParam(Aiwrite.iHCR_PARAM_RECOGMANNER,
                                                 Aiwrite.iHCR_RECOGNITION_SENT_LINE);
            if (returnId != Aiwrite.iHCR_OK) {
                Logger.i(TAG + " Aiwrite Set HandWrite Param iHCR_PARAM_RECOGMANNER Failed!!!");
                return false;
            }

            // The engine is asked for at most 20 candidates, which recognize later splits apart.
            returnId = Aiwrite.Aiwrite_SetParam(Aiwrite.iHCR_PARAM_MAXCANDNUM, (long) 20);
            if (returnId != Aiwrite.iHCR_OK) {
                Logger.i(TAG + " Aiwrite Set HandWrite Param iHCR_PARAM_MAXCANDNUM Failed!!!");
                return false;
            }

            return true;
        } catch (Throwable e) {
            Logger.e(e, TAG + " initHandWriteRecognition failed");
        }
        return false;
    }

    /**
     * 退出手写识别
     */
    boolean exitHandWriteRecognition() {
        // If the engine never initialised there is nothing to release, and this counts as success.
        if (!mRecognitionReady) {
            return true;
        }
        int returnId;
        try {
            returnId = Aiwrite.Aiwrite_Exit();
            if (returnId != Aiwrite.iHCR_OK) {
                Logger.e(TAG + "Aiwrite Exit Aiwrite Failed!!!");
                return false;
            }
            return true;
        } catch (Throwable e) {
            Logger.e(e, TAG + " exitHandWriteRecognition failed");
        }
        return false;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // isDraw must be true before run is submitted, or the loop would end at once. The engine
        // is initialised again on every surface creation.
        isDraw = true;
        mRecognitionReady = initHandWriteRecognition();//初始化识别库
        if (!mRecognitionReady) {
            Logger.w(TAG + "surfaceCreated: 初始化识别库失败！");
        }

        SettingsApp.THREAD_POOL.execute(this);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Clearing isDraw while holding the frame lock waits for any frame in progress to post.
        // The loop then sees false and stops before the engine exits and the surface goes away.
        synchronized (mDrawLock) {
            isDraw = false;
        }
        exitHandWriteRecognition();
        mRecognitionReady = false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // While the engine is not ready, touches are not consumed and no strokes or points are
        // recorded.
        if (v == null || event == null || !mRecognitionReady) {
            return false;
        }

        int[] parentLocation = new int[2];
        getLocationOnScreen(parentLocation);
        // The raw screen position minus the view's screen origin gives view-relative points for
        // recognition. The drawn Path uses event.getX and getY instead.
        float tempX = event.getRawX() - parentLocation[0];
        float tempY = event.getRawY() - parentLocation[1];

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isWriting = true;
                mWritingPath = new Path();
                mWritingPath.reset();
                mWritingPath.moveTo(event.getX(), event.getY());

                // Points on or beyond the view's top or left edge are left out of the recognition
                // data, but the drawn path still includes them.
                if (tempX > 0 && tempY > 0) {
                    mPoints.add((short) (int) tempX);
                    mPoints.add((short) (int) tempY);
                }
                break;

            case MotionEvent.ACTION_MOVE:
                if (isWriting) {
                    mWritingPath.lineTo(event.getX(), event.getY());
                    if (tempX > 0 && tempY > 0) {
                        mPoints.add((short) (int) tempX);
                        mPoints.add((short) (int) tempY);
                    }
                }
                break;

            case MotionEvent.ACTION_UP:
                if (isWriting) {
                    // The finished path joins the drawn history, and the -1,-1 pair ends this
                    // stroke's points for the engine.
                    mPaths.push(mWritingPath);
                    mPoints.add((short) -1);
                    mPoints.add((short) -1);
                    isWriting = false;
                }
                break;
            default:
                // Other actions, such as ACTION_CANCEL, are not consumed and leave any open stroke
                // unchanged.
                return false;
        }
        return true;
    }

    @Override
    public void run() {
        Canvas canvas = null;
        while (isDraw) {
            // The loop spins without drawing until 16 ms have passed since the last frame, which
            // caps drawing at about 60 frames per second.
            if (System.currentTimeMillis() - mLastDrawTimeMill < DRAW_TIME_MILL_INTERVAL) {
                continue;
            }
            synchronized (mDrawLock) {
                // isDraw is checked again inside the lock because surfaceDestroyed may have
                // cleared it while this thread waited.
                if (!isDraw) {
                    break;
                }
                try {
                    canvas = getHolder().lockCanvas();
                    // Each frame repaints from scratch: a white fill, the rounded border, every
                    // finished path, and then any stroke still being written.
                    canvas.drawColor(Color.WHITE);

                    mPaint.setColor(DEFAULT_EDGE_COLOR);
                    mPaint.setStrokeWidth(DensityUtil.dpToPx(getContext(), DEFAULT_EDGE_WIDTH));
                    canvas.drawRoundRect(
                            new RectF(0, 0, getWidth(), getHeight()),
                            DensityUtil.dpToPx(getContext(), DEFAULT_RADIUS_VALUE),
                            DensityUtil.dpToPx(getContext(), DEFAULT_RADIUS_VALUE),
                            mPaint);

                    mPaint.setColor(DEFAULT_PAINT_COLOR);
                    mPaint.setStrokeWidth(DensityUtil.dpToPx(getContext(), DEFAULT_STROKE_WIDTH));
                    for (Path path : mPaths) {
                        canvas.drawPath(path, mPaint);
                    }

                    if (isWriting) {
                        canvas.drawPath(mWritingPath, mPaint);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // The frame time is recorded even when drawing threw, so a failing frame is
                    // still throttled. The canvas is posted only if lockCanvas returned one.
                    mLastDrawTimeMill = System.currentTimeMillis();
                    if (canvas != null) {
                        getHolder().unlockCanvasAndPost(canvas);
                    }
                }
            }
        }
    }
}
