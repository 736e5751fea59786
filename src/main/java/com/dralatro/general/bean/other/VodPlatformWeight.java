/*
 * Pairs a platform name with an integer weight, and lists of these are held by VideoDetailInfo.
 * The fields stay null and 0 until set.
 */
package com.dralatro.general.bean.other;

public class
VodPlatformWeight {

    private String platform;
    private int weight;

    public void setPlatform(String platform){
        this.platform = platform;
    }
    public String getPlatform(){
        return this.platform;
    }


    public void setWeight(int weight){
        this.weight = weight;
    }
    public int getWeight(){
        return this.weight;
    }

}
