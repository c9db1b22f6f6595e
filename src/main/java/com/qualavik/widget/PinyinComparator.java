/*
 * Orders StationBean items so that those whose first pinyin letter is not A to Z come first; all
 * other cases compare the full pinyin strings.
 */
package com.qualavik.widget;

import com.qualavik.db.StationBean;

import java.util.Comparator;

/**
 * 实现ComparatorBean比较规则的类
 */
public class PinyinComparator implements Comparator<StationBean> {

    @Override
    public int compare(StationBean lhs, StationBean rhs) {
        return sort(lhs, rhs);
    }

    private int sort(StationBean person1, StationBean person2) {
        int result;
        // Upper-casing lets the range 65 to 90 ('A' to 'Z') cover lower case too; getFirstPinYin
        // must be non-null and non-empty, or charAt(0) throws.
        int letter_num_1 = person1.getFirstPinYin().toUpperCase().charAt(0) ;
        int letter_num_2 = person2.getFirstPinYin().toUpperCase().charAt(0) ;
        // 首字母不是A-Z的排在前面,都是字母时按拼音排序
        if (letter_num_1 < 65 || letter_num_1 > 90){
            // When both sides are non-letters they are ordered by pinyin.
            result = (letter_num_2 < 65 || letter_num_2 > 90)
                    ? person1.getPinYin().compareTo(person2.getPinYin()) : -1 ;
        }else if (letter_num_2 < 65 || letter_num_2 > 90){
            result = 1 ;
        }else {
            result = person1.getPinYin().compareTo(person2.getPinYin());
        }
        return result;
    }
}
