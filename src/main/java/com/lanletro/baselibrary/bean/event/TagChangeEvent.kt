/*
 * Stateless class with one explicit no-argument constructor; only its type matters.
 */
package com.lanletro.baselibrary.bean.event

class TagChangeEvent {
    constructor()
}
