/*
 * Carries one integer ID; as a plain class it compares by identity.
 */
package com.lanletro.course

class ClassIdBean(
        val ID:Int
)
