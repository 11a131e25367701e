/*
 * Maps work type codes, 1 for WORK_TYPE_FULL and 2 for WORK_TYPE_PART, to display labels.
 * getWorkType resolves a code, and the setters mutate a shared constant.
 */
package com.mivebex.openhr.data.enumdata;

public enum EnumWorkType {
	WORK_TYPE_FULL(1, "全职"), WORK_TYPE_PART(2, "兼职");
	int type;
	String workType;

	private EnumWorkType(int type, String workType) {
		this.type = type;
		this.workType = workType;
	}

	/**
	 * Returns the first constant whose type equals typeValue. Any other code, such as 0, yields
	 * WORK_TYPE_FULL's label.
	 */
	public static String getWorkType(int typeValue) {
		String posKind = WORK_TYPE_FULL.workType;
		for (EnumWorkType m : EnumWorkType.values()) {
			if (typeValue == m.type) {
				posKind = m.workType;
				break;
			}
		}
		return posKind;
	}

	public int getType() {
		return type;
	}

	/**
	 * Affects every user of this constant and the codes getWorkType matches.
	 */
	public void setType(int type) {
		this.type = type;
	}

	public String getWorkType() {
		return workType;
	}

	public void setWorkType(String workType) {
		this.workType = workType;
	}

}
