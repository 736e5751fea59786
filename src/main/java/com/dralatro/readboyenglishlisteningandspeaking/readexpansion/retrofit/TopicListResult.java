/*
 * Carries the topic list of a topic-list response, readable as a public field or via the getter
 * and setter.
 */
package com.dralatro.readboyenglishlisteningandspeaking.readexpansion.retrofit;

import com.dralatro.readboyenglishlisteningandspeaking.readexpansion.beans.ReadTopic;

import java.util.List;

public class TopicListResult {
    public List<ReadTopic> topics;

    public List<ReadTopic> getTopics() {
        return topics;
    }

    public void setTopics(List<ReadTopic> topics) {
        this.topics = topics;
    }
}
