/*
 * Holds at most one MediaRecorder and one MediaPlayer at a time. startRecording ends any current
 * recording, creates a timestamped file under the voice folder and remembers its path.
 * playLastStoredAudioMusic prepares a player for that path, and mediaPlayerPlaying starts it and
 * reports whether it is playing.
 */
package ir.mivaTo.lib.Core.FileUtils

import android.media.MediaPlayer
import android.media.MediaRecorder
import android.util.Log
import ir.mivaTo.lib.AppSchema
import java.io.File

/**
 * Records the microphone to a new file per recording and plays the last one back. The files are
 * AAC streams named ".mp3", the extension the app uses to tell voice uploads apart; players detect
 * the content.
 */
class Voice {

    private var recorder: MediaRecorder? = null
    private var mediaPlayer: MediaPlayer? = null
    private var lastMedia: String? = null

    /**
     * Empty until this instance has started a recording.
     */
    fun LastMedia(): String = lastMedia ?: ""

    fun startRecording() {
        // Starting again first finishes the running recording, so only one recorder is held.
        stopRecording()
        val folder = voiceFolder()
        folder.mkdirs()
        val file = File(folder, "voice_" + System.currentTimeMillis() + ".mp3")
        // The path is kept even when the setup below fails, so LastMedia can name a file that was
        // never written.
        lastMedia = file.absolutePath
        try {
            recorder = MediaRecorder().apply {
                setAudioSource(MediaRecorder.AudioSource.MIC)
                setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS)
                setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
                setOutputFile(file.absolutePath)
                prepare()
                start()
            }
        } catch (e: Exception) {
            Log.e("Voice", "startRecording failed: " + e.message)
            recorder?.release()
            recorder = null
        }
    }

    fun stopRecording() {
        val current = recorder ?: return
        // The field is cleared before stop, so a stop that throws still leaves no recorder behind,
        // and release always runs.
        recorder = null
        try {
            current.stop()
        } catch (e: Exception) {
            // stop throws when nothing was captured yet; the empty file is left as it is
            Log.e("Voice", "stopRecording failed: " + e.message)
        }
        current.release()
    }

    fun playLastStoredAudioMusic() {
        val path = lastMedia ?: return
        try {
            // An earlier player is released before a new one is prepared, even for the same path.
            mediaPlayer?.release()
            mediaPlayer = MediaPlayer().apply {
                setDataSource(path)
                prepare()
            }
        } catch (e: Exception) {
            Log.e("Voice", "playLastStoredAudioMusic failed: " + e.message)
            mediaPlayer?.release()
            mediaPlayer = null
        }
    }

    fun mediaPlayerPlaying(): Boolean {
        val player = mediaPlayer ?: return false
        // The first call starts playback. Later calls only report state, except after playback has
        // ended, when isPlaying is false and the call starts it again.
        if (!player.isPlaying) player.start()
        return player.isPlaying
    }

    /**
     * The app's own files folder when AppSchema holds a context, else the process temp folder
     * (the app's cache folder on Android); neither needs a storage permission.
     */
    private fun voiceFolder(): File {
        val context = AppSchema.instance.activityContext
        // getExternalFilesDir returns null when shared storage is unavailable, which falls through
        // to filesDir.
        val base = context?.getExternalFilesDir(null) ?: context?.filesDir
            ?: File(System.getProperty("java.io.tmpdir") ?: "/tmp")
        return File(base, "Voice")
    }
}
