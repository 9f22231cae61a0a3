/*
 * Holds the picker screen's state: the active tab name, gallery items built from the repository's
 * files, and the files the user has selected. The get methods wrap each repository file in
 * GalleryPics and post the list to galleryMedia. addFiles, deleteFile and emptyFiles change the
 * selection list in place and post it again to filePicked.
 */
package org.welvoria.school.mvvm.ui.fragment.filepicker

import android.app.Application
import androidx.lifecycle.MutableLiveData
import org.welvoria.school.mvvm.data.repository.filepicker.FilePickerRepository
import org.welvoria.school.mvvm.ui.fragment.discuss.GalleryPics
import org.welvoria.school.mvvm.util.BaseViewModel

class FilePickerViewModel(
    app: Application,
    val filePickerRepo: FilePickerRepository
) : BaseViewModel(app) {

    var activeTab: MutableLiveData<String> = MutableLiveData("image")
    val galleryMedia: MutableLiveData<ArrayList<GalleryPics>> = MutableLiveData()
    val filePicked: MutableLiveData<MutableList<FilePickerData>> = MutableLiveData()
    /**
     * Keeps the selection list while filePicked has no value yet, because postValue sets the value
     * later on the main thread. Without it, two addFiles calls made before delivery would each
     * start a new list, and the first file would be lost.
     */
    private var pendingFilePicked: MutableList<FilePickerData>? = null

    fun getVideoFiles() {
        val galleryPic: ArrayList<GalleryPics> = ArrayList()
        val videoFiles = filePickerRepo.getVideoFiles()
        if (videoFiles.isNotEmpty()) {
            for (file in videoFiles) {
                GalleryPics(file).let {
                    galleryPic.add(it)
                }
            }
        }
        // Clears the list still held by the LiveData before posting a new one; observers show a
        // copy, so what they show is not emptied.
        galleryMedia.value?.clear()
        galleryMedia.postValue(galleryPic)
    }

    fun getImagesFiles() {
        val galleryPic: ArrayList<GalleryPics> = ArrayList()
        val imageFiles = filePickerRepo.getImageFile()
        if (imageFiles.isNotEmpty()) {
            for (file in imageFiles) {
                GalleryPics(file).let {
                    galleryPic.add(it)
                }
            }
            // Runs only when the repository returned files, so an empty result leaves the earlier
            // gallery list posted.
            galleryMedia.value?.clear()
            galleryMedia.postValue(galleryPic)
        }

    }

    fun addFiles(file: FilePickerData) {
        var filePickerList: MutableList<FilePickerData> = ArrayList()
        if (filePicked.value != null) {
            filePickerList = filePicked.value!! as MutableList<FilePickerData>
            filePickerList.add(file)
            filePicked.postValue(filePickerList)

        } else {
            filePickerList = pendingFilePicked ?: filePickerList
            filePickerList.add(file)
            pendingFilePicked = filePickerList
            filePicked.postValue(filePickerList)
        }

    }

    fun deleteFile(file: FilePickerData) {
        val filePickerList: MutableList<FilePickerData> = ArrayList()
        // remove drops the first entry equal to file, which for this data class means the same
        // File and type. When no list exists yet, null is posted.
        val selectedFiles = filePicked.value as MutableList<FilePickerData>?
        selectedFiles?.remove(file)
        filePicked.postValue(selectedFiles)
    }

    fun emptyFiles() {
        val filePickerList: MutableList<FilePickerData> = ArrayList()
        val selectedFiles = filePicked.value as MutableList<FilePickerData>?
        selectedFiles?.clear()
        filePicked.postValue(selectedFiles)
    }


}
