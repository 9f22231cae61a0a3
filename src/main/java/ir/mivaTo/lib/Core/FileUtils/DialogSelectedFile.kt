/*
 * Inflates and shows a new bottom sheet on every showDialog call and forwards each button to the
 * IntentFile callbacks. The recording flag belongs to this object, not to the sheet, so it
 * outlives a dismissed sheet, and each new sheet labels its record button from it.
 */
package ir.mivaTo.lib.Core.FileUtils

import android.app.Activity
import android.view.LayoutInflater
import android.widget.Button
import com.google.android.material.bottomsheet.BottomSheetDialog
import ir.mivaTo.lib.R

/**
 * A bottom sheet to attach a file: pick an image or a video, record a voice note (the record
 * button toggles start and stop), then submit.
 */
open class DialogSelectedFile(private val activity: Activity?, private val intentFile: IntentFile) {

    interface IntentFile {
        fun selectedImage()
        fun selectedVedio()
        fun SubmitFile()
        fun startRecording()
        fun stopRecording()
    }

    /**
     * True between a startRecording callback and its matching stopRecording; the record button
     * flips it before calling back.
     */
    private var recording = false

    fun showDialog() {
        val context = activity ?: return
        // A missing or finishing activity shows nothing, and no callback can fire.
        if (context.isFinishing) return
        val view = LayoutInflater.from(context).inflate(R.layout.lib_dialog_selected_file, null)
        val bottomSheet = BottomSheetDialog(context)
        bottomSheet.setContentView(view)
        val record = view.findViewById<Button>(R.id.btn_lib_file_record)
        // Labels the record button from the current flag, so reopening during a recording offers
        // stop.
        record.setText(if (recording) R.string.lib_stop_recording else R.string.lib_start_recording)
        view.findViewById<Button>(R.id.btn_lib_file_image).setOnClickListener {
            bottomSheet.dismiss()
            intentFile.selectedImage()
        }
        view.findViewById<Button>(R.id.btn_lib_file_video).setOnClickListener {
            bottomSheet.dismiss()
            intentFile.selectedVedio()
        }
        record.setOnClickListener {
            if (recording) {
                recording = false
                record.setText(R.string.lib_start_recording)
                intentFile.stopRecording()
            } else {
                recording = true
                record.setText(R.string.lib_stop_recording)
                intentFile.startRecording()
            }
        }
        view.findViewById<Button>(R.id.btn_lib_file_submit).setOnClickListener {
            // Submitting while recording stops it first, so the callee gets stopRecording before
            // SubmitFile.
            if (recording) {
                recording = false
                intentFile.stopRecording()
            }
            bottomSheet.dismiss()
            intentFile.SubmitFile()
        }
        bottomSheet.show()
    }
}
