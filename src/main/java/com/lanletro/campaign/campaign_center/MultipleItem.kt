/*
 * Wraps one adapter row as a heading, a single exhibition or a list of posters, and reports its
 * type to the multi-type adapter.
 */
package com.lanletro.campaign.campaign_center

import com.chad.library.adapter.base.entity.MultiItemEntity

class MultipleItem : MultiItemEntity {
    companion object {
        const val POSTER_TITLE_TYPE = 0x0001
        const val POSTER_ITEM_TYPE = 0x0002
        const val EXHIBITION_TITLE_TYPE = 0x0003
        const val EXHIBITION_ITEM_TYPE = 0x0004
    }


    var title: String? = null
    var exhibition: ActivityCenterModel? = null

    var poster: List<EventPosterModel>? = null

    /**
     * Defaults to 0, which matches none of the type constants; each constructor sets it, and the
     * heading constructor takes it from the caller.
     */
    var type: Int = 0

    override fun getItemType(): Int = type


    constructor(title: String, type: Int) {
        this.title = title
        this.type = type
    }

    constructor(model: ActivityCenterModel) {
        this.exhibition = model
        this.type = EXHIBITION_ITEM_TYPE
    }

    constructor(model: List<EventPosterModel>) {
        this.poster = model
        this.type = POSTER_ITEM_TYPE
    }
}
