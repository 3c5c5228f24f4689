/*
 * Draws one selectable payment-method row, with its icon and name taken from XML attributes and a
 * check icon that follows the selection state. The constructor reads the attributes, then bindView
 * fills the inflated layout, and onSelectStatusChange keeps the check icon in step afterwards.
 */
package com.lanletro.ordercenter.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.lanletro.baselibrary.widgets.selector.Selector
import com.lanletro.ordercenter.R

class PaymentSelector @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : Selector(context, attrs, defStyleAttr) {

    private var icon: Drawable? = null
    private var name: String? = null
    private lateinit var ivSelector: ImageView

    init {

        // If payment_icon or payment_name is not set in XML, the value is null and the row shows
        // no icon or text.
        val array =
            context.obtainStyledAttributes(attrs, R.styleable.PaymentSelector)
        icon = array.getDrawable(R.styleable.PaymentSelector_payment_icon)
        name = array.getString(R.styleable.PaymentSelector_payment_name)
        // The TypedArray must be recycled after use, and both values are copied out before this
        // call.
        array.recycle()
        // Must run after the attributes are read, because it uses icon and name.
        bindView()
    }

    override fun createRootView(): View {
        return LayoutInflater.from(context).inflate(R.layout.layout_payment, null)
    }

    private fun bindView() {
        val ivPayment = mRootView.findViewById<ImageView>(R.id.iv_payment)
        val tvPayment = mRootView.findViewById<TextView>(R.id.tv_payment)
        ivSelector = mRootView.findViewById(R.id.iv_selector)

        ivPayment.setImageDrawable(icon)
        tvPayment.text = name
        // Every row starts unselected; afterwards only onSelectStatusChange changes the icon.
        changeSelectorIcon(false)
    }

    override fun onSelectStatusChange(isSelected: Boolean) {
        changeSelectorIcon(isSelected)
    }

    /**
     * The row shows only one of two drawables: icon_pay_selected when isSelected is true,
     * otherwise icon_pay_not_selected.
     */
    private fun changeSelectorIcon(isSelected: Boolean) {
        ivSelector.setImageResource(
            if (isSelected) R.drawable.icon_pay_selected
            else R.drawable.icon_pay_not_selected
        )
    }
}
