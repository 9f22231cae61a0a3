/*
 * Shows a form whose fields come from the view model, lets the user attach files, and submits
 * everything as a chain of uploads. onViewCreated builds the view model, asks for the form data,
 * attaches the observers and sets up the adapter. On send, the field files are uploaded first,
 * then the name/value map, then the attachments. Each step is started again from an observer until
 * its queue in the view model is empty. The companion holds the last data given to newInstance,
 * and formEnable on the view model tells the back-press handler whether a send is running.
 */
package org.welvoria.school.mvvm.ui.fragment.formmaker

import android.Manifest
import android.app.Application
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.core.content.ContextCompat

import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.CompositeMultiplePermissionsListener
import com.karumi.dexter.listener.multi.DialogOnAnyDeniedMultiplePermissionsListener
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import com.orhanobut.dialogplus.DialogPlus

import ir.mivaTo.lib.StackFragment.FragNavTransactionOptions

import org.welvoria.school.R
import org.welvoria.school.controller.MApp
import org.welvoria.school.controller.core.BaseFragment
import org.welvoria.school.controller.extention.dip2px
import org.welvoria.school.controller.extention.showMessage
import org.welvoria.school.controller.extention.showPermissionMessage
import org.welvoria.school.databinding.FrgFormmakerBinding
import org.welvoria.school.mvvm.data.models.local.formmaker.FormMakerEventData
import org.welvoria.school.mvvm.data.models.local.formmaker.FormMakerFieldData
import org.welvoria.school.mvvm.data.repository.formmaker.FormMakerRepository
import org.welvoria.school.mvvm.other.enums.FormInputTypes
import org.welvoria.school.mvvm.ui.base.BaseViewModelFactory
import org.welvoria.school.mvvm.ui.fragment.filepicker.FilePickerBottomDialog
import org.welvoria.school.mvvm.ui.fragment.filepicker.FilePickerConfigs
import org.welvoria.school.mvvm.ui.fragment.filepicker.FilePickerData
import org.welvoria.school.mvvm.ui.fragment.formmaker.elements.AttachHolderElement
import org.welvoria.school.mvvm.ui.fragment.formmaker.elements.FormMakerAdapter
import org.welvoria.school.mvvm.util.Resource

/**
 * Hosted through mFragmentNavigation. It implements CommonFunctions so that customOnBackPress can
 * block leaving while a submission is running.
 */
class FormMakerFragment : BaseFragment() , BaseFragment.CommonFunctions{

    /**
     * These values are static, not bundle arguments, so every instance reads whatever the latest
     * newInstance call stored. They are not restored from saved state.
     */
    companion object {
       private var formId = 0
        private var formMakerEventData = FormMakerEventData()

     /**
      * Stores fData in the companion before creating the fragment, and gives the fragment an empty
      * arguments Bundle.
      */
     fun newInstance(fData: FormMakerEventData): FormMakerFragment {
            formId = fData.formId
            formMakerEventData=fData
            val args = Bundle()
            val fragment = FormMakerFragment()
            fragment.arguments = args
            return fragment
         }
     }

    lateinit var mBinding: FrgFormmakerBinding
    lateinit var formMakerAdapter: FormMakerAdapter
    lateinit var viewModel: FormMakerViewModel
    lateinit var filePickerBottomDialog: FilePickerBottomDialog
    private var dialogPlus: DialogPlus? = null

    private var attachHolderElement:AttachHolderElement? =null
    private var lastFilePickerDataList:MutableList<FilePickerData>? = mutableListOf()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mBinding = FrgFormmakerBinding.inflate(inflater,container,false)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val repository = FormMakerRepository(MApp.database!!)
        viewModel = BaseViewModelFactory(
            MApp.applicationContext() as Application,
            repository
        ).create(FormMakerViewModel::class.java)
        // A form id of 0 means "not set", so the companion's id is copied only when the view model
        // has none. A non-zero id already on the view model wins.
        if (viewModel.formId==0){
            viewModel.formId= formId
        }

