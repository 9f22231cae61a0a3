/*
 * Places a centred, styled button into the form's parent layout and, when its click type is SEND,
 * submits the form. A tap first clears focus so the field being edited stores its value. An IO
 * coroutine then reads this form's stored field values from the database, adds the form id, and
 * calls the form's api by POST or GET. On success the main thread posts a closeForm event and
 * shows the server message; on an exception only a toast is shown and the form stays open.
 */
package org.welvoria.school.controller.extention.FormBuilder

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Toast

import ir.mivaTo.lib.AppSchema

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.welvoria.school.R
import org.welvoria.school.controller.MApp
import org.welvoria.school.model.TileAdapterModel
import org.welvoria.school.model.eventBus.Event
import org.welvoria.school.mvvm.data.api.RetrofitInstance
import org.welvoria.school.model.formBuilder.ApiMethod
import org.welvoria.school.model.formBuilder.ClickTypeEnum
import org.welvoria.school.model.formBuilder.FieldProperties
import org.welvoria.school.model.formBuilder.FormBuilderData
import org.welvoria.school.model.formBuilder.FormBuilderKeyValue
import org.welvoria.school.model.formBuilder.FormElementData
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.runOnUiThread

class ButtonFormField(context: Context, parentView: RelativeLayout, tile: TileAdapterModel, formElementData: FormElementData, formBuilderData: FormBuilderData) : BaseFormField(context, parentView, tile, formElementData, formBuilderData) {

    /**
     * Floor for the text size: a property of 10 is raised to 12, while 14 is kept.
     */
    private val defTextSize = 12f
    /**
     * Rebuilt on each SEND tap: cleared on the main thread, then filled on the IO thread.
     */
    val formDataMap = ArrayList<FormBuilderKeyValue>()
    init {
        val fontFamily = getProperty(FieldProperties.FONT_FAMILY.value, defaultFontFamily)
        val textColor = getProperty(FieldProperties.TEXT_COLOR.value, defaultTextColor)
        // Both values come from strings, so a non-numeric text size or click type makes toFloat or
        // toInt throw while the field is being built.
        val textSize = getProperty(FieldProperties.TEXT_SIZE.value, defaultFontSize).toFloat()
        // Defaults to SEND; any other click type leaves the button with no action, since the
        // listener handles only SEND.
        val clickType = getProperty(FieldProperties.CLICK_TYPE.value, ClickTypeEnum.SEND.value.toString()).toInt()

        val linearLayout = LinearLayout(context)
        val button = Button(context)

        val p = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
        val p2 = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
        p2.gravity = Gravity.CENTER

        p.gravity =  Gravity.CENTER
        linearLayout.layoutParams = p
        button.layoutParams = p2
        linearLayout.addView(button)
        linearLayout.gravity = Gravity.CENTER

        button.gravity = Gravity.CENTER
        button.background = context.resources.getDrawable(R.drawable.trans)
        // The label is the element's fieldValue, not a property.
        button.text = formElementData.fieldValue

        //set style

        setFont(button, fontFamily)
        // Color.parseColor throws on a string it cannot read, such as one without the leading #.
        button.setTextColor(Color.parseColor(textColor))
        button.textSize = if (textSize >= defTextSize) textSize else defTextSize

        linearLayout.requestLayout()

        parentView.addView(linearLayout)


        button.setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                when(clickType){
                    ClickTypeEnum.SEND.value -> {
                        // A tap gives the button no focus, so the field still being typed in
                        // stores its value here.
                        parentView.rootView.findFocus()?.clearFocus()
                        formDataMap.clear()
                        GlobalScope.launch(Dispatchers.IO) {
                            withContext(Dispatchers.IO){
                                // Only this form's fields whose names are listed in AppSchema
                                // formFields are collected; values are read from the database,
                                // where setFieldValue has written them.
                                MApp.database!!.formBuilderDao.getFormFieldsByFieldNames(AppSchema.instance.formFields, formBuilderData.formId).forEach { item ->
                                    val temp = FormBuilderKeyValue()
                                    temp.id = item.fieldName
                                    temp.value = item.fieldValue
                                    formDataMap.add(temp)
                                }

                                // The values go to the form's own api, by its method, under its formId.
                                val fields = hashMapOf("id" to formBuilderData.formId.toString())
                                formDataMap.forEach { fields[it.id] = it.value }
                                // Any exception from the call is caught here; a toast on the main
                                // thread shows its message, and return@withContext ends the work
                                // without closing the form.
                                val response = try {
                                    if (formBuilderData.method == ApiMethod.POST.value)
                                        RetrofitInstance.api.sendDynamicPostApi(formBuilderData.api, fields)
                                    else
                                        RetrofitInstance.api.sendDynamicGetApi(formBuilderData.api, fields)
                                } catch (e: Exception) {
                                    MApp.applicationContext().runOnUiThread {
                                        Toast.makeText(context, e.localizedMessage ?: e.toString(), Toast.LENGTH_SHORT).show()
                                    }
                                    return@withContext
                                }

                                // Reached for any completed response, whatever its status: the
                                // form is closed and the toast shows the body's msg entry. It
                                // falls back to the HTTP status message when the body or that
                                // entry is missing, as with an error response, whose body is null.
                                MApp.applicationContext().runOnUiThread {
                                    EventBus.getDefault().post(Event(AppSchema.instance.closeForm, ""))
                                    Toast.makeText(context, response.body()?.get("msg")?.asString ?: response.message(), Toast.LENGTH_SHORT).show()
                                }
                            }
                        }

                    }
                }
            }
        })
    }
}
