/*
 * Maps time unit codes 1 to 3 to display labels by a linear scan of the constants in getTimeUnit.
 */
package com.mivebex.openhr.data.enumdata;

public enum EnumTimeUnit {
	TIME_UNIT1(1, "月"), TIME_UNIT2(2, "天"), TIME_UNIT3(3, "小时");
	int time;
	String unit;

	private EnumTimeUnit(int time, String unit) {
		this.time = time;
		this.unit = unit;
	}

	/**
	 * An unmatched code, such as 0, returns TIME_UNIT1's label.
	 */
	public static String getTimeUnit(int timeValue) {
		String name = TIME_UNIT1.unit;
		for (EnumTimeUnit m : EnumTimeUnit.values()) {
			if (timeValue == m.time) {
				name = m.unit;
				break;
			}
		}
		return name;
	}
}
