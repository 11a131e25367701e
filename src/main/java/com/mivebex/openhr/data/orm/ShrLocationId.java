/*
 * Maps a located city to its coordinates in the local database; rows are built with the
 * three-argument constructor and are only read back afterwards, since there are no setters.
 */
package com.mivebex.openhr.data.orm;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 定位表：保存定位得到的城市Id及经纬度。location_id is the primary key, so createOrUpdate keeps
 * one row per id.
 */
@DatabaseTable(tableName = "shr_location_id")
public class ShrLocationId {
    @DatabaseField(id = true)
    private Integer location_id;// 城市Id
    /**
     * Boxed Double lets a row hold null coordinates, and unboxing a null getter result throws.
     */
    @DatabaseField
    private Double lat;// 纬度
    @DatabaseField
    private Double lng;// 经度

    /**
     * ORMLite calls this no-argument constructor to build rows it reads.
     */
    public ShrLocationId() {
    }

    public ShrLocationId(Integer location_id, Double lat, Double lng) {
        this.location_id = location_id;
        this.lat = lat;
        this.lng = lng;
    }

    public Integer getLocation_id() {
        return location_id;
    }

    public Double getLat() {
        return lat;
    }

    public Double getLng() {
        return lng;
    }
}
