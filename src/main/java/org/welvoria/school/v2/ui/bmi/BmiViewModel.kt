/*
 * Holds height and weight as LiveData and publishes a BMI through a mediator that recomputes it
 * whenever either input changes; nothing is emitted until both postHeight and postWeight have
 * delivered a value.
 */
package org.welvoria.school.v2.ui.bmi

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import javax.inject.Inject

class BmiViewModel @Inject constructor() : ViewModel() {

    private val _height = MutableLiveData<Double>()
    private val _weight = MutableLiveData<Double>()
    private val _bmi = MediatorLiveData<Double>()

    val bmi: LiveData<Double>
        get() = _bmi

    var birthDate: String? = null

    init {
        _bmi.apply {
            // Both sources share one handler, so height alone posts nothing; with height 170 and
            // weight 68 the result is 68 / (1.7 × 1.7) ≈ 23.53.
            addSource(_height) {
                calculateBmi()?.let {
                    postValue(it)
                }
            }
            addSource(_weight) {
                calculateBmi()?.let {
                    postValue(it)
                }
            }
        }
    }

    fun postHeight(height: Double) {
        _height.postValue(height)
    }

    fun postWeight(weight: Double) {
        _weight.postValue(weight)
    }

    // Height is given in centimetres and converted to metres
    private fun calculateBmi(): Double? {
        // Returns null while either input is still unset, and the source handlers then post
        // nothing.
        val mHeight = _height.value ?: return null
        val mWeight = _weight.value ?: return null

        var mBmi: Double

        mBmi = mHeight / 100.0
        mBmi *= mBmi
        mBmi = mWeight / mBmi
        return mBmi
    }
}
