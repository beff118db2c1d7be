package com.callefen.scp.utils;

import java.io.File;

import org.apache.commons.lang3.StringUtils;

public class PathUtils {

    /**
     * 根据配置文件中的“根目录名称”和“脚本相对路径名称”，获取脚本的绝对路径
     */
    public static String getAbsolutePath(String... filePaths) {

        if (filePaths != null && filePaths.length > 0) {
            String absPath = "";
            for (String file : filePaths) {
                // Each part gets a leading slash, e.g. ("jobs", "a.kjb") gives "/jobs/a.kjb".
                absPath += "/" + file;
            }
            absPath = StringUtils.replaceAll(absPath, "\\\\", "/");
            absPath = StringUtils.replaceAll(absPath, "//", "/");
            // An absolute first part keeps its leading slash; otherwise it is removed, so the result
            // resolves against the working directory.
            File file = new File(StringUtils.startsWith(filePaths[0], "/") ? absPath : StringUtils.substring(absPath, 1));
            return file.getAbsolutePath();
        } else {
            throw new IllegalArgumentException("文件名称为空");
        }
    }
}
