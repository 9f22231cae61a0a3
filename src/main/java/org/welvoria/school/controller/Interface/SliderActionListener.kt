/*
 * Callbacks reporting next, finish and back moves on a given slide.
 */
package org.welvoria.school.controller.Interface

import org.welvoria.school.model.Intro

interface SliderActionListener {

    fun onNext(slide: Intro)
    fun onFinish(slide: Intro)
    fun onBack(slide: Intro)
}
