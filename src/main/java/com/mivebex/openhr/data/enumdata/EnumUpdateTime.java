/*
 * Maps update time levels 1 to 5 to display labels. getUpdateTime(int) does the lookup by scanning
 * the constants, and the getters and setters read or change a single constant's fields.
 */
package com.mivebex.openhr.data.enumdata;

public enum EnumUpdateTime {
	UPDATE_TIME1(1, "今天"), UPDATE_TIME2(2, "最近三天"), UPDATE_TIME3(3, "最近一周"), UPDATE_TIME4(4, "最近一月"), UPDATE_TIME5(5,
			"最近三月");
	int timeLevel;
	String updateTime;

	private EnumUpdateTime(int level, String updateTime) {
		this.timeLevel = level;
		this.updateTime = updateTime;
	}

	/**
	 * Compares against timeLevel, so the result follows any earlier setTimeLevel call. An
	 * unmatched level, such as 6, returns UPDATE_TIME1's current label.
	 */
	public static String getUpdateTime(int updateTime) {
		String name = UPDATE_TIME1.updateTime;
		for (EnumUpdateTime m : EnumUpdateTime.values()) {
			if (updateTime == m.timeLevel) {
				name = m.updateTime;
				break;
			}
		}
		return name;
	}

	public int getTimeLevel() {
		return timeLevel;
	}

	/**
	 * Enum constants are process-wide singletons, so this change is seen by every user of the
	 * constant and by later lookups.
	 */
	public void setTimeLevel(int timeLevel) {
		this.timeLevel = timeLevel;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

}
