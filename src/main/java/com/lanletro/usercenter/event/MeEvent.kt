/*
 * Holds a product id, visit name and nullable button id, read-only.
 */
package com.lanletro.usercenter.event

class MeEvent(productId: Int, visitName: String, btnId: Int?) {
    val productId = productId
    val visitName = visitName
    val btnId = btnId
}
