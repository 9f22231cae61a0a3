/*
 * Room data access for the food catalog (foods, categories, food units and serving units) and the
 * per-day food programs. Catalog reads join food to food_category to build FoodInfo rows, and
 * program reads filter by the dom date string. Bulk writes replace on conflict. Two transactional
 * helpers pair their steps so each pair commits or rolls back as a whole.
 */
package org.welvoria.school.model.dao.painandgain

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import org.welvoria.school.model.painandgain.Food
import org.welvoria.school.model.painandgain.FoodAndFoodProgram
import org.welvoria.school.model.painandgain.FoodCategory
import org.welvoria.school.model.painandgain.FoodInfo
import org.welvoria.school.model.painandgain.FoodProgram
import org.welvoria.school.model.painandgain.FoodUnit
import org.welvoria.school.model.painandgain.ServingUnit

@Dao
interface FoodDao {

    @Query("SELECT * FROM food_program ORDER BY id ASC")
    suspend fun getAllFoodPrograms() : List<FoodProgram>

    /**
     * Null rather than 0 when nothing was logged for that date, since SQL sum over no rows is
     * NULL.
     */
    @Query("SELECT sum(ep.calories) FROM food_program ep WHERE ep.dom=:pDate ")
    suspend fun receivedCalories(pDate: String): Int?

    @Query("SELECT * FROM food_program WHERE dom = :pDate ORDER BY id ASC")
    suspend fun todayFoods(pDate: String?): List<FoodAndFoodProgram>

    @Query("DELETE FROM food_program where id = :foodId")
    suspend fun deleteFoodProgram(foodId: Int)
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertFoodPrograms(items: List<FoodProgram>)
    /**
     * No conflict strategy is given, so Room's default ABORT applies and a clashing key throws
     * instead of replacing.
     */
    @Insert
    suspend fun insertFoodProgram(item: FoodProgram)


    @Query("SELECT * FROM food order by id")
    suspend fun getAllFoods() : List<Food>
    @Query("SELECT * FROM food_category ")
    suspend fun getAllFoodCategory() : List<FoodCategory>

    /**
     * Ordered by category name, then by food id within a category; the inner join drops foods with
     * no matching category.
     */
    @Query("select  f.name name, fc.name category, f.calories, fc.id categoryId from " +
            "food f join food_category fc on f.catId = fc.id order by fc.name, f.id")
    suspend fun getAllFoodsInfo() : List<FoodInfo>

    @Query("select  f.name name, fc.name category, f.calories, fc.id categoryId from " +
            "food f join food_category fc on f.catId = fc.id where fc.id = :catId order by fc.name, f.id")
    suspend fun getFoodsByCategory(catId: Int) : List<FoodInfo>

    /**
     * Returns only the calories column, as text, with one entry per food row.
     */
    @Query("select f.calories from food f")
    suspend fun getAllFoodsInfoCalories() : List<String>


    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertFoodCategories(items: List<FoodCategory>)
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertFoodUnits(items: List<FoodUnit>)
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertServingUnits(items: List<ServingUnit>)
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertFoods(items: List<Food>)
    /**
     * Blocking variant: Room rejects it on the main thread unless the database allows main-thread
     * queries.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun nonSuspendInsertFoods(items: List<Food>)

    @Query("select count(*) from food_category")
    suspend fun getAllFoodCategoryCount() : Int
    @Query("select count(*) from food")
    suspend fun getAllFoodInfoCount() : Int
    @Query("DELETE FROM food ")
    suspend fun deleteAllFoods()
    @Query("DELETE FROM food_category")
    suspend fun deleteAllFoodUnits()
    @Query("DELETE FROM serving_unit")
    suspend fun deleteUnusedFoods()

    @Transaction
    suspend fun deleteAndInsert(items: List<Food>) {
        deleteAllFoods()
        insertFoods(items)
    }
    /**
     * Empties serving_unit, then food_category, in one transaction.
     */
    @Transaction
    suspend fun deleteUnusedFoodData() {
        deleteUnusedFoods()
        deleteAllFoodUnits()
    }
}
