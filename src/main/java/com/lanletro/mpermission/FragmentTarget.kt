/*
 * Wraps a FragmentActivity, held in the fragment property, as a Target with data-class equality.
 */
package com.lanletro.mpermission

import androidx.fragment.app.FragmentActivity

data class FragmentTarget(val fragment: FragmentActivity) : Target()
