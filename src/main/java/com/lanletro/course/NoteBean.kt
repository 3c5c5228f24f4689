/*
 * Wraps a single TASK_FILE string, which may be null.
 */
package com.lanletro.course

data class NoteBean(
    val TASK_FILE: String?
)
