/*
 * Wraps a FragmentActivity, held in the activity property, as a Target with data-class equality.
 */
package com.lanletro.mpermission

import androidx.fragment.app.FragmentActivity

data class FragmentTarget(val activity: FragmentActivity) : Target()
