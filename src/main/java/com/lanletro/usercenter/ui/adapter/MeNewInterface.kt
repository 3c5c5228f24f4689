/*
 * Single callback contract receiving the host AppCompatActivity for scanning.
 */
package com.lanletro.usercenter.ui.adapter

import androidx.appcompat.app.AppCompatActivity

interface MeNewInterface {
    fun scanCode(context: AppCompatActivity)
}
