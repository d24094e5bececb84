package cn.belrilia.common.framework.file;

import cn.hutool.core.util.IdUtil;

import java.io.File;
import java.time.LocalDate;

/** Names and folders for uploaded files, so that files never overwrite each other. */
public final class FileUploadSimple {

    private FileUploadSimple() {
    }

    /**
     * A unique file name with the given extension. Either a file name or the bare extension may be
     * passed: {@code "a.png"} and {@code "png"} both give a name like {@code 1790...123.png}.
     */
    public static String getNumberName(String nameOrExtension) {
        String ext = nameOrExtension == null ? "" : nameOrExtension;
        int dot = ext.lastIndexOf('.');
        if (dot >= 0) {
            ext = ext.substring(dot + 1);
        }
        String number = getNumberFile();
        return ext.isEmpty() ? number : number + "." + ext;
    }

    /** A unique numeric name for a folder or file (a snowflake id). */
    public static String getNumberFile() {
        return IdUtil.getSnowflakeNextIdStr();
    }

    /** Today's folder: year, month and day, e.g. {@code 2024/05/31} with the system's separator. */
    public static String getDataPath() {
        LocalDate today = LocalDate.now();
        return String.format("%d%s%02d%s%02d", today.getYear(), File.separator, today.getMonthValue(), File.separator,
                today.getDayOfMonth());
    }
}
