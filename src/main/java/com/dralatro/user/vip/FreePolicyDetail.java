/*
 * Carries the free-use count that limits which entry positions a policy allows.
 */
package com.dralatro.user.vip;

public class FreePolicyDetail {

    public int free_count;

    public int getFree_count() {
        return free_count;
    }

    public void setFree_count(int free_count) {
        this.free_count = free_count;
    }
}
