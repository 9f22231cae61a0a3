package org.welvoria.school.model.enums

/**
 * Has no stored code, so ordinal order is the only ordering; reordering constants changes any
 * ordinal-based use.
 */
enum class MessageType { SUCCESS, WARNING, DANGER }
