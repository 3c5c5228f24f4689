/*
 * Wraps an AppCompatActivity as a Target, with data-class equality and copy.
 */
package com.lanletro.mpermission

import androidx.appcompat.app.AppCompatActivity

data class ActivityTarget(val activity: AppCompatActivity) : Target()
