/*
 * Holds one CatalogueArr item, assigned once in the constructor and never changed.
 */
package com.lanletro.course.event

import com.lanletro.course.CatalogueArr

class CareerPlanCourseSubItemEvent {

    val catalogueArrItem: CatalogueArr

    constructor(catalogueArrItem: CatalogueArr) {
        this.catalogueArrItem = catalogueArrItem
    }
}
