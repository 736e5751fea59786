package com.dralatro.uqt.bean.data.item;

import com.dralatro.uqt.util.MyJson;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An ability (能力) with the session's right and total counts. In the server's ability objects an
 * ability is keyed by its id as text; the names come from the ability list of config.json.
 */
public class Ability {
    private int mId;
    private String mName;
    private float mRight = 0;
    private float mTotal = 0;

    public Ability(int id, String name) {
        mId = id;
        mName = name;
    }

    public int getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    public float getRight() {
        return mRight;
    }

    public void setRight(float right) {
        mRight = right;
    }

    public float getTotal() {
        return mTotal;
    }

    public void setTotal(float total) {
        mTotal = total;
    }

    /** Same keys that MyJson reads back: a_right, a_total. */
    public JSONObject getJsonObject() {
        JSONObject object = new JSONObject();
        try {
            object.put("a_right", mRight);
            object.put("a_total", mTotal);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    /** The keys (ids as text) of the subject's abilities listed in the config file. */
    public static String[] getAbilityKeys(String configPath, int subject) {
        ArrayList<Ability> abilities = MyJson.getAbilitys(configPath, subject);
        String[] keys = new String[abilities.size()];
        for (int i = 0; i < keys.length; i++) {
            keys[i] = String.valueOf(abilities.get(i).getId());
        }
        return keys;
    }

    public static int getId(String key) {
        try {
            return Integer.parseInt(key);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The name the config file gives the ability with this key; null if it lists none. */
    public static String getAbilityValue(String configPath, String key) {
        int id = getId(key);
        for (int subject = 1; subject < 4; subject++) {
            for (Ability ability : MyJson.getAbilitys(configPath, subject)) {
                if (ability.getId() == id) {
                    return ability.getName();
                }
            }
        }
        return null;
    }
}
