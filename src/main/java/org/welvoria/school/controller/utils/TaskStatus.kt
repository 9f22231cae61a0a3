/*
 * Lists the states a task can report: running, completed, failed or finished.
 */
package org.welvoria.school.controller.utils

enum class TaskStatus {
    RUNNING, COMPLETED, FAILED, FINISHED
}
