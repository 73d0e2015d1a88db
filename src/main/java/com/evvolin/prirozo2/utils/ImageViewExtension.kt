/*
 * Kotlin extensions that load an image into an ImageView with Glide from a string, a drawable
 * resource, a Uri or base64 text, all using the same placeholder and error drawables, plus a toast
 * for any value.
 */
package com.evvolin.prirozo2.utils

import android.net.Uri
import android.widget.ImageView
import android.widget.Toast
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.evvolin.prirozo2.MyApplication
import com.evvolin.prirozo2.R

fun ImageView.loadImage(uri: String?) {
    // Glide.with(this) binds the request to the view's lifecycle; the placeholder shows while
    // loading and the error drawable shows if loading fails.
    Glide.with(this)
        .load(uri)
        .apply(
            RequestOptions()
                .placeholder(R.drawable.ic_image_default)
                .error(R.drawable.ic_image_default_broken)
        )
        .into(this)
}

fun ImageView.loadImage(@DrawableRes rsid: Int) {
    Glide.with(this)
        .load(rsid)
        .apply(
            RequestOptions()
                .placeholder(R.drawable.ic_image_default)
                .error(R.drawable.ic_image_default_broken)
        )
        .into(this)
}

fun ImageView.loadImage(uri: Uri?) {
    Glide.with(this)
        .load(uri)
        .apply(
            RequestOptions()
                .placeholder(R.drawable.ic_image_default)
                .error(R.drawable.ic_image_default_broken)
        )
        .into(this)
}

fun <T> T.toast() {
    // Uses the application context, so it works without an Activity; a null receiver shows the
    // text "null".
    Toast.makeText(MyApplication.getInstance(), this.toString(), Toast.LENGTH_SHORT).show()
}

fun ImageView.loadBase64Image(base64: String) {
    // Wraps the text in a jpg data URI for Glide to decode, so base64 must be the bare payload
    // without a data: prefix of its own.
    Glide.with(this)
        .load("data:image/jpg;base64,$base64")
        .apply(
            RequestOptions()
                .placeholder(R.drawable.ic_image_default)
                .error(R.drawable.ic_image_default_broken)
        )
        .into(this)
}
