package org.welvoria.school.model.painandgain

/**
 * The student profile record the server sends; no field of it is read yet.
 */
class StudentProfile
