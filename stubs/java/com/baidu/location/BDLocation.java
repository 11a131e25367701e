/* Stand-in for the Baidu Location SDK (com.baidu.location), not served by Maven Central: a device without a receiver. */
package com.baidu.location;

/** One location fix. */
public class BDLocation {
    public static final int TypeGpsLocation = 61;
    public static final int TypeCriteriaException = 62;
    public static final int TypeNetWorkException = 63;
    public static final int TypeCacheLocation = 65;
    public static final int TypeOffLineLocation = 66;
    public static final int TypeNetWorkLocation = 161;
    public static final int TypeServerError = 167;

    private int locType = TypeServerError;
    private double latitude;
    private double longitude;
    private String cityCode;
    private String province;
    private String city;
    private String district;
    private String street;
    private String addrStr;
    private String locationDescribe;
    private String time;

    public BDLocation() {
    }

    BDLocation(int locType, double latitude, double longitude, String cityCode, String province, String city,
               String district, String street, String locationDescribe) {
        this.locType = locType;
        this.latitude = latitude;
        this.longitude = longitude;
        this.cityCode = cityCode;
        this.province = province;
        this.city = city;
        this.district = district;
        this.street = street;
        this.locationDescribe = locationDescribe;
        this.addrStr = join(province, city, district, street);
        this.time = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.CHINA).format(new java.util.Date());
    }

    private static String join(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            if (part != null) {
                sb.append(part);
            }
        }
        return sb.toString();
    }

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public String getLocationDescribe() {
        return locationDescribe;
    }

    public String getTime() {
        return time;
    }
}
