/*
 * Room access to wallet history rows: single and bulk inserts that replace rows on key conflict,
 * single and bulk deletes, an observable list sorted newest first, and a suspend read of the
 * newest amount.
 */
package org.welvoria.school.mvvm.data.models.db.wallet

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import org.welvoria.school.mvvm.data.models.local.wallet.WalletHistory

@Dao
interface WalletDao {
    /**
     * Sorting by transactionId first means transactionDate only orders rows that share the same
     * transactionId.
     */
    @Query("select * from WalletHistory order by transactionId desc , transactionDate desc")
    fun getAllWalletTransaction(): LiveData<MutableList<WalletHistory>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertWalletTransaction(walletHistory: WalletHistory)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertListOfWalletTransaction(walletHistory: List<WalletHistory>)

    @Delete
    suspend fun deleteWalletTransaction(walletHistory: WalletHistory)

    @Delete
    suspend fun deleteListOfWalletTransaction(walletHistory: List<WalletHistory>)

    /**
     * Returns the amount of the latest transaction, using the same ordering as
     * getAllWalletTransaction.
     */
    @Query("select amount from WalletHistory order by transactionId desc , transactionDate desc limit 1")
    suspend fun getCurrentFee(): Long

    /**
     * With limit 1 and no order by, this observable list holds at most one row, and which row
     * SQLite picks is not fixed.
     */
    @Query("select * from WalletHistory limit 1")
    fun getAll(): LiveData<MutableList<WalletHistory>>


}
