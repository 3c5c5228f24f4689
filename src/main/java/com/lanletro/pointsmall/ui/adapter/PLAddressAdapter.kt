/*
 * Binds each shipping address row. It joins SHNAME and IPHONE with a space, shows SHADDRESS, and
 * opens the edit screen for that row's SAID when the edit icon is tapped.
 */
package com.lanletro.pointsmall.ui.adapter

import android.view.View
import android.widget.TextView

import com.lanletro.pointsmall.R
import com.lanletro.pointsmall.data.AddressItemData
import com.lanletro.pointsmall.ui.activity.PLAddressEditActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/*
* 收货地址
* */
class PLAddressAdapter(data: List<AddressItemData>) :
    BaseQuickAdapter<AddressItemData, BaseViewHolder>(R.layout.item_pl_address, data) {

    override fun convert(helper: BaseViewHolder, item: AddressItemData?) {
        // The call chain ends at getView, whose returned TextView gets its visibility. That
        // visibility is set in both directions, so a reused row never keeps the default badge of
        // another address.
        item?.let { addressItem ->
            helper.setText(
                R.id.tvPLAddressNamePhone,
                "${addressItem.SHNAME} ${addressItem.IPHONE}"
            )
                .setText(R.id.tvPLAddressInfo, addressItem.SHADDRESS)
                .setOnClickListener(
                    R.id.ivPLAddressEdit
                ) { PLAddressEditActivity.start(mContext, addressItem.SAID) }
                .getView<TextView>(R.id.tvPLAddressDefault).visibility =
                if (addressItem.IFDEFAULT == 1) View.VISIBLE else View.GONE
        }
    }
}
