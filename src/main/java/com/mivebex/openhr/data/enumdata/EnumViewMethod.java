/*
 * Maps view method codes 1 and 2 to display labels. getCareerKind does the lookup, and the setters
 * change the fields of one shared constant.
 */
package com.mivebex.openhr.data.enumdata;

public enum EnumViewMethod {
	VIEW_METHOD1(1, "线上"), VIEW_METHOD2(2, "线下");
	int level;
	String ViewMethod;

	private EnumViewMethod(int level, String viewMethod) {
		this.level = level;
		ViewMethod = viewMethod;
	}

	/**
	 * Despite its name, returns the ViewMethod label whose level matches. Any other value, such as
	 * 3, returns VIEW_METHOD1's label.
	 */
	public static String getCareerKind(int viewMethodValue) {
		String name = VIEW_METHOD1.ViewMethod;
		for (EnumViewMethod m : EnumViewMethod.values()) {
			if (viewMethodValue == m.level) {
				name = m.ViewMethod;
				break;
			}
		}
		return name;
	}

	public int getLevel() {
		return level;
	}

	/**
	 * Changes the constant for the whole process, which alters what getCareerKind matches from
	 * then on.
	 */
	public void setLevel(int level) {
		this.level = level;
	}

	public String getViewMethod() {
		return ViewMethod;
	}

	public void setViewMethod(String viewMethod) {
		ViewMethod = viewMethod;
	}

}
