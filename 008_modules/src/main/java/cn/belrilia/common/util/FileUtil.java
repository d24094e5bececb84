/*
 * Downloads a URL's content into a new temporary directory and returns the resulting file.
 */
package cn.belrilia.common.util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * 文件工具类
 */
public class FileUtil {

    /**
     * 下载网络文件到临时目录, 文件名取url路径中的文件名
     */
    public static File getNetUrl(String netUrl) throws IOException {
        URL url = new URL(netUrl);
        // The name is the text after the last slash of the URL path, with any query excluded. A
        // path that ends in a slash or is empty falls back to the name "file".
        String name = url.getPath().substring(url.getPath().lastIndexOf('/') + 1);
        // A new directory per call keeps two downloads with the same file name from replacing each
        // other.
        File dir = Files.createTempDirectory("netfile").toFile();
        File file = new File(dir, name.isEmpty() ? "file" : name);
        try (InputStream in = url.openStream()) {
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        return file;
    }
}
