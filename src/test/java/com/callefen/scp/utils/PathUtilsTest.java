/*
 * Checks that getAbsolutePath resolves a relative folder against the working directory, with
 * backslashes taken as separators, and keeps an absolute folder. It also checks that a call with
 * no arguments throws with that message.
 */
package com.callefen.scp.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.File;

import org.junit.jupiter.api.Test;

class PathUtilsTest {

    @Test
    void resolvesARelativeFolderAgainstTheWorkingDirectoryAndKeepsAnAbsoluteOne() {
        assertEquals(new File("jobs/daily/a.kjb").getAbsolutePath(), PathUtils.getAbsolutePath("jobs\\daily", "a.kjb"));
        assertEquals(new File("a.kjb").getAbsolutePath(), PathUtils.getAbsolutePath("", "a.kjb"));
        assertEquals("/srv/jobs/a.kjb", PathUtils.getAbsolutePath("/srv/jobs", "a.kjb"));
        assertEquals("文件名称为空", assertThrows(IllegalArgumentException.class, () -> PathUtils.getAbsolutePath()).getMessage());
    }
}
