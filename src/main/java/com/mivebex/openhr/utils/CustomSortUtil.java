package com.mivebex.openhr.utils;

import android.text.TextUtils;

import com.github.promeg.pinyinhelper.Pinyin;
import com.mivebex.openhr.mvp.item.ItemSector;
import com.mivebex.openhr.mvp.item.ItemStaff;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Sorts staff and sectors by the pinyin of their names (A to Z); names that do not start with a
 * letter go last, as "#" does in the index bar.
 */
public class CustomSortUtil {

    public static void sortStaffData(List<ItemStaff> list) {
        if (list == null || list.size() < 2) {
            return;
        }
        Collections.sort(list, new Comparator<ItemStaff>() {
            @Override
            public int compare(ItemStaff o1, ItemStaff o2) {
                return compareNames(o1.getRealname(), o2.getRealname());
            }
        });
    }

    public static void sortSectorData(List<ItemSector> list) {
        if (list == null || list.size() < 2) {
            return;
        }
        Collections.sort(list, new Comparator<ItemSector>() {
            @Override
            public int compare(ItemSector o1, ItemSector o2) {
                return compareNames(o1.getSectorName(), o2.getSectorName());
            }
        });
    }

    /**
     * Sort key of a name: its pinyin in upper case, or "#" first when it does not start with a
     * letter.
     */
    public static String sortKey(String name) {
        if (TextUtils.isEmpty(name)) {
            return "#";
        }
        String pinyin = Pinyin.toPinyin(name, "").toUpperCase();
        if (pinyin.length() == 0 || pinyin.charAt(0) < 'A' || pinyin.charAt(0) > 'Z') {
            return "#" + pinyin;
        }
        return pinyin;
    }

    private static int compareNames(String name1, String name2) {
        String key1 = sortKey(name1);
        String key2 = sortKey(name2);
        boolean other1 = key1.startsWith("#");
        boolean other2 = key2.startsWith("#");
        if (other1 != other2) {
            return other1 ? 1 : -1;
        }
        return key1.compareTo(key2);
    }
}
