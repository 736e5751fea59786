/*
 * Wraps a MyScript iink editor in a FrameLayout so handwritten English can be captured and turned
 * into ranked text candidates. The first call to clear or recognize runs prepare, which loads
 * fonts, gets the engine shared by every instance, attaches it to the inflated EditorView and
 * opens a fresh package file holding one "Text" part. recognize waits for the editor to go idle,
 * exports the root block as JIIX and builds whole-sentence candidates from each word's
 * alternatives. release, also run when the view leaves its window, closes the view, part and
 * package and clears the prepared flag, so a later call prepares again.
 */
package com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.widget;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.myscript.iink.ContentBlock;
import com.myscript.iink.ContentPackage;
import com.myscript.iink.ContentPart;
import com.myscript.iink.Editor;
import com.myscript.iink.Engine;
import com.myscript.iink.MimeType;
import com.myscript.iink.PointerTool;
import com.myscript.iink.PointerType;
import com.myscript.iink.uireferenceimplementation.EditorView;
import com.myscript.iink.uireferenceimplementation.ImageLoader;
import com.myscript.iink.uireferenceimplementation.InputController;
import com.dralatro.readboyenglishlisteningandspeaking.R;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 封装 MyScript iink 的手写识别入口。
 */
public class MyscriptHandWriteView extends FrameLayout {
    private static final String TAG = "MyscriptHandWriteView";
    private static final String CONF_ASSET_PATH = "conf/en_US.conf";
    private static final String EN_RESOURCE_ASSET_PATH = "resources/en_US/en_US-ak-cur.res";
    private static final String RAW_RESOURCE_ASSET_PATH = "resources/analyzer/ank-raw-content.res";
    private static final String FONT_ASSET_DIR = "fonts";

    /**
     * Caps both the alternatives read per word and the number of sentence candidates built from
     * them.
     */
    private static final int MAX_CANDIDATE_COUNT = 5;
    /**
     * Guards creation of the static engine, since prepare's own lock is per instance and two views
     * could otherwise race to create it.
     */
    private static final Object ENGINE_LOCK = new Object();
    /**
     * Created once by obtainEngine and kept for the life of the process; release closes per-view
     * objects but never this engine.
     */
    private static Engine sEngine;

    /**
     * Found once in init, so it is non-null before prepare, release or font loading touch it.
     */
    private EditorView mEditorView;
    private Editor mEditor;
    private ContentPackage mContentPackage;
    private ContentPart mContentPart;
    /**
     * Named with this view's hash code, so views whose hash codes differ write separate package
     * files.
     */
    private File mPackageFile;
    /**
     * Set only at the end of a successful prepare and cleared first thing in release; clear and
     * recognize use it to decide whether to prepare lazily.
     */
    private boolean mPrepared;

