/*
 * Room data access for the exercise catalog and the per-day exercise programs. Catalog reads join
 * exercise to exercise_category to build ExerciseInfo rows. Program reads filter by the dom date
 * string, and writes use replace-on-conflict inserts. deleteAndInsert swaps the whole exercise
 * list in one transaction.
 */
package org.welvoria.school.model.dao.painandgain

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import org.welvoria.school.model.painandgain.Exercise
import org.welvoria.school.model.painandgain.ExerciseAndExerciseProgram
import org.welvoria.school.model.painandgain.ExerciseCategory
import org.welvoria.school.model.painandgain.ExerciseInfo
import org.welvoria.school.model.painandgain.ExerciseProgram

@Dao
interface ExerciseDao {

    @Query("SELECT * FROM exercise_program ORDER BY id ASC")
    suspend fun getAllExercisePrograms() : List<ExerciseProgram>

    @Query("SELECT * FROM exercise_program WHERE dom = :pDate ORDER BY id ASC")
    suspend fun getTodayExercisePrograms(pDate: String): List<ExerciseAndExerciseProgram>

    /**
     * SQL sum yields NULL, not 0, when no program row has that date, so an empty day returns null;
     * rows that burned 120 and 80 give 200.
     */
    @Query("SELECT sum(ep.burnedCalories) FROM exercise_program ep WHERE ep.dom=:pDate ")
    suspend fun burnedCalories(pDate: String): Int?

    @Query("DELETE FROM exercise_program where id = :exerciseId")
    suspend fun deleteExerciseProgram(exerciseId: Int)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertExercisePrograms(items: List<ExerciseProgram>)

    /**
     * Returns the SQLite row id of the written row; on a key conflict the old row is deleted and
     * the new one inserted.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertExerciseProgram(item: ExerciseProgram) :Long


    @Query("SELECT * FROM exercise")
    suspend fun getAllExercises() : List<Exercise>

    /**
     * Inner join: exercises whose catId matches no category are left out, and aliases such as
     * categoryName let Room fill ExerciseInfo by column name.
     */
    @Query("SELECT e.id, e.exerciseName, e.met, ec.exerciseName categoryName, ec.id categoryId, ec.imagePath FROM exercise e " +
            "join exercise_category ec on e.catId=ec.id order by e.id ")
    suspend fun getAllExerciseInfo() : List<ExerciseInfo>

    @Query("SELECT e.id, e.exerciseName, e.met, ec.exerciseName categoryName, ec.id categoryId, ec.imagePath FROM exercise e " +
            "join exercise_category ec on e.catId=ec.id where e.catId=:catId")
    suspend fun getExerciseByCategory(catId: Int) : List<ExerciseInfo>

    @Query("SELECT * FROM exercise_category ")
    suspend fun getExerciseCategories() : List<ExerciseCategory>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertExercise(items: List<Exercise>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertExerciseCategory(items: List<ExerciseCategory>)

    @Query("DELETE FROM exercise")
    suspend fun deleteAllExercises()

    @Query("DELETE FROM exercise_category")
    suspend fun deleteAllExerciseCategory()

    /**
     * Both steps share one transaction, so a failed insert rolls back the delete instead of
     * leaving the table empty.
     */
    @Transaction
    suspend fun deleteAndInsert(items: List<Exercise>) {
        deleteAllExercises()
        insertExercise(items)
    }
}
