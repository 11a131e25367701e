/*
 * Declares ItemInfo as an empty class with no fields or methods.
 */
package com.mivebex.openhr.mvp.item;

public class ItemInfo {
}
