package com.mivebex.openhr.mvp.item;

/**
 * The ItemInfo that InfoDeserializer picks for a enterprise entry (by infoType).
 */
public class ItemInfoEnterprise extends ItemInfo {
}
