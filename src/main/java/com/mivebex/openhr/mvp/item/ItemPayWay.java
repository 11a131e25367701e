/*
 * Holds a payment method's name and icon string, both read-only and null when absent.
 */
package com.mivebex.openhr.mvp.item;

/**
 * 支付方式（名称和图标）。
 */
public class ItemPayWay {
    private String name;
    private String icon;

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }
}
