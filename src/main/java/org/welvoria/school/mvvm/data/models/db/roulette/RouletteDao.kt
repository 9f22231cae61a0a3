package org.welvoria.school.mvvm.data.models.db.roulette

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

@Dao
interface RouletteDao {

    /**
     * insert a list of roulette questions into database
     * @param questions the list of roulette questions
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertRouletteQuestions(questions: List<RouletteQuestionsTb>)

    /**
     * Insert a list of roulette images into database
     * @param rouletteImages the list of roulette images
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertRouletteImages(rouletteImages: List<RouletteImages>)

    /**
     * insert a roulette image into database
     * @param rouletteImages the roulette image
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertRouletteImage(rouletteImages: RouletteImages)

    /**
     * get roulette spin questions and images
     * @param tileId id of the tile
     * @return a list of roulette questions, each question with its images
     */
    @Transaction
    @Query("select * from roulette_questions where tile_id=:tileId")
    suspend fun getRouletteQuestionAndImages(tileId: Int): List<RouletteQuestionAndImages>

    /**
     * delete old questions, and insert new questions into database
     * @param questions the roulette list of questions
     */
    @Transaction
    suspend fun insertDeleteRouletteQuestions(questions: List<RouletteQuestionsTb>) {
        deleteRouletteQuestions()
        insertRouletteQuestions(questions)
    }

    /**
     * delete old questions images, and insert new questions images into database
     * @param questionImages the roulette list of questions images
     */
    @Transaction
    suspend fun insertDeleteQuestionImages(questionImages: List<RouletteImages>) {
        deleteRouletteImages()
        insertRouletteImages(questionImages)
    }

    /**
     * get an image of a question
     * @param qsId the id of the question
     * @param img the url of the image
     * @return the matching image
     */
    @Query("select * from roulette_images where question_Id = :qsId and imageUrl = :img")
    suspend fun selectQuestionImage(qsId: Int, img: String): RouletteImages

    /**
     * updated the selected image of a question
     * @param questionId the id of the question
     * @param imgId the id of the image
     * @param selected if the image is already been selected
     */
    @Query("UPDATE roulette_images SET imageUrl = :imgUrl, selected = :selected WHERE id = :imgId and tile_id = :tileId and question_Id = :questionId")
    suspend fun updateSelectedRouletteImage(
        imgUrl: String,
        tileId: Int,
        questionId: Int,
        imgId: Int,
        selected: Boolean = true
    )

    /**
     * delete all roulette spin questions
     */
    @Query("delete from roulette_questions")
    suspend fun deleteRouletteQuestions()

    /**
     * delete all roulette spin image
     */
    @Query("delete from roulette_images")
    suspend fun deleteRouletteImages()
}
