/*
 * Maps skill levels 1 to 3 to Chinese labels; getSkillLevel looks up one label, and
 * getSkillLevelData returns all labels in declaration order.
 */
package com.mivebex.openhr.data.enumdata;

import java.util.ArrayList;
import java.util.List;

public enum EnumSkillLevel {
    /**
     * （1:初级、2：中级、3：高级）
     */
    SKILL_LEVEL1(1, "了解"),
    SKILL_LEVEL2(2, "熟练"),
    SKILL_LEVEL3(3, "精通"),

    ;

    int level;
    String skillLevel;

    EnumSkillLevel(int level, String skillLevel) {
        this.level = level;
        this.skillLevel = skillLevel;
    }

    /**
     * Returns an empty string, not a default label, when no level matches, e.g. for 0 or 4.
     */
    public static String getSkillLevel(int levelValue) {
        for (EnumSkillLevel enumSkillLevel : EnumSkillLevel.values()) {
            if (levelValue == enumSkillLevel.level) {
                return enumSkillLevel.skillLevel;
            }
        }
        return "";
    }

    /**
     * Builds a new list on each call, so changing it leaves the enum untouched; index i holds
     * level i+1's label, e.g. index 0 is "了解".
     */
    public static List<String> getSkillLevelData() {
        List<String> arrayList = new ArrayList<>();
        for (EnumSkillLevel enumSkillLevel : EnumSkillLevel.values()) {
            arrayList.add(enumSkillLevel.skillLevel);
        }
        return arrayList;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getSkillLevel() {
        return skillLevel;
    }

    public void setSkillLevel(String skillLevel) {

    }
}
