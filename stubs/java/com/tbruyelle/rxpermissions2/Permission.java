/* Stand-in for the RxPermissions 2 library (com.tbruyelle.rxpermissions2), not served by Maven Central. */
package com.tbruyelle.rxpermissions2;

/**
 * Outcome of one runtime permission request.
 */
public class Permission {

    public final String name;
    public final boolean granted;
    /** True when the user denied it but may still be asked again. */
    public final boolean shouldShowRequestPermissionRationale;

    public Permission(String name, boolean granted, boolean shouldShowRequestPermissionRationale) {
        this.name = name;
        this.granted = granted;
        this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
    }

    public Permission(String name, boolean granted) {
        this(name, granted, false);
    }

    @Override
    public String toString() {
        return "Permission{name='" + name + "', granted=" + granted
                + ", shouldShowRequestPermissionRationale=" + shouldShowRequestPermissionRationale + "}";
    }
}
