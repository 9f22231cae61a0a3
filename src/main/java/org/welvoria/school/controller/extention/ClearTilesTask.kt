package org.welvoria.school.controller.extention

import android.util.Log

import ir.mivaTo.lib.AppSchema

import org.welvoria.school.model.dao.FullTilesDao

internal class ClearTilesTask(private val tileDao: FullTilesDao) {

    /**
     * Sets the insert flag before deleting, so that a later insert step refills the now-empty
     * table.
     */
    fun run(): Int {
        // mark tile files to be inserted into the DB
        AppSchema.getInstance().insertTileFilesToDB = true
        // clear all tiles
        tileDao.deleteAll()
        // Returns the result of Log.d, not a row count.
        return Log.d("HomeLogs", "حذف تایل ها  " )
    }
}
