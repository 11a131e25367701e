/*
 * Maps work experience levels 0 to 5 to display labels. getWorkExp looks up a label by level, and
 * the accessors read or change one shared constant's fields.
 */
package com.mivebex.openhr.data.enumdata;

public enum EnumWorkExp {
	WORK_EXP0(0, "不限"), WORK_EXP1(1, "1年以下"), WORK_EXP2(2, "1-3年"), WORK_EXP3(3, "3-5年"), WORK_EXP4(4, "5-10年"), WORK_EXP5(
			5, "10年以上");
	int level;
	String workExp;

	private EnumWorkExp(int level, String workExp) {
		this.level = level;
		this.workExp = workExp;
	}

	/**
	 * Level 0 matches WORK_EXP0, but an unmatched level, such as 8, falls back to WORK_EXP1's
	 * label rather than WORK_EXP0's.
	 */
	public static String getWorkExp(int levelValue) {
		String name = WORK_EXP1.workExp;
		for (EnumWorkExp m : EnumWorkExp.values()) {
			if (levelValue == m.level) {
				name = m.workExp;
				break;
			}
		}
		return name;
	}

	public int getLevel() {
		return level;
	}

	/**
	 * Mutates the shared constant, so later getWorkExp lookups compare against the new level.
	 */
	public void setLevel(int level) {
		this.level = level;
	}

	public String getWorkExp() {
		return workExp;
	}

	public void setWorkExp(String workExp) {
		this.workExp = workExp;
	}

}
