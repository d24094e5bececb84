package cn.belrilia.common.framework.file;

import java.net.URLConnection;
import java.util.Map;

/** Content (MIME) types of files by their name. */
public final class FileContentTypeUtils {

    private static final String DEFAULT = "application/octet-stream";

    /** Types the JDK's table lacks: the parts of HLS video and the Office formats. */
    private static final Map<String, String> EXTRA = Map.of(
            "m3u8", "application/vnd.apple.mpegurl",
            "ts", "video/mp2t",
            "mp4", "video/mp4",
            "doc", "application/msword",
            "docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
            "xls", "application/vnd.ms-excel",
            "xlsx", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
            "pdf", "application/pdf");

    private FileContentTypeUtils() {
    }

    /** The content type of a file by its extension; application/octet-stream when unknown. */
    public static String contentType(String fileName) {
        if (fileName == null) {
            return DEFAULT;
        }
        int dot = fileName.lastIndexOf('.');
        String ext = dot < 0 ? "" : fileName.substring(dot + 1).toLowerCase();
        String type = EXTRA.get(ext);
        if (type == null) {
            type = URLConnection.guessContentTypeFromName(fileName);
        }
        return type == null ? DEFAULT : type;
    }
}
