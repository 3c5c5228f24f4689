/*
 * Builds a labelled input row by inflating a title, an EditText and a clear icon into this
 * LinearLayout. The constructor reads the title, hint, length limit and input type from XML
 * attributes first, because initView applies those fields right after inflating. initView then
 * calls initEvent to wire the listeners. The clear icon appears only while the field has text, and
 * it is also hidden when the field loses focus.
 */
package com.lanletro.pointsmall.widget

import android.content.Context
import android.text.InputFilter
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.lanletro.baselibrary.ext.onTextChange
import com.lanletro.pointsmall.R

class PLAddressInputView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    private var title: String? = null
    private var hint: String? = null
    private var maxLength: Int? = null
    private var inputType: Int? = null

    private lateinit var tvPLTitle: TextView
    private lateinit var etPLInput: EditText
    private lateinit var ivPLClearInput: ImageView

    init {
        // Attributes missing from XML come back as null strings or as the -1 default given to
        // getInteger. The typed array is recycled as soon as the four values are copied out.
        val typedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.PLAddressInputView, defStyleAttr, 0)
        this.title = typedArray.getString(R.styleable.PLAddressInputView_plaiv_title)
        this.hint = typedArray.getString(R.styleable.PLAddressInputView_plaiv_edit_text_hint)
        this.maxLength = typedArray.getInteger(R.styleable.PLAddressInputView_plaiv_edit_text_maxlength, -1)
        this.inputType = typedArray.getInteger(R.styleable.PLAddressInputView_plaiv_edit_text_input_type, -1)
        typedArray.recycle()

        initView()
    }

    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.layout_view_address_input, this)

        tvPLTitle = findViewById(R.id.tvPLTitle)
        etPLInput = findViewById(R.id.etPLInput)
        ivPLClearInput = findViewById(R.id.ivPLClearInput)

        tvPLTitle.text = title
        etPLInput.hint = hint
        // -1 means the attribute was not set
        if (inputType == null || inputType != -1) {
            etPLInput.inputType = inputType!!
        }
        if (maxLength == null || maxLength != -1) {
            // Assigning filters replaces any filters the layout already set. A limit of 20
            // therefore leaves a single LengthFilter that caps input at 20 characters.
            etPLInput.filters = arrayOf(InputFilter.LengthFilter(maxLength!!))
        }

        initEvent()
    }

    private fun initEvent() {
        etPLInput.onTextChange {
            ivPLClearInput.visibility = if (etPLInput.text.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
        etPLInput.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            ivPLClearInput.visibility = if (hasFocus && etPLInput.text.isNotEmpty()) View.VISIBLE else View.GONE
        }
        // Clearing only empties the text; it does not move focus or hide the keyboard.
        ivPLClearInput.setOnClickListener {
            etPLInput.setText("")
        }
    }

    /**
     * These accessors hand out the inner views so callers can attach their own listeners or read
     * the value. getInputString gives an empty string when nothing was typed.
     */
    val editText: EditText get() = etPLInput

    val inputString: String get() = etPLInput.text.toString()

    val clearView: ImageView get() = ivPLClearInput

}
