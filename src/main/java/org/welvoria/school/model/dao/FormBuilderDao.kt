/*
 * Room DAO for form field rows, each identified by a form id and field name pair. Writes go
 * through three paths: insertAndUpdateFormElement deletes by the pair and inserts again,
 * insertIfNotExist looks up the pair and inserts only when nothing usable is found, and
 * insertOrUpdate leans on REPLACE alone.
 */
package org.welvoria.school.model.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import org.welvoria.school.model.formBuilder.FormFieldData

@Dao
interface FormBuilderDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertFormElement(formFieldData: FormFieldData)

    @Query("SELECT * FROM 'form_field_table' WHERE  formId=:formId and fieldName=:fieldName limit 0, 1 ")
    suspend fun getFormElement(formId:Int,fieldName:String): FormFieldData?

    @Query("DELETE FROM 'form_field_table' WHERE formId=:formId and fieldName=:fieldName")
    suspend fun deleteFormElement(formId:Int,fieldName:String)

    /**
     * Renames a field: value becomes the new fieldName of the row whose current fieldName is name.
     */
    @Query("UPDATE 'form_field_table' SET fieldName=:value WHERE formId=:formId and fieldName=:name")
    suspend fun updateFormElement(value: String,formId:Int,name:String)

    @Transaction
    suspend fun insertAndUpdateFormElement(formFieldData: FormFieldData) {
        // Deleting by the pair first removes a matching row whatever its key, which a REPLACE
        // insert alone reaches only on a key conflict.
        deleteFormElement(formFieldData.formId,formFieldData.fieldName)
        insertFormElement(formFieldData)
    }

    /**
     * Matches on the name column, not fieldName, within one form.
     */
    @Query("SELECT * FROM 'form_field_table' WHERE formId=:formId and name in (:names) ")
    fun getFormFieldsByFieldNames(names: List<String>, formId: Int): List<FormFieldData>

    // inserts only when no element with the same form id and field name exists
    @Transaction
    suspend fun insertIfNotExist(formFieldData: FormFieldData) {
        val check= getFormElement(formFieldData.formId,formFieldData.fieldName)
        // A found row with formId 0 counts as absent, so a field with formId 0 is inserted even
        // when a row already matches.
        if(check==null || check.formId==0){
            insertFormElement(formFieldData)
        }
    }

    @Transaction
    suspend fun insertOrUpdate(formFieldData: FormFieldData) {
        // The REPLACE strategy of insertFormElement overwrites a row only when it clashes on a
        // key.
        insertFormElement(formFieldData)
    }
}
