/*
 * Bottom sheet that opens fully expanded at a fixed two thirds of the screen height.
 */
package com.lanletro.pointsmall.widget

import android.content.Context
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class FixHeightBottomSheetDialog(context: Context) : BottomSheetDialog(context) {
    override fun onStart() {
        super.onStart()
        // The sheet container exists only once the dialog is started. If it is missing, the sheet
        // keeps the library's default size and state.
        val sheet = findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet) ?: return
        // Multiplying before dividing keeps integer precision: a 2400 px tall screen gives 4800 /
        // 3 = 1600 px.
        val height = context.resources.displayMetrics.heightPixels * 2 / 3
        sheet.layoutParams.height = height
        BottomSheetBehavior.from(sheet).apply {
            // Setting the peek height equal to the full height means the sheet also shows 1600 px
            // when collapsed.
            peekHeight = height
            state = BottomSheetBehavior.STATE_EXPANDED
        }
    }
}
