/*
 * A TextureView that sizes itself so the configured background video fills it without distortion.
 * On every measure it reads the video's pixel size from its metadata, then enlarges either the
 * width or the height beyond the space offered while keeping the video's aspect ratio, so one side
 * can come out larger than the parent allowed.
 */
package com.tallavia.initialscreens.view

import android.content.Context
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.util.AttributeSet
import android.util.Log
import android.view.TextureView
import com.tallavia.initialscreens.InitialScreens

class BackgroundTextureView : TextureView {

   /**
    * Reads width and height from the media metadata at videoUri; a URI the retriever rejects with
    * IllegalArgumentException is logged and yields (0, 0).
    */
   private fun getVideoResolution(videoUri: Uri?): Pair<Int, Int> {
        val retriever = MediaMetadataRetriever()
        try {
            retriever.setDataSource(context, videoUri)

            val width = Integer.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH))
            val height = Integer.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT))
            retriever.release()

            return Pair(width, height)
        } catch (e: IllegalArgumentException) {
            Log.e("InitialActivity", "getResolutionOfVideoFile", e)
            return Pair(0, 0)
        } finally {
            retriever.release()
        }
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int)
            : super(context, attrs, defStyleAttr, defStyleRes)


    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        var viewWidth = MeasureSpec.getSize(widthMeasureSpec)
        var viewHeight = MeasureSpec.getSize(heightMeasureSpec)

        val (videoWidth, videoHeight) = getVideoResolution(InitialScreens.get()?.videoUri)

        // Example: view 1080x1920, video 1920x1080, ratio 1.78; 1920/1080 = 1.78 is not less than
        // 1080/1920 = 0.56, so width becomes round(1920 * 1.78 + 0.5) = 3414 and height stays
        // 1920.
        val videoAspectRatio = videoWidth.toFloat() / videoHeight
        val computedWidth = viewWidth.toFloat()
        val computedHeight = viewHeight.toFloat()

        // Enlarge one side so the video covers the view while keeping its aspect ratio.
        if (videoWidth / computedWidth < videoHeight / computedHeight) {
            viewHeight = Math.round(computedWidth / videoAspectRatio + 0.5f)
        } else {
            viewWidth = Math.round(computedHeight * videoAspectRatio + 0.5f)
        }

        setMeasuredDimension(viewWidth, viewHeight)
    }

}
