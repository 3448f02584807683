/*
 * Pins ChineseMoneyConverter.convert to fixed strings for whole, fractional, zero and large
 * amounts, including where 零 and 整 appear.
 */
package com.zj.mpocket;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class ChineseMoneyConverterTest {

    @Test
    public void amountsAreWrittenAsTheVoiceReadsThem() {
        assertEquals("壹拾贰元伍角", ChineseMoneyConverter.convert("12.50"));
        assertEquals("壹拾贰元整", ChineseMoneyConverter.convert("12"));
        // A zero 角 before a nonzero 分 is written as 零.
        assertEquals("壹拾贰元零伍分", ChineseMoneyConverter.convert("12.05"));
        assertEquals("伍分", ChineseMoneyConverter.convert("0.05"));
        assertEquals("伍角叁分", ChineseMoneyConverter.convert("0.53"));
        // All zeros still give 零元整, though 0.05 drops the 元 part.
        assertEquals("零元整", ChineseMoneyConverter.convert("0.00"));
        // one 零 for each run of zeros inside the number, none at its end
        assertEquals("壹仟零壹拾元整", ChineseMoneyConverter.convert("1010"));
        assertEquals("壹佰零伍元整", ChineseMoneyConverter.convert("105"));
        assertEquals("壹万零壹拾元整", ChineseMoneyConverter.convert("10010"));
        assertEquals("壹佰万元整", ChineseMoneyConverter.convert("1000000"));
        // Digits group under 亿 and 万, and the zeros between the groups give one 零.
        assertEquals("贰亿零壹万元整", ChineseMoneyConverter.convert("200010000"));
        assertEquals("叁仟肆佰伍拾陆元柒角捌分", ChineseMoneyConverter.convert("3456.78"));
    }
}
