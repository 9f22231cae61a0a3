/*
 * Drives voice-note recording from the record view's callbacks. Starting hides the button row and
 * begins recording, and every ending stops the recorder and brings the buttons back. A finished
 * recording is uploaded through the view model and its path added to both fragment lists while
 * under the upload limit. Too-short or cancelled recordings have their last media file deleted.
 */
package org.welvoria.school.v2.ui.feedback

import android.net.Uri

import com.devlomi.record_view.OnRecordListener

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.welvoria.school.databinding.FragmentFeedbackBinding
import org.welvoria.school.v2.utils.hide
import org.welvoria.school.v2.utils.show

class VoiceRecordListener(
    private val binding: FragmentFeedbackBinding,
    private val fragment: FeedbackFragment
) : OnRecordListener {

    override fun onFinish(recordTime: Long) {

        fragment.voice.stopRecording()
        binding.lytButtons.show()
        val file = File(fragment.voice.LastMedia())

        if (fragment.fileListPath.size < fragment.maximumUploadFileCount) {
            fragment.apply {
                viewModel.postFile(file)
                fileListPath.add(Uri.parse(file.path))
                filesPaths.add(Uri.parse(file.path))
            }

        } else
            fragment.showMaximumLimitMsg()

    }

    override fun onLessThanSecond() {
        fragment.voice.stopRecording()
        File(fragment.voice.LastMedia()).delete()
        binding.lytButtons.show()
    }

    override fun onCancel() {
        fragment.voice.stopRecording()
        File(fragment.voice.LastMedia()).delete()
        // On cancel the buttons reappear after 1.2 seconds on the main thread, launched in
        // GlobalScope rather than a fragment-bound scope.
        GlobalScope.launch(Dispatchers.Main) {
            delay(1_200)
            binding.lytButtons.show()
        }
    }

    override fun onStart() {
        binding.lytButtons.hide()

        fragment.voice.startRecording()
    }

}
