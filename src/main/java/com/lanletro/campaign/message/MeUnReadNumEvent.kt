package com.lanletro.campaign.message

/**
 * description:消息中心更新未读消息数量
 */
class MeUnReadNumEvent
