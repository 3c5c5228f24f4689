/*
 * Holds one mutable Boolean; the constructor always overwrites its true initializer.
 */
package com.lanletro.baselibrary.bean.event

class YearBillSwitch {
    var switch:Boolean = true
    constructor(switch:Boolean)
    {
        this.switch = switch
    }
}
