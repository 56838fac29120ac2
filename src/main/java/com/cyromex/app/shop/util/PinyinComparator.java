/*
 * Orders CitySortModel items by spell after trimming and upper-casing it. Entries starting with
 * A–Z come first in string order, and everything else follows. compareSpell is package-visible so
 * PinyinComparator2 applies the same rule.
 */
package com.cyromex.app.shop.util;

import com.cyromex.app.shop.entity.common.CitySortModel;

import java.util.Comparator;

/**
 * 城市按拼音（spell）排序：以字母开头的按字母序在前，其余（如 "#"）在后，不分大小写。
 */
public class PinyinComparator implements Comparator<CitySortModel> {

    @Override
    public int compare(CitySortModel o1, CitySortModel o2) {
        return compareSpell(o1.getSpell(), o2.getSpell());
    }

    /**
     * 供两个拼音比较器共用
     */
    static int compareSpell(String s1, String s2) {
        String a = s1 == null ? "" : s1.trim().toUpperCase();
        String b = s2 == null ? "" : s2.trim().toUpperCase();
        boolean letterA = a.length() > 0 && a.charAt(0) >= 'A' && a.charAt(0) <= 'Z';
        boolean letterB = b.length() > 0 && b.charAt(0) >= 'A' && b.charAt(0) <= 'Z';
        // For example, "beijing" against "#" gives −1; a null or blank spell counts as a
        // non-letter "", which sorts before "#" within the second group.
        if (letterA != letterB) {
            return letterA ? -1 : 1;
        }
        return a.compareTo(b);
    }
}
