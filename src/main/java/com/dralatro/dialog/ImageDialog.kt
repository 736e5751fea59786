/*
 * Shows one image from a URL in an untitled dialog with a transparent window background, loaded
 * through Glide, and forwards taps on the image to an optional listener.
 */
package com.dralatro.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.dralatro.general.R

class ImageDialog(context: Context, private val imageUrl: String) : Dialog(context) {

    /**
     * This is optional, and when it is null, taps on the image do nothing. The listener receives
     * this dialog and the tapped view.
     */
    var onClickListener : OnImageClickListener? = null

    interface OnImageClickListener {
        fun onClick(dialog: ImageDialog, view: View)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window!!.setBackgroundDrawableResource(R.color.transparent)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_image)
        val imageView : ImageView = findViewById(R.id.dialog_image_view)
        imageView.setOnClickListener {
            onClickListener?.onClick(this@ImageDialog, it)
        }
        val metrics = context.resources.displayMetrics
        // Caps the decoded image at 90% of the screen on each axis; for example, a 1080x1920
        // display gives a 972x1728 target.
        val options = RequestOptions().override(
            (metrics.widthPixels * 0.9).toInt(),
            (metrics.heightPixels * 0.9).toInt()
        )
        Glide.with(context).load(imageUrl).apply(options).into(imageView)
    }
}
