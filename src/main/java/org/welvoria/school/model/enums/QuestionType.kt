/*
 * Question input kinds with integer codes 0 to 2; the code is a mutable property that only code in
 * the same module can set, and since each constant is a single shared instance, a change is seen
 * by every user of it.
 */
package org.welvoria.school.model.enums

enum class QuestionType(value: Int) {
    TEXT_INPUT(0),
    MULTI_SELECTION(1),
    SINGLE_SELECTION(2);

    var value: Int = value
        internal set
}