        // The request starts before the observers below are attached. A LiveData gives its latest
        // value to an observer when it becomes active, so an early result is not lost.
        viewModel.getFormData(viewModel.formId.toString())
        observeFormDataResponse()
        observeSendFormFileStatus()
        observeSendFormFieldsResponse()
        observeSendFormAttachFileStatus()
        viewModel.fetchBaseSettings()
        observeBaseSettings()
        setupFormMakerRecycler()

        mBinding.btnAttachFile.setOnClickListener {
            openFilePicker()
        }
        mBinding.btnSendForm.setOnClickListener {
           if (checkFormValidation())
               sendFormFiles()
        }
    }
    /**
     * Calls validateField on every element without stopping at the first failure, so each invalid
     * field can show its own error. It also copies each element into formElementValidationMap. It
     * returns false if any element fails, and true when formElements is empty.
     */
    private fun checkFormValidation():Boolean{
        var formStatus=true
        viewModel.formElements.forEach {
            viewModel.formElementValidationMap[it.key]=it.value
            if (!it.value.validateField())formStatus=false
        }
        return formStatus
    }

    private fun observeBaseSettings(){
        viewModel.baseSettings.observe(viewLifecycleOwner){
            if (it!=null){
                initDynamicColorUI()
            }
        }
    }
    /**
     * First step of the send chain. Field files go first while fieldFileValue has entries;
     * otherwise the chain goes straight to the plain fields.
     */
    private fun sendFormFiles(){
        if(viewModel.fieldFileValue.isNotEmpty()){
            viewModel.sendFormFieldFile()
        }else{
            sendFormFields()
        }
    }
    /**
     * Turns fieldNameValue into a String-to-String map with toString on each value, then posts it.
     * The result arrives in observeSendFormFieldsResponse, which reads the attach id from it.
     */
    fun sendFormFields(){
        val field=HashMap<String,String>().apply {
            viewModel.fieldNameValue.forEach {
                this[it.key]=it.value.toString()
            }
        }
        viewModel.sendFormFields(field)

    }
    /**
     * Last step of the chain. It runs after the fields post succeeds and again after each
     * attachment upload succeeds. It finishes only when attachFilePickerList is null or empty: it
     * toasts formMakerEventData.msg, or send_form_completed when that message is null or empty,
     * and then pops this fragment.
     */
    fun sendFormAttachFiles(){
        val attachList=viewModel.attachFilePickerList.value
       if (attachList.isNullOrEmpty()){
           //when send form and attach files is completed
          val msg= if (formMakerEventData.msg.isNullOrEmpty()){ getString(R.string.send_form_completed)}else{formMakerEventData.msg}
           dialogPlus?.dismiss()
           val completeToast = Toast.makeText(requireContext(), msg, Toast.LENGTH_LONG)
           completeToast.show()
           mFragmentNavigation.popFragment()

       }else{
           if (viewModel.attachFilePickerList.value!=null){
               viewModel.sendFormAttachFiles()
           }
        }
    }

    /**
     * Runs only after baseSettings emits a non-null value. Color.parseColor throws
     * IllegalArgumentException for a string it cannot read, such as a colour name it doesn't know.
     * The 10dp corner radius goes through dip2px.
     */
    private fun initDynamicColorUI(){
        //send button background from the base bar color
        val baseBarColor = viewModel.baseBarColor
        if (baseBarColor != null) {
            val btnBackground = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                cornerRadius = dip2px(requireContext(), 10f).toFloat()
                setColor(Color.parseColor(baseBarColor))
            }
            mBinding.btnSendForm.background = btnBackground
        }
    }
    /**
     * Switches between the loading, failure and not-exist include layouts. A successful response
     * with a non-empty list hides all three and fills the adapter.
     */
    private fun observeFormDataResponse() =viewModel.formDataResponse.observe(viewLifecycleOwner){response->

        when(response){
            is Resource.Loading -> {
                mBinding.incLoadDataFailure.visibility = View.GONE
                mBinding.incFormDataLoading.visibility = View.VISIBLE
                mBinding.incDataNotExist.visibility = View.GONE
                mBinding.executePendingBindings()
            }
            is Resource.Success -> {
                mBinding.incFormDataLoading.visibility = View.GONE
                mBinding.incLoadDataFailure.visibility = View.GONE
                mBinding.incDataNotExist.visibility = View.GONE
                mBinding.executePendingBindings()

                // Both branches of the if/else inside let return Unit, so the elvis on
                // dataNotExist runs only when response.data itself is null.
                response.data?.let {formDataResponse->
                    if (formDataResponse.formMakerData.data==null ||
                        formDataResponse.formMakerData.data==null || formDataResponse.formMakerData.data.isNullOrEmpty()){
                        dataNotExist()
                    }else{
                        // Two local items are added after the server fields: the attachments
                        // section with a fixed title, then an EMPTY_VIEW item. The EMPTY_VIEW item
                        // therefore always ends the list.
                        val btnDataItem = FormMakerFieldData(FormInputTypes.EMPTY_VIEW.value)
                        val attachFileItem =FormMakerFieldData().apply {
                            this.title="فایل های ضمیمه"
                            inputtype=FormInputTypes.ATTACH_FILE.value
                        }

                        formDataResponse.formMakerData.data.add(attachFileItem)
                        formDataResponse.formMakerData.data.add(btnDataItem)
                        formMakerAdapter.differ.currentList.clear()

                        val deleteItems: MutableList<FormMakerFieldData> = mutableListOf()

                        // Each ignore id goes through toInt and back to a string before it is
                        // compared with fieldName. For example, "07" becomes "7" and matches field
                        // "7", and a value that is not numeric throws NumberFormatException.
                        // Matches are collected first and removed afterwards, so the list is not
                        // changed while it is being iterated.
                        for (item in formMakerEventData.IgnoreEls){
                            val ignoreId=item.toInt()
                            for (deleteItem in formDataResponse.formMakerData.data){
                                if (deleteItem.fieldName == ignoreId.toString()){
                                    deleteItems.add(deleteItem)
                                }
                            }
                        }
                        if (deleteItems.isNotEmpty()){
                            formDataResponse.formMakerData.data.removeAll(deleteItems)
                        }

                        // Prefills fieldNameValue from valueEls before the list is submitted. Null
                        // or empty values are skipped, so they never overwrite an entry.
                        for (item in formMakerEventData.valueEls){
                            if (!item.value.isNullOrEmpty()){
                                viewModel.fieldNameValue[item.key] = item.value
                            }
                        }

                        formMakerAdapter.differ.submitList(formDataResponse.formMakerData.data)
                    }
                }?:dataNotExist()
            }
            is Resource.Error -> {
                mBinding.incFormDataLoading.visibility = View.GONE
                mBinding.incLoadDataFailure.visibility = View.VISIBLE
                mBinding.incDataNotExist.visibility = View.GONE
                mBinding.executePendingBindings()
            }
        }
    }

    /**
     * Uploads field files one by one. Each success calls sendFormFieldFile again while
     * fieldFileValue still has entries, and when it is empty the chain moves on to sendFormFields.
     */
    private fun observeSendFormFileStatus()=viewModel.sendFormFileStatus.observe(viewLifecycleOwner){
        when(it){
            is Resource.Loading ->{
               disableFormElements()
            }
            is Resource.Success ->{
                if (viewModel.fieldFileValue.isNotEmpty()){
                    viewModel.sendFormFieldFile()
                }else{
                    dialogPlus?.dismiss()
                    sendFormFields()
                }

            }
            is Resource.Error ->{
                // On error the inputs are re-enabled at once, but the message waits 1000 ms. The
                // isAdded check stops requireContext from throwing if the fragment was detached
                // during the delay.
                enableFormElements()

                val handler = Handler(Looper.getMainLooper())
                handler.postDelayed({
                    if (isAdded) showMessage(requireContext(),"",getString(R.string.send_form_error),getString(R.string.yes),null)
                },1000L)
            }
        }
    }
    private fun observeSendFormFieldsResponse()=viewModel.sendFormFieldsResponse.observe(viewLifecycleOwner){resource->
        when(resource){
             is Resource.Loading ->{
                 disableFormElements()
             }
            is Resource.Success ->{
                // The attach upload only starts when the result parses as an Int; a null or
                // non-numeric result re-enables the form and shows the send error.
                if (resource.data!=null && resource.data.result!=null && resource.data.result?.toIntOrNull()!=null){
                    // For example, a result of "42" stores attachId 42 before sendFormAttachFiles
                    // starts, so the attachment uploads run after the fields post has returned an
                    // id.
                    viewModel.attachId=resource.data.result!!.toInt()
                    dialogPlus?.dismiss()
                    sendFormAttachFiles()
                }else{
                    enableFormElements()
                    showMessage(requireContext(),"",getString(R.string.send_form_error),getString(R.string.yes),null)
                }
            }
            is Resource.Error ->{
                enableFormElements()

                val handler = Handler(Looper.getMainLooper())
                handler.postDelayed({
                    if (isAdded) showMessage(requireContext(),"",getString(R.string.send_form_error),getString(R.string.yes),null)
                },1000L)
            }
        }
    }
    /**
     * Each successful attachment upload calls sendFormAttachFiles again. That method either
     * uploads again or ends the flow, depending on what is left in attachFilePickerList.
     */
    private fun observeSendFormAttachFileStatus()=viewModel.sendFormAttachStatus.observe(viewLifecycleOwner){resource->
        when(resource){
            is Resource.Loading ->{
               disableFormElements()
            }
            is Resource.Success ->{
                sendFormAttachFiles()
            }
            is Resource.Error ->{
                enableFormElements()

                val handler = Handler(Looper.getMainLooper())
                handler.postDelayed({
                    if (isAdded) showMessage(requireContext(),"",getString(R.string.send_form_error),getString(R.string.yes),null)
                },1000L)
            }
        }
    }
    /**
     * Unlike the other state switches, this does not call executePendingBindings.
     */
    private fun dataNotExist(){
        mBinding.incFormDataLoading.visibility = View.GONE
        mBinding.incLoadDataFailure.visibility = View.GONE
        mBinding.incDataNotExist.visibility = View.VISIBLE
    }

    /**
     * The adapter gets the view model, the lifecycle owner, the child fragment manager and the
     * navigation. It is passed an empty adapterFilePicker lambda.
     */
    private fun setupFormMakerRecycler(){
         formMakerAdapter = FormMakerAdapter(viewModel.formId,viewModel,viewLifecycleOwner,childFragmentManager,mFragmentNavigation
             ,adapterFilePicker = { })
        mBinding.formMakerAdapter=formMakerAdapter
    }

    /**
     * Opens the picker as a pushed fragment with slide-up animations, saving the current fragment
     * on the stack so the form stays where it is.
     */
    private fun showFilePicker(){
        val configs = FilePickerConfigs()

        filePickerBottomDialog= FilePickerBottomDialog.newInstance(configs, object:
            FilePickerBottomDialog.FilePickerRel {
            // Merges the chosen files into the current list, skipping any that are already there
            // by equals. For example, current [a, b] plus chosen [b, c] gives [a, b, c]. postValue
            // delivers the result to observers later on the main thread.
            override fun sendSelectedFiles(fileList: List<FilePickerData>) {
               val filePickerList = mutableListOf<FilePickerData>()
               viewModel.attachFilePickerList.value?.let {
                  filePickerList.addAll(it)
               }
                for (item in fileList){
                    if (!filePickerList.contains(item)){
                        filePickerList.add(item)
                    }
                }
                viewModel.attachFilePickerList.postValue(filePickerList)
            }
        })
        mFragmentNavigation.pushFragmentSaveCurrent(filePickerBottomDialog,
            FragNavTransactionOptions.newBuilder().customAnimations(
                R.anim.slide_in_from_down,R.anim.slide_out_to_down,
                R.anim.slide_in_from_down,R.anim.slide_out_to_down).build())
    }
    /**
     * When neither storage nor camera is granted yet, an explanation message is shown first and
     * its button starts the Dexter request. If either one is granted, Dexter is called directly.
     * Either way the same composite listener handles the result.
     */
    private fun openFilePicker(){

        val dialogMultiplePermissionsListener: MultiplePermissionsListener = DialogOnAnyDeniedMultiplePermissionsListener.Builder
            .withContext(context)
            .withTitle(getString(R.string.file_and_camera_permission_title))
            .withMessage(getString(R.string.select_file_and_camera_permission_msg))
            .withButtonText(getString(R.string.yes))
            .withIcon(R.drawable.permission_ic_camera)
            .withIcon(R.drawable.permission_ic_storage)
            .build()

        // The composite listener combines two parts. The dialog listener explains a denial when
        // any permission is refused, and the custom listener opens the picker.
        val multiPermissionListener = CompositeMultiplePermissionsListener(
            dialogMultiplePermissionsListener,
            object : MultiplePermissionsListener {
                override fun onPermissionsChecked(multiPermissions: MultiplePermissionsReport?) {
                    try {
                        // A null report is turned into an exception so that the catch below skips
                        // opening the picker.
                        val grantedPermissionResponses = multiPermissions?.grantedPermissionResponses ?: throw NullPointerException()
                        // Two permissions are requested, so a size of 2 or more means both storage
                        // and camera are granted. With only one granted, the picker is not opened.
                        if (grantedPermissionResponses.size>=2){
                            showFilePicker()
                        }

                    } catch (ex: Exception) {
                    }
                }

                override fun onPermissionRationaleShouldBeShown(
                    requests: List<PermissionRequest>,
                    token: PermissionToken
                ) {

                }
            })

        val pw1 =
            ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )

        val cw1 =   ContextCompat.checkSelfPermission(
            requireContext(),
            Manifest.permission.CAMERA
        )

        if (pw1 == PackageManager.PERMISSION_GRANTED || cw1 == PackageManager.PERMISSION_GRANTED) {
            Dexter.withContext(context)
                .withPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                .withListener(multiPermissionListener)
                .check()
        } else {

            showPermissionMessage(
                context = requireContext(),
                title = getString(R.string.file_and_camera_permission_title),
                msg = getString(R.string.select_file_and_camera_permission_msg),
                desc=getString(R.string.desc_file_and_camera_permission_msg),
                icon = listOf(
                    R.drawable.permission_ic_storage, R.drawable.permission_ic_camera
                ),
                btnText = getString( R.string.allow_permission),
                btnOnClick = {
                    Dexter.withContext(context)
                        .withPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                        .withListener(multiPermissionListener)
                        .check()
                })
        }


    }

    /**
     * Sets formEnable to false, which customOnBackPress checks. It swaps the send text for the
     * loading view, hides the attach button and disables every form element.
     */
    fun disableFormElements(){
        viewModel.formEnable=false
        mBinding.btnAttachFile.visibility=View.GONE
        mBinding.sendFormLoading.visibility=View.VISIBLE
        mBinding.tvSendBtnText.visibility=View.GONE
        viewModel.formElements.forEach {
            it.value.disableField()
        }
    }
    /**
     * Reverses disableFormElements, so the user can edit and send again after a failed step.
     */
    fun enableFormElements(){
        viewModel.formEnable=true
        mBinding.btnAttachFile.visibility=View.VISIBLE
        mBinding.sendFormLoading.visibility=View.GONE
        mBinding.tvSendBtnText.visibility=View.VISIBLE
        viewModel.formElements.forEach {
            it.value.enableField()
        }
    }

    /**
     * Returns true to consume back presses while a send is running, and shows a confirmation after
     * 400 ms. Confirming sets formEnable to true before calling onBackPressed again, so that
     * second press reaches return false and leaves the form.
     */
    override fun customOnBackPress(): Boolean {
        if (!viewModel.formEnable) {
            val handler = Handler(Looper.getMainLooper())
            handler.postDelayed({
                if (isAdded) showMessage(requireContext(),"",getString(R.string.sending_form_not_completed),getString(R.string.ok),getString(R.string.no),
                    clickLambda = {
                        viewModel.formEnable=true
                        requireActivity().onBackPressed()
                    }
                )
            },400L)
            return true
        }
        return false
    }
}
