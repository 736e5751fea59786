/*
 * Holds one static uid shared by every instance; toString prints that shared value.
 */
package com.dralatro.spokentreasure.bean;

public class ClassUserBean {

    public static String uid;

    @Override
    public String toString() {
        return "ClassUserBean{" +
                "uid=" + uid +
                '}';
    }
}
