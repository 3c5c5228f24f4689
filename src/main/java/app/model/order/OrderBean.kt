/*
 * Holds one nullable order ID; as a plain class it has no generated equals.
 */
package app.model.order

class OrderBean(val orderId: String?)
