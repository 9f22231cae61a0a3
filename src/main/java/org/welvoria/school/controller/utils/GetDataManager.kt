/*
 * Downloads one data set in the background, then imports it into the local database. getData
 * enqueues a worker that needs a network connection and watches its WorkInfo on the given
 * lifecycle. Each state change writes a TaskStatus name into AppSchema's getZipDataStatus map,
 * keyed by dataModel.toString(). When the worker succeeds, its output sends the flow either
 * straight to insertToDb or first through unZipFile. insertToDb runs in an IO coroutine: it clears
 * the matching table, loads every .txt file as a JSON array of the model type, records FINISHED or
 * FAILED and posts a reload event.
 */
package org.welvoria.school.controller.utils

import android.util.Log
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.google.gson.Gson
import ir.mivaTo.lib.AppSchema
import ir.mivaTo.lib.Core.Zip.IZipCallback
import ir.mivaTo.lib.Core.Zip.ZipManager
import java.io.File
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.welvoria.school.controller.MApp
import org.welvoria.school.controller.service.GetZipDataWorkManager
import org.welvoria.school.model.dao.painandgain.ExerciseDao
import org.welvoria.school.model.dao.painandgain.FoodDao
import org.welvoria.school.model.eventBus.GenericEvent
import org.welvoria.school.model.painandgain.Exercise
import org.welvoria.school.model.painandgain.Food
import org.welvoria.school.model.painandgain.FoodUnit
import org.greenrobot.eventbus.EventBus

/**
 * dataModel has two roles: its runtime type (Food, FoodUnit or Exercise) chooses the DAO calls and
 * the Gson target type, and its toString() is the status key. Any other type clears and imports
 * nothing, yet the run still ends as FINISHED.
 */
class GetDataManager<T>(lifecycleOwner: LifecycleOwner, model: T){

    var lifecycle: LifecycleOwner = lifecycleOwner
    var dataModel: T = model

    fun getData(dataId: Int)
    {
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()

        val inputData = Data.Builder()
            .put("DATA_INT", dataId)
            .build()

        // With LINEAR backoff at 10000 ms, a worker that asks for a retry waits 10 s, then 20 s,
        // then 30 s, and so on between attempts.
        val worker =
                OneTimeWorkRequest.Builder(GetZipDataWorkManager::class.java)
                .setInputData(inputData).setConstraints(constraints)
                .setBackoffCriteria(
                    BackoffPolicy.LINEAR,
                    10000, TimeUnit.MILLISECONDS
                )
                .build()

        // Both getInstance() calls return the process-wide WorkManager, so the observer below
        // watches the same request that was just enqueued.
        val workManager = WorkManager.getInstance()
        WorkManager.getInstance().enqueue(worker)

        // The observer is bound to the lifecycle, so if the owner is destroyed before the work
        // ends, no import starts. ENQUEUED, BLOCKED and CANCELLED match none of the branches and
        // leave the status unchanged.
        workManager.getWorkInfoByIdLiveData(worker.id)
            .observe(lifecycle, Observer<WorkInfo> { workInfo ->

                if (workInfo!=null)
                {
                    if (workInfo.state == WorkInfo.State.RUNNING)
                    {
                        AppSchema.getInstance().getZipDataStatus[dataModel.toString()] = TaskStatus.RUNNING.name
                    }
                    else if(workInfo.state.isFinished)
                    {
                        if (workInfo.state == WorkInfo.State.SUCCEEDED)
                        {
                            AppSchema.getInstance().getZipDataStatus[dataModel.toString()] = TaskStatus.COMPLETED.name
                            // On success the worker must set both output keys; if either is
                            // missing, the !! throws a NullPointerException inside the observer.
                            var yesOrNo= workInfo.outputData.getString("YES_NO_RESULT")!!
                            var fileName = workInfo.outputData.getString("DATA_STRING")!!
                            checkWorkResult(yesOrNo, fileName)
                        }
                        else if(workInfo.state == WorkInfo.State.FAILED)
                        {
                            AppSchema.getInstance().getZipDataStatus[dataModel.toString()] = TaskStatus.FAILED.name
                        }
                    }
                }
            })
    }

    // "yes": the data folder is ready to import; "no": the zip must be extracted first
    private fun checkWorkResult(yesNo: String, fileName: String){
        if (yesNo=="yes") {
            insertToDb(fileName)
        }
        else if (yesNo=="no"){
            unZipFile(fileName)
        }
    }

