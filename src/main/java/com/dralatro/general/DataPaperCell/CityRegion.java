/*
 * Holds city, province, district and school ids, and turns the city and province ids into
 * comma-wrapped search strings or JSON text.
 */
package com.dralatro.general.DataPaperCell;

import java.io.Serializable;

import org.json.JSONObject;

public class CityRegion implements Serializable {

    private long city;
    private long province;
    private long district;
    private long school;

    public long getCity() {
        return city;
    }

    public void setCity(long city) {
        this.city = city;
    }

    public long getProvince() {
        return province;
    }

    public void setProvince(long province) {
        this.province = province;
    }

    public long getDistrict() {
        return district;
    }

    public void setDistrict(long district) {
        this.district = district;
    }

    public long getSchool() {
        return school;
    }

    public void setSchool(long school) {
        this.school = school;
    }

    @Override
    public String toString() {
        // Only city and province are written, while district and school are left out. A failed put
        // is ignored, and whatever was already added is returned.
        JSONObject object = new JSONObject();
        try {
            object.put("city", city);
            object.put("province", province);
        }catch (Exception e){}
        return object.toString();
    }

    public String getSearchRegionTogether(){
        // For city 12 and province 3 this gives ,12_3, with both the leading and the trailing
        // comma.
        return String.format(",%d_%d,",getCity(),getProvince());
    }

    public String getSearchRegionCity(){
        return String.format(",%d,",getCity());
    }

    public String getSearchRegionProvince(){
        return String.format(",%d,",getProvince());
    }

}
