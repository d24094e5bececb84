/*
 * Writes one file or a whole directory tree into a single zip archive at the path given to the
 * constructor. compressExe checks that the source exists, opens the archive stream and hands it to
 * compress, which walks directories recursively: it adds an entry ending in "/" for each
 * directory, then adds each child under that prefix, and streams each file into its own entry.
 */
package cn.belrilia.common.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * 将文件或目录压缩为zip文件
 */
public class ZipCompressorUtil {

    private final File zipFile;

    public ZipCompressorUtil(String pathName) {
        zipFile = new File(pathName);
    }

    /**
     * 压缩文件或目录(目录名作为压缩包中的根目录)
     */
    public void compressExe(String srcPathName) {
        File file = new File(srcPathName);
        if (!file.exists()) {
            throw new RuntimeException(srcPathName + "不存在！");
        }
        // The archive file is overwritten, and try-with-resources closes the stream so the archive
        // is finished; any IOException is rethrown unchecked.
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipFile))) {
            compress(file, out, "");
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * basedir is the entry-name prefix; compressing a directory a that holds b.txt gives the
     * entries "a/" and "a/b.txt".
     */
    private void compress(File file, ZipOutputStream out, String basedir) throws IOException {
        if (file.isDirectory()) {
            String dir = basedir + file.getName() + "/";
            out.putNextEntry(new ZipEntry(dir));
            out.closeEntry();
            File[] files = file.listFiles();
            if (files != null) {
                for (File f : files) {
                    compress(f, out, dir);
                }
            }
        } else {
            out.putNextEntry(new ZipEntry(basedir + file.getName()));
            Files.copy(file.toPath(), out);
            out.closeEntry();
        }
    }
}