    private fun unZipFile(fileName : String)
    {
        // For fileName "foods", the zip is <obbDir>/FileData/foods.zip and it is extracted into
        // <obbDir>/FileData/foods/, the same folder insertToDb reads.
        val zipFilePath =MApp.applicationContext().obbDir.toString()+"/FileData/"+fileName+".zip"
        val extractPath = MApp.applicationContext().obbDir.toString()+"/FileData/"+fileName+"/"
        val zipFile = File(zipFilePath)

        // When the zip is absent, nothing runs and the status stays COMPLETED.
        if(zipFile.exists()) {
            ZipManager.unzip(zipFilePath, extractPath, object : IZipCallback {
                override fun onStart() {
                    Log.d("GetZipLog", "شروع استخراج اطلاعات  ")
                }

                override fun onProgress(percentsDone: Int) {
                    Log.d("GetZipLog progress", "${percentsDone}%" )
                }

                // The zip is deleted and the import attempted only when isCompleted is true;
                // otherwise the partial folder is removed (so the worker downloads again next
                // time), the status is set to FAILED and the next data set is asked for.
                override fun onFinish(isCompleted: Boolean) {
                    if (!isCompleted) {
                        File(extractPath).deleteRecursively()
                        AppSchema.getInstance().getZipDataStatus[dataModel.toString()] = TaskStatus.FAILED.name
                        EventBus.getDefault().post(GenericEvent(AppSchema.getInstance().reloadData))
                        return
                    }
                    // The zip is removed before the import starts; if the import then fails,
                    // insertToDb deletes the folder as well, so no copy of the data set is left.
                    zipFile.delete()
                    insertToDb(fileName)
                }

            })
        }
    }

    private fun insertToDb(fileName: String) {

        val dir = File("${MApp.applicationContext().obbDir}/FileData/${fileName}")
        if (dir.exists()) {
            val files = dir.listFiles()

            // GlobalScope is not tied to the lifecycle, so the import keeps running after the
            // owner is gone.
            GlobalScope.launch(Dispatchers.IO) {
                // Any exception thrown inside withContext, whether from a DAO call or from JSON
                // parsing, is caught here and turns status to false.
                val status = try {
                    withContext(Dispatchers.IO) {
                        // The table is cleared before any file is parsed; for Food only
                        // deleteUnusedFoods runs. If a later file fails, the table keeps just the
                        // rows imported before that file.
                        if (dataModel is Food) {
                            val rawDao: FoodDao = MApp.pgDatabase!!.getFoodDao()
                            rawDao.deleteUnusedFoods()
                        } else if (dataModel is FoodUnit) {
                            val rawDao: FoodDao = MApp.pgDatabase!!.getFoodDao()
                            rawDao.deleteAllFoodUnits()
                        } else if (dataModel is Exercise) {
                            val rawDao: ExerciseDao = MApp.pgDatabase!!.getExerciseDao()
                            rawDao.deleteAllExercises()
                        }

                        files.forEach {

                            // This is a substring test, so a file named "a.txt.bak" is also
                            // parsed; files without ".txt" are skipped and are not deleted here.
                            if (it.name.contains(".txt")) {
                                try {
                                    if (dataModel is Food) {
                                        val rawDao: FoodDao = MApp.pgDatabase!!.getFoodDao()
                                        val str = it.readText()
                                        val list = Gson().fromJson(str, Array<Food>::class.java).toList()
                                        rawDao.insertFoods(list)
                                    } else if (dataModel is FoodUnit) {
                                        val rawDao: FoodDao = MApp.pgDatabase!!.getFoodDao()
                                        val str = it.readText()
                                        val list = Gson().fromJson(str, Array<FoodUnit>::class.java).toList()
                                        rawDao.insertFoodUnits(list)
                                    } else if (dataModel is Exercise) {
                                        val rawDao = MApp.pgDatabase!!.getExerciseDao()
                                        val str = it.readText()
                                        val list = Gson().fromJson(str, Array<Exercise>::class.java).toList()
                                        rawDao.insertExercise(list)
                                    }

                                    // Each file is deleted once imported, so a file is never read
                                    // twice.
                                    it.delete()
                                } catch (e: Exception) {
                                    Log.d("json error", e.message.toString())
                                    it.delete()
                                    throw e
                                }
                            }
                        }

                    }
                    true
                }catch (e: Exception){
                    Log.d("db_error", e.message.toString())
                    false
                }

                if (status){
                    // FINISHED marks the end of the database import, while COMPLETED only meant
                    // that the worker succeeded.
                    AppSchema.getInstance().getZipDataStatus[dataModel.toString()] = TaskStatus.FINISHED.name
                    EventBus.getDefault().post(GenericEvent(AppSchema.getInstance().reloadData))
                    // Only the direct children are deleted here; a subfolder left inside keeps the
                    // dir.delete() below from removing the folder.
                    if (dir.exists()) {
                        val childrenFiles = dir.listFiles()
                        for (childFile in childrenFiles) {
                            childFile.delete()
                        }
                    }
                }
                else{
                    // the leftover files go too, so the worker downloads the set again rather than import a part of it
                    dir.deleteRecursively()
                    AppSchema.getInstance().getZipDataStatus[dataModel.toString()] = TaskStatus.FAILED.name
                    EventBus.getDefault().post(GenericEvent(AppSchema.getInstance().reloadData))
                }
                // dir.delete() removes only an empty folder.
                if (dir.exists()) {
                    dir.delete()
                }
            }
        }
    }
}
