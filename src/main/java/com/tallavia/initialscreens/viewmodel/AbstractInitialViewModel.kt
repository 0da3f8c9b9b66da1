/*
 * Base view model that loops the configured background video on a TextureView or falls back to a
 * static image, and tracks background colour events from the bus. The constructor injects
 * dependencies, picks video or image, and subscribes to RxEventChangeBackground;
 * surfaceTextureListener then creates and starts a MediaPlayer. The player and its Surface are
 * owned here and freed together by releasePlayer.
 */
package com.tallavia.initialscreens.viewmodel

import android.app.Application
import android.graphics.SurfaceTexture
import android.media.MediaPlayer
import android.net.Uri
import android.view.Surface
import android.view.TextureView
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableInt
import com.tallavia.initialscreens.Builder
import com.tallavia.initialscreens.InitialScreens
import com.tallavia.initialscreens.R
import com.tallavia.initialscreens.domain.usecase.LoginFinishedIntentUseCase
import com.tallavia.initialscreens.domain.usecase.TranslationsAndAccessTokenUseCase
import com.tallavia.initialscreens.manager.SessionManager
import com.tallavia.initialscreens.util.rx.RxBus
import com.tallavia.initialscreens.util.rx.RxEventChangeBackground
import io.reactivex.functions.Consumer
import javax.inject.Inject

abstract class AbstractInitialViewModel(application: Application) :
    BaseViewModel(application) {

    @Inject lateinit var loginFinishedIntentUseCase: LoginFinishedIntentUseCase
    @Inject lateinit var rxBus: RxBus
    @Inject lateinit var sessionManager: SessionManager
    @Inject lateinit var translationsAndAccessTokenUseCase: TranslationsAndAccessTokenUseCase

    private var mediaPlayer: MediaPlayer? = null
    private var playerSurface: Surface? = null

    val showVideo = ObservableBoolean(true)
    val imageDrawableId = ObservableInt()

    val backgroundColor = ObservableInt()

    val surfaceTextureListener = object : TextureView.SurfaceTextureListener {
        override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
            // Frees any earlier player first so a new texture never leaves two players running.
            releasePlayer()
            if (showVideo.get()) {
                try {
                    // MediaPlayer.create returns an already prepared player or null; any exception
                    // in this block is swallowed and no playback starts.
                    mediaPlayer = MediaPlayer.create(getContext(), videoUri)
                    playerSurface = Surface(surface)
                    mediaPlayer?.setSurface(playerSurface)
                    mediaPlayer?.isLooping = true
                    mediaPlayer?.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING)
                    // create() has already prepared the player, so it starts at once.
                    mediaPlayer?.start()
                    mediaPlayer?.setOnErrorListener(errorListener)
                } catch (e: Exception) {}
            }
        }

        override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {}

        override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
            releasePlayer()
            return false
        }

        override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {}
    }

    private val errorListener = object : MediaPlayer.OnErrorListener {
        override fun onError(mp: MediaPlayer, what: Int, extra: Int): Boolean {
            // Switches to the image fallback and returns true to mark the error handled, so
            // MediaPlayer does not also call its completion listener.
            showVideo.set(false)
            releasePlayer()
            return true
        }
    }

    init {
        Builder.libraryComponent?.inject(this)

        try {
            // A missing or empty URI shows the image from InitialScreens when set; otherwise the
            // transparent colour is the image so the video shows through.
            if (videoUri == null || videoUri.toString().isEmpty()) {
                showVideo.set(false)
                if (InitialScreens.get().imageId != null) {
                    imageDrawableId.set(InitialScreens.get().imageId!!)
                }
            } else {
                showVideo.set(true)
                imageDrawableId.set(R.color.transparent)
            }
        } catch (e: IllegalArgumentException) { }

        // Each event's drawableId becomes backgroundColor on the main thread; the subscription is
        // kept in subscriptionWrapper from the base class.
        subscriptionWrapper
            .addDisposable(rxBus.register(RxEventChangeBackground::class.java, object : Consumer<RxEventChangeBackground> {
                override fun accept(event: RxEventChangeBackground) {
                    backgroundColor.set(event.drawableId)
                }
            }))
    }

    private fun releasePlayer() {
        // The error listener is cleared before stop and release, and an IllegalStateException from
        // stopping a player in the wrong state is ignored so release still runs.
        mediaPlayer?.setOnErrorListener(null)
        try { mediaPlayer?.stop() } catch (e: IllegalStateException) {}
        mediaPlayer?.release()
        mediaPlayer = null
        playerSurface?.release()
        playerSurface = null
    }

    /**
     * Read from InitialScreens on every access, not cached.
     */
    val videoUri: Uri?
        get() = InitialScreens.get().videoUri

}
