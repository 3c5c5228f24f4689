/*
 * Event carrying a list-refresh flag and an optional address item.
 */
package com.lanletro.pointsmall.event

import com.lanletro.pointsmall.data.AddressItemData

class PLAddressActionEvent(
    var refreshList: Boolean = false,
    var addressItemData: AddressItemData?
)
