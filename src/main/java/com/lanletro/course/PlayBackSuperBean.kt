/*
 * Wraps a list of playback entries under a single playback field.
 */
package com.lanletro.course

data class PlayBackSuperBean(val playback: List<PlayBackBean>)
