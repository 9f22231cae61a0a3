/*
 * Tests FormMakerViewModel on form 21 against the test backend. It covers loading the form's
 * fields, sending values and uploading an attachment to the record the send returned. It also
 * covers the refusals for a blank required field and for an unknown record. Every result is read
 * through answer, which polls a LiveData until it leaves Loading.
 */
package org.welvoria.school.mvvm.ui.fragment.formmaker

// Waits in src/test/pending/forms (not compiled) until FormMakerViewModel is in the build (its
// elements need UIExtentions, a core file).

import android.os.Looper
import androidx.lifecycle.LiveData
import ir.mivaTo.lib.AppSchema
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.welvoria.school.TestBackend
import org.welvoria.school.controller.core.AppDatabase
import org.welvoria.school.controller.core.MSharePk
import org.welvoria.school.mvvm.data.repository.formmaker.FormMakerRepository
import org.welvoria.school.mvvm.ui.fragment.filepicker.FilePickType
import org.welvoria.school.mvvm.ui.fragment.filepicker.FilePickerData
import org.welvoria.school.mvvm.util.Resource

@RunWith(RobolectricTestRunner::class)
class FormMakerViewModelTest {

    /**
     * Builds a view model for form 21 with the mobile number stored first; reading
     * TestBackend.server is done only for its effect, as its value is dropped.
     */
    private fun viewModel(): FormMakerViewModel {
        TestBackend.server
        val app = RuntimeEnvironment.getApplication()
        MSharePk.putString(app, AppSchema.instance.mobileNumber, "09120000001")
        return FormMakerViewModel(app, FormMakerRepository(AppDatabase.instance(app))).apply { formId = 21 }
    }

    private fun <T> answer(live: LiveData<Resource<T>>): Resource<T> {
        val end = System.currentTimeMillis() + 10_000
        // Idles the main looper and sleeps 20 ms per pass until the value is neither null nor
        // Loading, failing after 10 seconds.
        while (live.value == null || live.value is Resource.Loading) {
            check(System.currentTimeMillis() < end) { "no answer" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return live.value!!
    }

    @Test
    fun aFormIsLoadedSavedAndItsAttachmentUploaded() {
        val vm = viewModel()
        vm.getFormData("21")
        val fields = answer(vm.formDataResponse).data!!.formMakerData.data
        assertEquals(listOf("fullName", "email", "province", "note"), fields.map { it.fieldName })

        vm.sendFormFields(mapOf("fullName" to "Sara Ahmadi", "province" to "2", "note" to "Bus at seven"))
        // The send's result is the new record's id, which the backend's last record holds as "Id".
        val id = answer(vm.sendFormFieldsResponse).data!!.result!!.toInt()
        val record = TestBackend.server.formRecords.last()
        assertEquals(id.toString(), record.get("Id").asString)
        assertEquals("Sara Ahmadi", record.get("fullName").asString)

        // "marks" is 5 bytes, the size the upload must report.
        val file = File.createTempFile("report", ".txt").apply { writeText("marks") }
        vm.attachId = id
        vm.attachFilePickerList.value = listOf(FilePickerData(file, FilePickType.DOCUMENT_FILE))
        vm.sendFormAttachFiles()
        assertTrue(answer(vm.sendFormAttachStatus) is Resource.Success<*>)
        val upload = TestBackend.server.uploads.last()
        assertEquals(id.toString(), upload.get("attachId").asString)
        assertEquals(5, upload.get("size").asLong)
    }

    @Test
    fun aRequiredFieldLeftEmptyIsRefused() {
        val vm = viewModel()
        val before = TestBackend.server.formRecords.size
        // A name of a single space is treated as empty, so the send is refused with result "0" and
        // no record is added.
        vm.sendFormFields(mapOf("fullName" to " ", "email" to "a@b.c"))
        val reply = answer(vm.sendFormFieldsResponse).data!!
        assertEquals("0", reply.result)
        assertEquals("Full name is required", reply.msg)
        assertEquals(before, TestBackend.server.formRecords.size)
    }

    @Test
    fun anAttachmentForAnUnknownRecordIsAnError() {
        val vm = viewModel()
        // 4242 is not an id any send in this test returned, so the upload has no record to attach
        // to.
        vm.attachId = 4242
        vm.attachFilePickerList.value =
            listOf(FilePickerData(File.createTempFile("note", ".txt").apply { writeText("x") }, FilePickType.DOCUMENT_FILE))
        vm.sendFormAttachFiles()
        assertTrue(answer(vm.sendFormAttachStatus) is Resource.Error<*>)
    }
}
