/*
 * Orders food brands by the uppercased first character of the pinyin of their name, taken from
 * PinyinHelper, with '@' first and '#' last.
 */
package app.util;

import com.alvatec.platform.entity.FoodBrandEntity;

import java.util.Comparator;

public class FoodBrandComparator implements Comparator<FoodBrandEntity> {

    public PinyinHelper pinyinHelper;

    public FoodBrandComparator() {
        pinyinHelper = PinyinHelper.getInstance();
    }

    @Override
    public int compare(FoodBrandEntity o1, FoodBrandEntity o2) {
        // Names sharing a first letter compare as 0, so their relative order is left to the
        // sorting algorithm; an empty pinyin string makes substring throw.
        if (pinyinHelper.toPinyin(o1.getName()).substring(0, 1).toUpperCase().equals(
                pinyinHelper.toPinyin(o2.getName()).substring(0, 1).toUpperCase())) {
            return 0;
        }
        if (pinyinHelper.toPinyin(o1.getName()).substring(0, 1).toUpperCase().equals("@")
                || pinyinHelper.toPinyin(o2.getName()).substring(0, 1).toUpperCase().equals("#")) {
            return -1;
        } else if (pinyinHelper.toPinyin(o1.getName()).substring(0, 1).toUpperCase().equals("#")
                || pinyinHelper.toPinyin(o2.getName()).substring(0, 1).equals("@")) {
            return 1;
        } else {
            // Otherwise plain character order applies, e.g. "B" sorts before "C".
            return pinyinHelper.toPinyin(o1.getName()).substring(0, 1).toUpperCase().compareTo(
                    pinyinHelper.toPinyin(o2.getName()).substring(0, 1).toUpperCase());
        }
    }
}
