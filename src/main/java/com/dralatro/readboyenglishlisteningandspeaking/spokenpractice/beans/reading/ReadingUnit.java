package com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.reading;

import java.util.List;

/**
 * A unit of a reading book or tutor tree. relation points at the book unit a tutor unit belongs
 * to; word, video2 and synId are copied over from that unit.
 */
public class ReadingUnit {
    public long id;
    public String name;
    public int type;
    public List<String> word;
    public List<String> video2;
    public long synId;
    public List<Relation> relation;
    public List<ReadingUnit> children;

    public static class Relation {
        public long id;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public List<String> getWord() {
        return word;
    }

    public List<String> getVideo2() {
        return video2;
    }

    public long getSynId() {
        return synId;
    }
}
