/*
 * Empty marker event; when one arrives, MessageCenterActivity.onEvent reloads its summary list.
 */
package com.lanletro.campaign.message

class MessageCenterEvent
