/*
 * Shows an image full screen in a zoomable PhotoView inside a dialog, taking a resource id,
 * Drawable, Bitmap, a String loaded by Glide, or a Base64 string. onCreate resolves the image,
 * sets the zoom limits from the companion's shared scale values, and picks the starting scale:
 * minimum when the image is wider than the screen, otherwise medium. A one-shot layout listener
 * applies that scale again once the view has a positive width. Tapping the image dismisses the
 * dialog, and any showing dialog also closes when dismissImgDlg posts a DisMissDialogEvent over
 * EventBus, for which the dialog registers in onCreate or show and unregisters in dismiss.
 */
package com.dralatro.richtextview.dialog

import android.app.Dialog
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import android.view.View
import android.view.ViewTreeObserver

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.dralatro.richtextview.FastClickCheckUtil
import com.dralatro.richtextview.R
import com.dralatro.richtextview.Util
import com.dralatro.richtextview.photoview.OnViewTapListener
import com.dralatro.richtextview.photoview.PhotoView
import com.dralatro.richtextview.photoview.PhotoViewAttacher

import java.io.FileInputStream
import java.io.FileNotFoundException

import kotlin.jvm.JvmStatic

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * showImage may be null; then only byteString can supply an image, and with neither the view stays
 * empty.
 */
class ShowImageDialog(context: Context, private var showImage: Any?) : Dialog(context, R.style.full_screen_dialog) {

    /**
     * Set in onCreate and null before it, which is why the Glide callback and the listeners reach
     * it through safe calls.
     */
    internal var photoView: PhotoView? = null
    /**
     * Kept so onDetachedFromWindow can remove it; clearing it to null also marks that the initial
     * scale has been applied.
     */
    private var onGlobalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    /**
     * When non-empty it takes priority over showImage and is decoded as Base64.
     */
    private var byteString: String? = null

    /**
     * Once set for an image wider than the screen it is never reset, so every later scale choice
     * in this dialog uses the minimum scale.
     */
    var isDefaultMin = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Guarded because show() also registers, and EventBus throws when the same subscriber
        // registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        setContentView(R.layout.dialog_show_image_span)
        photoView = findViewById(R.id.dialog_show_photo_image_iv) as PhotoView?
        val isEmpty = TextUtils.isEmpty(byteString)
        var drawable: Drawable? = null
        if (showImage != null || !isEmpty) {
            if (!isEmpty) {
                drawable = parseBase64Image(context.getResources(), byteString)
            } else {
                // A String source returns null here because Glide loads it later; its callback
                // repeats the scale setup below.
                drawable = getDrawable(photoView, showImage)
            }
            if (drawable != null) {
                photoView?.setMinimumScale(minimumScale);
                // Small images get the configured medium and maximum zoom levels
                if(drawable.getIntrinsicHeight() <= Util.dpToPx(context, 90f) || drawable.getIntrinsicWidth() <= Util.dpToPx(context, 500f)){
                    // Worked example at density 3: 90 dp is 270 px and 500 dp is 1500 px, so a
                    // 1000x2000 image matches through its width even though it is tall.
                    photoView?.setMediumScale(mediumScale);
                    photoView?.setMaximumScale(maximumScale);
                }

                photoView?.setImageDrawable(drawable)
                // The comparison is direct, so on a screen 1080 wide a 1600-wide image starts at
                // minimum scale and an 800-wide one at medium scale.
                if(Util.getScreenWidth() < drawable.getIntrinsicWidth()){
                    isDefaultMin = true
                }
                var scale = if(isDefaultMin) photoView!!.getMinimumScale() else photoView!!.getMediumScale()
                photoView!!.setScale(scale, false)
            }
        }

        photoView?.setOnViewTapListener(object : OnViewTapListener {
            override fun onViewTap(view: View?, x: Float, y: Float) {
                // Taps that FastClickCheckUtil reports as fast clicks are ignored.
                if (FastClickCheckUtil.isFastClick()) {
                    return
                }
                try {
                    // A failing dismiss is logged rather than thrown out of the tap handler.
                    dismiss();
                } catch (e: Exception) {
                    e.printStackTrace();
                }
            }

        })

        // Re-applies the initial scale once the view has been laid out
        onGlobalLayoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // The scale is applied only on a layout pass where the view already has a positive
                // width; earlier passes fall through.
                if (onGlobalLayoutListener != null && photoView != null && photoView!!.getWidth() > 0) {
                    var scale = if(isDefaultMin) photoView!!.getMinimumScale() else photoView!!.getMediumScale()
                    photoView!!.setScale(scale, false)
                    // Clearing the field first keeps onDetachedFromWindow from removing the
                    // listener a second time.
                    onGlobalLayoutListener = null
                    if (photoView!!.getViewTreeObserver() != null) {
                        photoView!!.getViewTreeObserver().removeOnGlobalLayoutListener(this)
                    }
                    return
                }

