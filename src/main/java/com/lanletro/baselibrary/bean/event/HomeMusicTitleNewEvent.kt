/*
 * Wraps one SongInfo in a mutable field that any holder can reassign.
 */
package com.lanletro.baselibrary.bean.event

import com.lzx.starrysky.SongInfo

class HomeMusicTitleNewEvent {
    var songInfo:SongInfo
    constructor(songInfo: SongInfo){
        this.songInfo = songInfo
    }
}