    public MyscriptHandWriteView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public MyscriptHandWriteView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MyscriptHandWriteView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Attaches the layout to this FrameLayout and keeps its editor view; every constructor runs
     * this before any other method can be called.
     */
    private void init(@NonNull Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_myscript_handwrite, this, true);
        mEditorView = findViewById(R.id.editor_view);
    }

    /**
     * Static so callers can check for the three required assets before building the view; a null
     * context counts as unavailable.
     */
    public static boolean isMyScriptAvailable(@Nullable Context context) {
        if (context == null) {
            return false;
        }
        return hasAsset(context, CONF_ASSET_PATH)
                && hasAsset(context, EN_RESOURCE_ASSET_PATH)
                && hasAsset(context, RAW_RESOURCE_ASSET_PATH);
    }

    /**
     * Opening the asset is the test: a missing path throws and gives false, and any stream that
     * opens is closed again and gives true.
     */
    private static boolean hasAsset(@NonNull Context context, @NonNull String assetPath) {
        InputStream stream;
        try {
            stream = context.getAssets().open(assetPath);
        } catch (Exception e) {
            Log.w(TAG, "Missing MyScript asset: " + assetPath);
            return false;
        }
        if (stream != null) {
            try {
                stream.close();
            } catch (Exception ignored) {
                // 关闭失败不影响判断结果
            }
        }
        return true;
    }

    /**
     * Calling it again after success is a cheap no-op. On any failure it releases whatever was
     * half built and returns false, so it can be retried.
     */
    public synchronized boolean prepare() {
        if (mPrepared) {
            return true;
        }

        if (!isMyScriptAvailable(getContext())) {
            return false;
        }

        try {
            // Fonts are handed to the editor view before the engine is attached; a font problem is
            // logged inside and never stops preparation.
            applyTypefacesSafely(getContext().getApplicationContext().getAssets());
            Engine engine = obtainEngine(getContext());
            mEditorView.setEngine(engine);

            // The editor only exists after setEngine, so it is read here rather than earlier; a
            // null editor aborts and cleans up.
            mEditor = mEditorView.getEditor();
            if (mEditor == null) {
                release();
                return false;
            }

            mEditor.getToolController().setToolStyle(PointerTool.PEN, "color: #FF0000FF; -myscript-pen-width: 3.1");
            // Maps pen input to the pen tool whose style was just set.
            mEditor.getToolController().setToolForType(PointerType.PEN, PointerTool.PEN);

            mEditorView.setImageLoader(new ImageLoader(mEditor, getContext().getCacheDir()));
            mEditorView.setInputMode(0);
            mEditorView.setInputTouchListener(new InputController.OnInputControllerListener() {
                @Override
                public void onHandWriteStart(int x, int y) {
                    // 当前不处理
                }

                @Override
                public void onHandWriteMove(int x, int y) {
                    // 当前不处理
                }

                @Override
                public void onHandWriteEnd(int x, int y) {
                    // 当前不处理
                }

                @Override
                public boolean isLimitInputMode() {
                    return false;
                }

                @Override
                public boolean isPenModeOnly() {
                    return false;
                }

                @Override
                public boolean isPenMode() {
                    return false;
                }
            });

            // The file lives under the app's private files directory in a "myscript" folder, which
            // is created when it is missing.
            mPackageFile = new File(getContext().getFilesDir(), "myscript/listen_write_" + hashCode() + ".iink");
            File parentDir = mPackageFile.getParentFile();
            if (parentDir != null && !parentDir.exists()) {
                //noinspection ResultOfMethodCallIgnored
                parentDir.mkdirs();
            }
            // An existing file of the same name is removed so the package starts empty; if
            // deletion fails it is only logged and creation still goes ahead.
            if (mPackageFile.exists() && !mPackageFile.delete()) {
                Log.w(TAG, "Failed to delete stale MyScript package: " + mPackageFile.getAbsolutePath());
            }

            // Uses the shared static engine, which obtainEngine has already set by this point.
            mContentPackage = sEngine.createPackage(mPackageFile);
            mContentPart = mContentPackage.createPart("Text");
            mEditor.setPart(mContentPart);
            // Resets the view to no offset and unit scale so strokes map directly onto the screen.
            if (mEditor.getRenderer() != null) {
                mEditor.getRenderer().setViewOffset(0f, 0f);
                mEditor.getRenderer().setViewScale(1f);
            }
            mEditorView.setVisibility(VISIBLE);

            mPrepared = true;
            return true;
        } catch (Throwable t) {
            Log.e(TAG, "prepare MyScript handwrite failed", t);
            release();
            return false;
        }
    }

    /**
     * Prepares lazily and does nothing if that fails; waitForIdle blocks until the editor has
     * finished processing the clear.
     */
    public synchronized void clear() {
        if (!mPrepared && !prepare()) {
            return;
        }
        try {
            mEditor.clear();
            mEditor.waitForIdle();
        } catch (Throwable throwable) {
            Log.e(TAG, "clear MyScript handwrite failed", throwable);
        }
    }

    @NonNull
    public synchronized List<String> recognize() {
        List<String> result = new ArrayList<>();
        // Returns an empty list, never null, when preparation fails, when there is no root block,
        // or when export throws.
        if (!mPrepared && !prepare()) {
            return result;
        }

        try {
            // Waiting first makes sure strokes still being processed are part of the exported
            // result.
            mEditor.waitForIdle();
            ContentBlock rootBlock = mEditor.getRootBlock();
            if (rootBlock == null) {
                return result;
            }

            // JIIX is the editor's JSON export; parseCandidates reads only its "words" and "label"
            // fields.
            String jiix = mEditor.export_(rootBlock, MimeType.JIIX, null);
            result.addAll(parseCandidates(jiix));
        } catch (Throwable throwable) {
            Log.e(TAG, "recognize MyScript handwrite failed", throwable);
        }
        return result;
    }

    /**
     * Each close sits in its own try so one failure cannot stop the others, and the finally blocks
     * null the fields so nothing is closed twice.
     */
    public synchronized void release() {
        // Cleared before any closing, so even a partial failure below leaves the view marked
        // unprepared.
        mPrepared = false;
        try {
            if (mEditorView != null) {
                mEditorView.close();
            }
        } catch (Throwable throwable) {
            Log.w(TAG, "close editorView failed", throwable);
        }
        try {
            if (mContentPart != null) {
                mContentPart.close();
            }
        } catch (Throwable throwable) {
            Log.w(TAG, "close contentPart failed", throwable);
        } finally {
            mContentPart = null;
        }

        try {
            if (mContentPackage != null) {
                mContentPackage.close();
            }
        } catch (Throwable throwable) {
            Log.w(TAG, "close contentPackage failed", throwable);
        } finally {
            mContentPackage = null;
        }
        mEditor = null;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Releases native resources before the superclass finishes detaching.
        release();
        super.onDetachedFromWindow();
    }

    @NonNull
    private static Engine obtainEngine(@NonNull Context context) throws Exception {
        synchronized (ENGINE_LOCK) {
            if (sEngine == null) {
                sEngine = Engine.create(MyScriptCertificate.getBytes());
                // A zip URL into the installed APK's assets/conf folder, so configuration files
                // are read straight from inside the package file.
                String confDir = "zip://" + context.getPackageCodePath() + "!/assets/conf";
                sEngine.getConfiguration().setStringArray("configuration-manager.search-path", new String[]{confDir});

                // The settings below turn on text guides, keep strokes out of JIIX export, disable
                // gestures, set eraser behaviour, enable raw-content recognition and conversion,
                // and select the en_US language.
                sEngine.getConfiguration().setBoolean("text.guides.enable",true);

                sEngine.getConfiguration().setBoolean("export.jiix.strokes", false);

                sEngine.getConfiguration().setBoolean("gesture.enable", false);
                sEngine.getConfiguration().setBoolean("text.eraser.show", true);
                sEngine.getConfiguration().setBoolean("text.eraser.erase-precisely", false);
                sEngine.getConfiguration().setBoolean("text.eraser.dynamic-radius", true);

                sEngine.getConfiguration().setBoolean("raw-content.recognition.text", true);
                sEngine.getConfiguration().setBoolean("raw-content.recognition.shape", true);
                sEngine.getConfiguration().setBoolean("raw-content.convert.node", true);
                sEngine.getConfiguration().setBoolean("raw-content.convert.text", true);
                sEngine.getConfiguration().setBoolean("raw-content.convert.edge", true);
                sEngine.getConfiguration().setBoolean("raw-content.convert.shape-on-hold", true);
                sEngine.getConfiguration().setBoolean("raw-content.tap-interactions", true);
                sEngine.getConfiguration().setBoolean("raw-content.eraser.erase-precisely", false);
                sEngine.getConfiguration().setBoolean("raw-content.guides.enable", true);
                sEngine.getConfiguration().setBoolean("raw-content.guides.snap", true);
                sEngine.getConfiguration().setString("lang", "en_US");
            }
            return sEngine;
        }
    }

    /**
     * Loads every font in the fonts asset folder into a map keyed by file name without extension;
     * bad fonts are skipped one by one, and any other failure leaves the editor with its default
     * fonts.
     */
    private void applyTypefacesSafely(@NonNull AssetManager assetManager) {
        try {
            String[] fontFiles = assetManager.list(FONT_ASSET_DIR);
            if (fontFiles == null || fontFiles.length == 0) {
                return;
            }

            Map<String, Typeface> typefaces = new LinkedHashMap<>();
            for (String fontFile : fontFiles) {
                if (!isTypefaceAsset(fontFile)) {
                    continue;
                }
                String fontAssetPath = FONT_ASSET_DIR + "/" + fontFile;
                try {
                    typefaces.put(stripExtension(fontFile), Typeface.createFromAsset(assetManager, fontAssetPath));
                } catch (Throwable throwable) {
                    Log.w(TAG, "Skip invalid MyScript font asset: " + fontAssetPath, throwable);
                }
            }

            // The map is passed on only when at least one font loaded.
            if (!typefaces.isEmpty()) {
                mEditorView.setTypefaces(typefaces);
            }
        } catch (Throwable throwable) {
            Log.w(TAG, "Load MyScript typefaces failed, continue without custom fonts", throwable);
        }
    }

    /**
     * Matching is case-insensitive, so "Font.TTF" is accepted; null or empty names are rejected.
     */
    private boolean isTypefaceAsset(@NonNull String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return false;
        }
        String lowerName = fileName.toLowerCase();
        return lowerName.endsWith(".ttf")
                || lowerName.endsWith(".otf")
                || lowerName.endsWith(".ttc");
    }

    @NonNull
    private String stripExtension(@NonNull String fileName) {
        int index = fileName.lastIndexOf('.');
        return index <= 0 ? fileName : fileName.substring(0, index);
    }

    @NonNull
    private List<String> parseCandidates(String jiix) {
        List<String> list = new ArrayList<>();
        if (TextUtils.isEmpty(jiix)) {
            return list;
        }

        LinkedHashSet<String> candidateSet = new LinkedHashSet<>();
        try {
            JSONObject root = new JSONObject(jiix);
            JSONArray wordArray = root.optJSONArray("words");
            // Without a word list, the whole block's label is the only candidate, if it is
            // non-empty after normalizing.
            if (wordArray == null || wordArray.length() == 0) {
                addCandidate(candidateSet, root.optString("label"));
                list.addAll(candidateSet);
                return list;
            }

            List<List<String>> wordCandidates = new ArrayList<>();
            int minCandidateSize = Integer.MAX_VALUE;
            for (int wordIndex = 0; wordIndex < wordArray.length(); wordIndex++) {
                JSONObject wordObject = wordArray.optJSONObject(wordIndex);
                if (wordObject == null) {
                    continue;
                }
                List<String> candidates = new ArrayList<>();
                JSONArray candidateArray = wordObject.optJSONArray("candidates");
                if (candidateArray != null && candidateArray.length() > 0) {
                    int count = Math.min(candidateArray.length(), MAX_CANDIDATE_COUNT);
                    for (int i = 0; i < count; i++) {
                        String candidateText = normalizeCandidate(candidateArray.optString(i));
                        if (!TextUtils.isEmpty(candidateText)) {
                            candidates.add(candidateText);
                        }
                    }
                }

                // A word with no usable alternatives falls back to its own label, which gives one
                // candidate.
                if (candidates.isEmpty()) {
                    String wordLabel = normalizeCandidate(wordObject.optString("label"));
                    if (!TextUtils.isEmpty(wordLabel)) {
                        candidates.add(wordLabel);
                    }
                }

                // Words that yield no text are left out, so they neither add an empty slot nor
                // pull the minimum count down to zero.
                if (!candidates.isEmpty()) {
                    wordCandidates.add(candidates);
                    minCandidateSize = Math.min(minCandidateSize, candidates.size());
                }
            }

            // Also falls back to the root label when every word entry was empty or not an object.
            if (wordCandidates.isEmpty()) {
                addCandidate(candidateSet, root.optString("label"));
                list.addAll(candidateSet);
                return list;
            }

            // 按序号把每个单词的第 i 个候选拼成整句候选
            int concatCount = Math.min(minCandidateSize, MAX_CANDIDATE_COUNT);
            for (int i = 0; i < concatCount; i++) {
                StringBuilder sentenceBuilder = new StringBuilder();
                for (List<String> candidates : wordCandidates) {
                    if (i >= candidates.size()) {
                        continue;
                    }
                    if (sentenceBuilder.length() > 0) {
                        sentenceBuilder.append(' ');
                    }
                    sentenceBuilder.append(candidates.get(i));
                }
                addCandidate(candidateSet, sentenceBuilder.toString());
            }
        } catch (Throwable throwable) {
            Log.e(TAG, "parse MyScript candidates failed", throwable);
        }

        list.addAll(candidateSet);
        return list;
    }

    /**
     * Empty text after normalizing is not added, and the set silently ignores repeats.
     */
    private void addCandidate(@NonNull LinkedHashSet<String> container, String text) {
        String normalized = normalizeCandidate(text);
        if (!TextUtils.isEmpty(normalized)) {
            container.add(normalized);
        }
    }

    @NonNull
    private String normalizeCandidate(String candidate) {
        if (candidate == null) {
            return "";
        }
        return candidate.replace("\n", "").trim();
    }
}
