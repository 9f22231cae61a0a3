/*
 * Declares an empty activity with no layout, lifecycle overrides or behaviour of its own.
 */
package org.welvoria.school.view

import androidx.appcompat.app.AppCompatActivity

class UpdateActivity : AppCompatActivity() {

}
