/*
 * Holds one area in a province/city hierarchy, where level 1 marks a province and any other level
 * marks a city. id is the area's own id and pid is its parent province's id, and the getters turn
 * that pair into province and city ids. For example, province 7 gives province 7 and city 0. The
 * search methods wrap these ids in commas, giving tokens such as ",7," or ",12_7,".
 */
package com.dralatro.general.DataCell;

public class FromAreaCell {

	private long id = 0;
	private long pid = 0;
	private int level = 0;
	private String name;
	private long areaUpdateTime = 0;

	public long getProvinceId() {
		if (level == 1) return id;
		else return pid;
	}

	public long getCityId() {
		if (level == 1) return 0;
		else return id;
	}

	/**
	 * Sets level, id and pid together so they stay consistent: (1, 7, 12) gives id 7 and pid 0,
	 * while (2, 7, 12) gives id 12 and pid 7.
	 */
	public void resetLevelProvinceCity(int ilevel, long lprovinceid, long lcityid) {
		if (ilevel == 1) {
			this.level = ilevel;
			this.id = lprovinceid;
			this.pid = 0;

		} else {
			this.level = ilevel;
			this.id = lcityid;
			this.pid = lprovinceid;
		}
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public long getPid() {
		return pid;
	}

	/**
	 * The parameter is named cid, but it stores the parent province id.
	 */
	public void setPid(long cid) {
		this.pid = cid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public long getAreaUpdateTime() {
		return areaUpdateTime;
	}

	public void setAreaUpdateTime(long areaUpdateTime) {
		this.areaUpdateTime = areaUpdateTime;
	}
	
	public String getSearchRegionTogether(){
		// A non-province whose id is 0 also takes this branch and yields only its province token.
		if(getCityId() == 0){
			return String.format(",%d,", getProvinceId());
		} else {
			// City comes first: city 12 in province 7 gives ",12_7,".
			return String.format(",%d_%d,", getCityId(), getProvinceId());
		}
	}
	
	public String getSearchRegionCity(){
		return String.format(",%d,", getCityId());
	}
	
	public String getSearchRegionProvince(){
		return String.format(",%d,", getProvinceId());
	}
	
	@Override
	public String toString() {
		return "{\"id\"=" + id + ",\"pid\"=" + pid 
				+ ",\"level\"=" + level + ",\"name\"=\"" + name + "\"}";
	}
	
	public String toFullString() {
		return "{\"id\"=" + id + ",\"pid\"=" + pid 
				+ ",\"level\"=" + level + ",\"areaUpdateTime\"=" + areaUpdateTime 
				+ ",\"name\"=\"" + name + "\"}";
	}
	
}
