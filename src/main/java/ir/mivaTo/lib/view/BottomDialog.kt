/*
 * Builder collects the settings, and Builder.show constructs the dialog, which inflates and binds
 * its layout once in init, then shows it. The dialog keeps the builder and reads autoDismiss when
 * a button is clicked, so a change made on the builder after show still reaches the buttons.
 * Callbacks receive the dialog, so they can dismiss it themselves when autoDismiss is off.
 */
package ir.mivaTo.lib.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView

import com.google.android.material.bottomsheet.BottomSheetDialog

import ir.mivaTo.lib.R

/**
 * A message in a bottom sheet with up to two buttons. A button without text is not shown. With
 * autoDismiss (the default) a button closes the sheet after its callback; otherwise only the
 * callback decides.
 */
class BottomDialog private constructor(private val builder: Builder) {

    interface ButtonCallback {
        fun onClick(dialog: BottomDialog)
    }

    private val sheet = BottomSheetDialog(builder.context)

    init {
        val view = LayoutInflater.from(builder.context).inflate(R.layout.lib_bottom_dialog, null)
        // A null content leaves the text view empty.
        view.findViewById<TextView>(R.id.tv_lib_bottom_dialog_content).text = builder.content
        bindButton(view.findViewById<Button>(R.id.btn_lib_bottom_dialog_positive), builder.positiveText,
            builder.positiveTextColor, builder.positiveCallback)
        bindButton(view.findViewById<Button>(R.id.btn_lib_bottom_dialog_negative), builder.negativeText,
            builder.negativeTextColor, builder.negativeCallback)
        sheet.setContentView(view)
        // When not cancelable, back presses and outside taps leave the sheet open; only dismiss or
        // an auto-dismissing button closes it.
        sheet.setCancelable(builder.cancelable)
    }

    private fun bindButton(button: Button, text: CharSequence?, textColor: Int?, callback: ButtonCallback?) {
        // An empty text hides the button even when a callback is set, so that callback never runs.
        if (text.isNullOrEmpty()) {
            button.visibility = View.GONE
            return
        }
        button.text = text
        // Without a colour, the layout's own text colour stays.
        if (textColor != null) button.setTextColor(textColor)
        button.setOnClickListener {
            // The callback runs first, and then the sheet closes if autoDismiss is on; with no
            // callback, the button only closes the sheet.
            callback?.onClick(this)
            if (builder.autoDismiss) dismiss()
        }
    }

    fun show() {
        sheet.show()
    }

    fun dismiss() {
        sheet.dismiss()
    }

    class Builder(internal val context: Context) {
        internal var content: CharSequence? = null
        internal var positiveText: CharSequence? = null
        internal var negativeText: CharSequence? = null
        internal var positiveTextColor: Int? = null
        internal var negativeTextColor: Int? = null
        internal var positiveCallback: ButtonCallback? = null
        internal var negativeCallback: ButtonCallback? = null
        /**
         * By default, buttons close the sheet and the sheet can be cancelled.
         */
        internal var autoDismiss = true
        internal var cancelable = true

        fun setContent(content: CharSequence?): Builder {
            this.content = content
            return this
        }

        fun setPositiveText(text: CharSequence?): Builder {
            positiveText = text
            return this
        }

        fun setNegativeText(text: CharSequence?): Builder {
            negativeText = text
            return this
        }

        fun setPositiveTextColor(color: Int): Builder {
            positiveTextColor = color
            return this
        }

        fun setNegativeTextColor(color: Int): Builder {
            negativeTextColor = color
            return this
        }

        fun autoDismiss(autoDismiss: Boolean): Builder {
            this.autoDismiss = autoDismiss
            return this
        }

        fun setCancelable(cancelable: Boolean): Builder {
            this.cancelable = cancelable
            return this
        }

        fun onPositive(callback: ButtonCallback): Builder {
            positiveCallback = callback
            return this
        }

        fun onNegative(callback: ButtonCallback): Builder {
            negativeCallback = callback
            return this
        }

        /**
         * There is no separate build step; each call creates and shows a new dialog from the
         * current settings.
         */
        fun show(): BottomDialog {
            val dialog = BottomDialog(this)
            dialog.show()
            return dialog
        }
    }
}
