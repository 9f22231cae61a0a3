/*
 * Declares Room access to the factor table, where upserts insert a row or replace one with the
 * same key and reads come back as LiveData that emits again whenever the table changes.
 */
package org.welvoria.school.mvvm.data.models.db.shop.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Query
import androidx.room.Upsert

import org.welvoria.school.mvvm.data.models.local.shop.Factors

@Dao
interface FactorsDao {

    @Upsert
    suspend fun upsertFactor(factors:Factors)

    @Upsert
    suspend fun upsertFactors(factors: List<Factors>)

    @Query("select * from factor order by pDate desc")
    fun getAllFactors():LiveData<List<Factors>>

    @Delete
    suspend fun deleteFactor(factors:Factors)

    @Delete
    suspend fun deleteFactors(factors:Factors)

    /**
     * This is a SQL LIKE prefix match on pDate text, so rows whose pDate starts with the argument
     * are returned, and any % or _ inside the argument also act as wildcards.
     */
    @Query("select * from factor where pDate like :pDate||'%'")
    fun getFilteredFactorsByDate(pDate:String):LiveData<List<Factors>>
}