                // If the field was already cleared but this listener still fires, it removes
                // itself.
                if (onGlobalLayoutListener == null && photoView != null && photoView!!.getViewTreeObserver() != null) {
                    photoView!!.getViewTreeObserver().removeOnGlobalLayoutListener(this)
                }
            }
        }
        photoView?.getViewTreeObserver()?.addOnGlobalLayoutListener(onGlobalLayoutListener)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Covers a dialog closed before any layout pass gave the view a positive width.
        if (onGlobalLayoutListener != null && photoView != null && photoView!!.getViewTreeObserver() != null) {
            photoView!!.getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener)
            onGlobalLayoutListener = null
        }
    }

    /**
     * Maps the source to a Drawable: an Int as a resource id (0 logs and returns null), a Drawable
     * as is, a Bitmap wrapped. A String starts an asynchronous Glide load and returns null at
     * once, and the callback then sets the image and scales itself. Other types and any thrown
     * error give null.
     */
    fun getDrawable(view: View?, drawable: Any?): Drawable? {
        var drawable1: Drawable? = null
        try {
            if (drawable is Int) {
                if (drawable == 0) {
                    Log.e(TAG, "getDrawable resId is 0")
                    return null
                } else {
                    // A null view throws here, and the catch below turns that into a null result.
                    drawable1 = view!!.getResources().getDrawable(drawable)
                }
            } else if (drawable is Drawable) {
                drawable1 = drawable
            } else if (drawable is Bitmap) {
                drawable1 = BitmapDrawable(view!!.getResources(), drawable)
            } else if (drawable is String) {

                Glide.with(getContext())
                        .asDrawable()
                        .load(drawable)
                        .into(object : SimpleTarget<Drawable>() {
                            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                                // Applies the same limits, size test and starting scale as
                                // onCreate, but for the loaded image.
                                GlobalScope.launch(Dispatchers.Main) {
                                    photoView?.setMinimumScale(minimumScale);
                                    if(resource.getIntrinsicHeight() <= Util.dpToPx(context, 90f) || resource.getIntrinsicWidth() <= Util.dpToPx(context, 500f)){
                                        photoView?.setMediumScale(mediumScale);
                                        photoView?.setMaximumScale(maximumScale);
                                    }
                                    photoView?.setImageDrawable(resource)
                                    if(Util.getScreenWidth() < resource.getIntrinsicWidth()){
                                        isDefaultMin = true
                                    }
                                    var scale = if(isDefaultMin) photoView!!.getMinimumScale() else photoView!!.getMediumScale()
                                    photoView!!.setScale(scale, false)
                                }
                            }

                        })
            }
        } catch (e: Throwable) {
            Log.e(TAG, "getViewDrawable failed for %s", e)
        }

        return drawable1
    }

    /**
     * Returns null when decoding throws on malformed input, yields no bytes, or BitmapFactory
     * cannot build a bitmap from them.
     */
    private fun parseBase64Image(resources: Resources, encodedImage: String?): Drawable? {
        var drawable: Drawable? = null
        var decodedString: ByteArray?
        try {
            decodedString = Base64.decode(encodedImage, Base64.DEFAULT)
        } catch (e: Exception) {
            e.printStackTrace()
            decodedString = null
        }
        if (decodedString != null && decodedString.size > 0) {
            val bitmap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.size)
            if (bitmap != null) {
                drawable = BitmapDrawable(resources, bitmap)
            }
        }

        return drawable
    }

    override fun show() {
        // Registering here as well lets a dialog shown again after dismiss, which unregisters,
        // still receive close events.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        super.show()
    }

    override fun dismiss() {
        EventBus.getDefault().unregister(this)
        super.dismiss()
    }

    /**
     * Delivered on the main thread, and dismisses only a dialog that is showing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun disMissDialog(disMissDialogEvent: DisMissDialogEvent) {
        if (isShowing) {
            dismiss()
        }
    }

    /**
     * Marker event with no data; posting one closes every registered ShowImageDialog that is
     * showing.
     */
    class DisMissDialogEvent

    companion object {
        private val TAG = ShowImageDialog::class.java.simpleName
        /**
         * These three values are shared by all dialogs and read when an image is set, so changing
         * them affects dialogs that set their image afterwards. The medium and maximum values
         * apply only to images that pass the size test.
         */
        @JvmStatic
        var minimumScale = PhotoViewAttacher.DEFAULT_MIN_SCALE

        @JvmStatic
        var mediumScale = PhotoViewAttacher.DEFAULT_MID_SCALE ;

        @JvmStatic
        var maximumScale = PhotoViewAttacher.DEFAULT_MAX_SCALE ;

        /**
         * Decodes a bitmap from a file path; returns null if the file is missing or BitmapFactory
         * cannot decode its contents.
         */
        fun getLocalBitmap(url: String): Bitmap? {
            var bitmap: Bitmap? = null
            try {
                val fis = FileInputStream(url)
                bitmap = BitmapFactory.decodeStream(fis)
            } catch (e: FileNotFoundException) {
                e.printStackTrace()

            }

            return bitmap
        }

        /**
         * Lets any caller close open dialogs without holding a reference to them.
         */
        @JvmStatic fun dismissImgDlg() {
            EventBus.getDefault().post(ShowImageDialog.DisMissDialogEvent())
        }
    }

}
