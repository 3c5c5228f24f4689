/*
 * Carries the title of the audio now playing to the home mini-player.
 */
package com.lanletro.baselibrary.bean.event

class HomeMusicTitleEvent(val title: String)
