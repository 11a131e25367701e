package com.mivebex.openhr.mvp.item;

/**
 * The ItemInfo that InfoDeserializer picks for a person entry (by infoType).
 */
public class ItemInfoPerson extends ItemInfo {
}
