/*
 * Groups a conversation's full chat list with its info record so both travel together as one event
 * object.
 */
package com.dralatro.aiconversation.eventbus;

import com.dralatro.general.bean.aiconversation.AiConversationChatData;
import com.dralatro.general.bean.aiconversation.AiConversationInfoData;

import java.util.List;

public class DetailConversationEvent {

    List<AiConversationChatData> allChatData;
    AiConversationInfoData currentConversationInfoData;
}
