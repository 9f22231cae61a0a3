/*
 * Reads three strings from its arguments in onViewCreated and shows them; the close button and a
 * tap outside both dismiss the dialog.
 */
package org.welvoria.school.v2.ui.program

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import org.welvoria.school.R

/**
 * Shows one program: its title, date and description from the arguments.
 */
class ProgramShowDialog : DialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate so the style applies before the dialog is built.
        setStyle(STYLE_NORMAL, R.style.PainDialogStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        dialog?.setCanceledOnTouchOutside(true)
        return inflater.inflate(R.layout.dialog_program_show, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The argument keys are title, date and description; a missing key or missing arguments
        // gives null, which TextView shows as empty text.
        view.findViewById<TextView>(R.id.tv_program_show_title).text = arguments?.getString("title")
        view.findViewById<TextView>(R.id.tv_program_show_date).text = arguments?.getString("date")
        view.findViewById<TextView>(R.id.tv_program_show_description).text =
            arguments?.getString("description")
        view.findViewById<View>(R.id.btn_program_show_close).setOnClickListener { dismiss() }
    }
}
