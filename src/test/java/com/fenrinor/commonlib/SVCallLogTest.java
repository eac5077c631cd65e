/*
 * Checks that a call log's index letter is the upper-case first letter of its pinyin, and # when
 * the pinyin is empty or begins with a digit or a non-Latin character.
 */
package com.fenrinor.commonlib;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SVCallLogTest {

    private static String letterOf(String quanpin) {
        SVCallLog callLog = new SVCallLog();
        callLog.setQuanpin(quanpin);
        return callLog.getFirstLetter();
    }

    @Test
    public void indexLetterComesFromThePinyin() {
        assertEquals("Z", letterOf("zhangsan"));
        assertEquals("#", letterOf("1abc"));
        assertEquals("#", letterOf(""));
        assertEquals("#", letterOf("张"));
    }
}
