/*
 * Maps integer stamp type codes 0 to 5 to display labels. getStampType scans the constants
 * linearly and returns the label whose code matches.
 */
package com.mivebex.openhr.data.enumdata;

public enum EnumStampType {
	STAMP_TYPE0(0, "其他"), STAMP_TYPE1(1, "公章"), STAMP_TYPE2(2, "财务章"), STAMP_TYPE3(3, "法人章"), STAMP_TYPE4(4, "合同专用章"), STAMP_TYPE5(5,
			"发票专用章");
	int type;
	String stamp;

	private EnumStampType(int type, String stamp) {
		this.type = type;
		this.stamp = stamp;
	}

	/**
	 * Any code with no match, such as 9, returns the label of STAMP_TYPE0.
	 */
	public static String getStampType(int stampType) {
		String name = STAMP_TYPE0.stamp;
		for (EnumStampType m : EnumStampType.values()) {
			if (stampType == m.type) {
				name = m.stamp;
				break;
			}
		}
		return name;
	}
}
