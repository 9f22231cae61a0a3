/*
 * Context callback object whose invoke ignores the Context and performs no work.
 */
package org.welvoria.school.controller.extention

import android.content.Context

internal object CallRateApiAction: (Context) -> Unit{

    override fun invoke(context: Context) {

    }
}
