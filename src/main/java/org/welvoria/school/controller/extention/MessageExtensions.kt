/*
 * Builds the app's user messages: alert dialogs with up to two buttons, a permission explanation,
 * a bottom waiting dialog that cannot be dismissed, and a coloured snackbar that falls back to a
 * toast. Button handlers dismiss their dialog before calling the caller's action. The JvmName
 * Context extensions forward to the plain functions under distinct JVM names.
 */
package org.welvoria.school.controller.extention

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import com.google.android.material.snackbar.Snackbar
import com.orhanobut.dialogplus.DialogPlus
import com.orhanobut.dialogplus.ViewHolder

import org.welvoria.school.model.enums.MessageType

/**
 * The app's message dialog: an optional title, the text, and up to two buttons. Each button closes
 * the dialog before running its action. An empty title is left out.
 */
fun showMessage(
    context: Context,
    title: String?,
    desc: String?,
    btnText1: String?,
    btnText2: String? = null,
    clickLambda: (() -> Unit)? = null,
    clickLambdaSecond: (() -> Unit)? = null
) {
    // Not cancelable by default, so the user has to pick a button. The only exception is the
    // no-button case handled below.
    val builder = AlertDialog.Builder(context).setMessage(desc).setCancelable(false)
    if (!title.isNullOrEmpty()) builder.setTitle(title)
    if (!btnText1.isNullOrEmpty())
        builder.setPositiveButton(btnText1) { dialog, _ ->
            dialog.dismiss()
            clickLambda?.invoke()
        }
    if (!btnText2.isNullOrEmpty())
        builder.setNegativeButton(btnText2) { dialog, _ ->
            dialog.dismiss()
            clickLambdaSecond?.invoke()
        }
    // A dialog without buttons could never be closed.
    if (btnText1.isNullOrEmpty() && btnText2.isNullOrEmpty()) builder.setCancelable(true)
    builder.show()
}

@JvmName("showMessageOn")
fun Context.showMessage(
    title: String?,
    message: String?,
    btnOk: String?,
    btnCancel: String? = null,
    okListener: (() -> Unit)? = null,
    cancelListener: (() -> Unit)? = null
) = showMessage(this, title, message, btnOk, btnCancel, okListener, cancelListener)

/**
 * A message with a single closing button.
 */
fun showMessage(context: Context, msg: String, cancelStr: String) =
    showMessage(context, null, msg, cancelStr)

/**
 * Explains why a permission is needed before it is asked; the button closes the dialog and runs
 * [btnOnClick], which asks for the permission.
 */
fun showPermissionMessage(
    context: Context,
    title: String?,
    msg: String?,
    desc: String?,
    icon: List<Int>,
    btnText: String?,
    btnOnClick: () -> Unit
) {
    // A description is appended after a blank line, so msg "Camera" and desc "For scanning" give
    // "Camera\n\nFor scanning".
    val text = if (desc.isNullOrEmpty()) msg else "$msg\n\n$desc"
    val builder = AlertDialog.Builder(context)
        .setTitle(title)
        .setMessage(text)
        .setPositiveButton(btnText) { dialog, _ ->
            dialog.dismiss()
            btnOnClick()
        }
    // Only the first icon in the list is used, and an empty list shows no icon.
    if (icon.isNotEmpty()) builder.setIcon(icon[0])
    builder.show()
}

@JvmName("showPermissionMessageOn")
fun Context.showPermissionMessage(
    title: String?,
    msg: String?,
    desc: String?,
    icon: List<Int>,
    btnText: String?,
    btnOnClick: () -> Unit
) = showPermissionMessage(this, title, msg, desc, icon, btnText, btnOnClick)

/**
 * A bottom dialog with a spinner that the user cannot dismiss; the caller closes it when the work
 * is done. Buttons are shown only for the texts given.
 */
fun showWaitingDialog(
    context: Context,
    title: String?,
    content: String,
    positiveTxt: String?,
    negativeTxt: String?,
    positiveCallBack: (() -> Unit)? = null,
    negativeCallBack: (() -> Unit)? = null
): DialogPlus {
    val root = LinearLayout(context)
    root.orientation = LinearLayout.VERTICAL
    root.gravity = Gravity.CENTER_HORIZONTAL
    // Converts 16dp to pixels, for example 48 at a density of 3.0.
    val padding = (16 * context.resources.displayMetrics.density).toInt()
    root.setPadding(padding, padding, padding, padding)
    if (!title.isNullOrEmpty()) root.addView(TextView(context).apply { text = title })
    root.addView(TextView(context).apply { text = content })
    root.addView(ProgressBar(context))
    // The dialog is created before the buttons are added so their listeners can close it. The
    // buttons join the same root, below the spinner.
    val dialog = DialogPlus.newDialog(context)
        .setContentHolder(ViewHolder(root))
        .setGravity(Gravity.BOTTOM)
        .setCancelable(false)
        .create()
    if (!positiveTxt.isNullOrEmpty())
        root.addView(TextView(context).apply {
            text = positiveTxt
            setOnClickListener {
                dialog.dismiss()
                positiveCallBack?.invoke()
            }
        })
    if (!negativeTxt.isNullOrEmpty())
        root.addView(TextView(context).apply {
            text = negativeTxt
            setOnClickListener {
                dialog.dismiss()
                negativeCallBack?.invoke()
            }
        })
    dialog.show()
    return dialog
}

/**
 * A short message at the bottom of the screen, coloured by [type]. Without an activity to hold it,
 * a toast is shown instead.
 */
fun showSnackMessage(
    context: Context,
    message: String?,
    buttonText: String?,
    title: String?,
    type: MessageType?,
    onClick: (() -> Unit)?,
    onDismiss: (() -> Unit)?
) {
    // A title goes on its own line above the message, for example "Saved\nYour file is ready".
    val text = if (title.isNullOrEmpty()) message.orEmpty() else "$title\n${message.orEmpty()}"
    // Only an Activity context gives a content view for the snackbar to attach to; any other
    // context gets the toast.
    val root: View? = (context as? Activity)?.findViewById(android.R.id.content)
    if (root == null) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show()
        // onDismiss runs at once on the toast path, because a toast reports no dismissal.
        onDismiss?.invoke()
        return
    }
    val snack = Snackbar.make(root, text, Snackbar.LENGTH_LONG)
    when (type) {
        MessageType.SUCCESS -> snack.view.setBackgroundColor(Color.parseColor("#2E7D32"))
        MessageType.WARNING -> snack.view.setBackgroundColor(Color.parseColor("#F9A825"))
        MessageType.DANGER -> snack.view.setBackgroundColor(Color.parseColor("#C62828"))
        // A null type keeps the snackbar's default colour.
        null -> {}
    }
    // Tapping the action also dismisses the snackbar, as Snackbar actions do.
    if (!buttonText.isNullOrEmpty()) snack.setAction(buttonText) { onClick?.invoke() }
    if (onDismiss != null)
        snack.addCallback(object : Snackbar.Callback() {
            override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
                onDismiss()
            }
        })
    snack.show()
}
