package com.mivebex.openhr.data;

import com.mivebex.openhr.data.orm.ShrIndustry;
import com.mivebex.openhr.data.orm.ShrPosition;
import com.mivebex.openhr.data.orm.ShrRegion;

import java.util.List;

/**
 * The industry, region and position tables, loaded once from the local database by the home
 * screen and shared by the filter popups. Null until loaded.
 */
public class ConstantShrData {

    private static List<ShrIndustry> shrIndustryData;
    private static List<ShrRegion> shrRegionData;
    private static List<ShrPosition> shrPositionData;

    public static List<ShrIndustry> getShrIndustryData() {
        return shrIndustryData;
    }

    public static void setShrIndustryData(List<ShrIndustry> data) {
        shrIndustryData = data;
    }

    public static List<ShrRegion> getShrRegionData() {
        return shrRegionData;
    }

    public static void setShrRegionData(List<ShrRegion> data) {
        shrRegionData = data;
    }

    public static List<ShrPosition> getShrPositionData() {
        return shrPositionData;
    }

    public static void setShrPositionData(List<ShrPosition> data) {
        shrPositionData = data;
    }
}
