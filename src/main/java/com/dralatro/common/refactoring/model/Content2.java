/*
 * Parses one content2 JSON object into its name and the list of Exercise objects built from its
 * exercise array, and can index those exercises by id.
 */
package com.dralatro.common.refactoring.model;

import static com.dralatro.common.refactoring.DataConstant.EXERCISE_KEY;
import static com.dralatro.common.refactoring.DataConstant.NAME_KEY;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/** A leaf entry (content2) of the exercise tree: its name and its exercises. */
public class Content2 {
    private String name;
    private ArrayList<Exercise> exercises = new ArrayList<>();

    public void parseContent2Jobj(JSONObject content2Jobj) {
        // optString gives an empty string when the name is missing.
        name = content2Jobj.optString(NAME_KEY);
        JSONArray exerciseJArray = content2Jobj.optJSONArray(EXERCISE_KEY);
        if (exerciseJArray == null) {
            return;
        }
        // Elements that are not JSON objects are skipped; the list is not cleared first, so a
        // second parse appends to it.
        for (int i = 0; i < exerciseJArray.length(); i++) {
            JSONObject exerciseJobj = exerciseJArray.optJSONObject(i);
            if (exerciseJobj != null) {
                exercises.add(new Exercise(exerciseJobj));
            }
        }
    }

    /** The exercises by id; a later one with the same id wins. */
    public HashMap<String, Exercise> makeExerciseMap() {
        // Built anew on each call; e.g. ids a, b, a give two entries, with the second a.
        HashMap<String, Exercise> map = new HashMap<>();
        for (Exercise exercise : exercises) {
            map.put(exercise.getId(), exercise);
        }
        return map;
    }

    public String getName() {
        return name;
    }

    public ArrayList<Exercise> getExercises() {
        return exercises;
    }
}
