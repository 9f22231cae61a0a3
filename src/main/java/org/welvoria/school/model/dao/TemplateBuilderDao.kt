/*
 * Caches templates in three tables (template, template_rows and template_childes), each looked up
 * by serverId, and API responses in dynamic_api_result_table keyed by apiAddress. Each table is
 * refreshed wholesale by its own deleteAndUpdate method, so refreshing all three takes three
 * separate transactions. Results are read once or observed as LiveData.
 */
package org.welvoria.school.model.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import org.welvoria.school.model.themeBuilder.DynamicApiResult
import org.welvoria.school.model.themeBuilder.Template
import org.welvoria.school.model.themeBuilder.TemplateChildes
import org.welvoria.school.model.themeBuilder.TemplateRows

@Dao
interface TemplateBuilderDao {

    /**
     * Returns null when no template has that serverId.
     */
    @Query("SELECT * FROM template WHERE serverId =:id")
    suspend fun getTemplateById(id: Int): Template?

    @Query("SELECT * FROM template_rows WHERE serverId =:id")
    suspend fun getTemplateRows(id: Int): List<TemplateRows>?

    @Query("SELECT * FROM template_childes WHERE serverId =:id")
    suspend fun getTemplateChildes(id: Int): List<TemplateChildes>?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertTemplates(templates: List<Template>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertRows(rows: List<TemplateRows>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertChildes(childes: List<TemplateChildes>)

    /**
     * A result whose key clashes with a stored one replaces it, so a fresh response overwrites the
     * cached one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertResult(result: DynamicApiResult)

    @Query("DELETE FROM template")
    suspend fun deleteAllTemplates()


    @Query("DELETE FROM template_rows ")
    suspend fun deleteAllTemplateRows()


    @Query("DELETE FROM template_childes ")
    suspend fun deleteAllTemplateChildes()


    @Transaction
    suspend fun deleteAndUpdateTemplates(templates: List<Template>) {
        // Inside the transaction, readers never see the template table empty between the delete
        // and the insert.
        deleteAllTemplates()
        insertTemplates(templates)

    }

    @Transaction
    suspend fun deleteAndUpdateTemplateRows(templateRows: List<TemplateRows>) {
        deleteAllTemplateRows()
        insertRows(templateRows)
    }

    @Transaction
    suspend fun deleteAndUpdateTemplateChildes(templateChildes: List<TemplateChildes>) {
        deleteAllTemplateChildes()
        insertChildes(templateChildes)
    }

    /**
     * Returns null when nothing is cached for that address, and the LiveData variant below emits
     * again on every change to the table.
     */
    @Query("SELECT * FROM dynamic_api_result_table WHERE apiAddress = :apiAddress")
    suspend fun getTemplateResultById(apiAddress: String): DynamicApiResult?

    @Query("SELECT * FROM dynamic_api_result_table WHERE apiAddress = :apiAddress")
    fun getLiveTemplateResultById(apiAddress: String): LiveData<DynamicApiResult?>
}
