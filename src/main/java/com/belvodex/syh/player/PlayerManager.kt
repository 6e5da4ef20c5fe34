package com.belvodex.syh.player

import android.media.AudioManager
import android.media.MediaPlayer
import com.belvodex.syh.event.PlayVoiceEvent
import com.belvodex.syh.event.StopVoiceEvent
import com.belvodex.syh.model.Resource
import com.ralmebex.rx.RxBus

/**
 * Plays the voice of one resource at a time. Starting a voice posts a [PlayVoiceEvent] (the views
 * of other resources stop); stopping or finishing posts a [StopVoiceEvent].
 */
class PlayerManager private constructor() {

    private var player: MediaPlayer? = null
    private var playingId: String? = null

    @Synchronized
    fun play(resource: Resource) {
        val url = resource.voiceUrl
        stop()
        if (url.isNullOrEmpty()) return
        val id = resource.id
        val mediaPlayer = MediaPlayer()
        player = mediaPlayer
        playingId = id
        try {
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC)
            mediaPlayer.setDataSource(url)
            mediaPlayer.setOnPreparedListener { it.start() }
            mediaPlayer.setOnCompletionListener { stop() }
            mediaPlayer.setOnErrorListener { _, _, _ ->
                stop()
                true
            }
            mediaPlayer.prepareAsync()
            RxBus.getDefault().post(PlayVoiceEvent(id))
        } catch (e: Exception) {
            stop()
        }
    }

    @Synchronized
    fun pause() {
        player?.let {
            if (it.isPlaying) it.pause()
        }
    }

    @Synchronized
    fun stop() {
        val mediaPlayer = player ?: return
        val id = playingId
        player = null
        playingId = null
        try {
            mediaPlayer.stop()
        } catch (e: IllegalStateException) {
            // not prepared yet
        }
        mediaPlayer.release()
        RxBus.getDefault().post(StopVoiceEvent(id))
    }

    /** Stops the player if it is playing this resource's voice. */
    @Synchronized
    fun release(id: String) {
        if (id == playingId) stop()
    }

    companion object {
        private val shared: PlayerManager by lazy { PlayerManager() }

        @JvmStatic
        fun getInstance(): PlayerManager = shared
    }
}
