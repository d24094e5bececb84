package cn.belrilia.common.framework.beans;

import cn.hutool.core.io.FileUtil;
import cn.hutool.core.util.StrUtil;
import cn.hutool.http.HttpUtil;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.UUID;
import java.util.zip.CRC32;
import java.util.zip.CheckedInputStream;

import lombok.Getter;

/**
 * The object store that holds the programs' files. Objects are addressed by a key such as
 * {@code upload/cert/2024/abc.pdf} (the "oss url" kept in the file tables) and are stored as files
 * under the store's root directory; {@link #getUrl} turns a key into the address a reader opens.
 * <p>
 * Settings (prefix {@code oss.}): {@code root} the store's directory, {@code url} the address
 * prefix of the keys (by default the root as a file: URL), {@code local} the local working
 * directory where files are prepared before they are stored, {@code dir} the key prefix of this
 * program's files, and {@code asynch}, whether files prepared locally still have to be put in the
 * store (true) or the local directory is itself the store (false).
 */
@Getter
public class OssClientBean {

    private final Path root;

    private final String url;

    private final String local;

    private final String ossdir;

    private final boolean asynch;

    public OssClientBean(String root, String url, String local, String ossdir, boolean asynch) {
        this.root = Path.of(root).toAbsolutePath().normalize();
        this.url = StrUtil.addSuffixIfNot(StrUtil.isBlank(url) ? this.root.toUri().toString() : url, "/");
        this.local = StrUtil.addSuffixIfNot(local, File.separator);
        this.ossdir = StrUtil.nullToEmpty(ossdir);
        this.asynch = asynch;
    }

    /** The address to open the object with; a key that already is an address is returned as it is. */
    public String getUrl(String ossUrl) {
        if (StrUtil.isBlank(ossUrl) || isAddress(ossUrl)) {
            return ossUrl;
        }
        return url + StrUtil.removePrefix(ossUrl.replace('\\', '/'), "/");
    }

    /** Stores the file as {@code dir/objectName} and returns that key. */
    public String OSSPutObject(String objectName, File file, String dir, String originalName) {
        return OSSPutObject(objectName, file, dir, originalName, null, null);
    }

    /**
     * Stores the file as {@code dir/objectName} and returns that key. When a CRC32 (as decimal
     * text) is given, the stored copy must have it, or it is removed again and the call fails.
     */
    public String OSSPutObject(String objectName, File file, String dir, String originalName, String crc32) {
        return OSSPutObject(objectName, file, dir, originalName, crc32, null);
    }

    /**
     * As {@link #OSSPutObject(String, File, String, String, String)}. The original name and the
     * content type are what a reader is told when it fetches the object through a web front;
     * the file store itself keeps neither.
     */
    public String OSSPutObject(String objectName, File file, String dir, String originalName, String crc32,
                               String contentType) {
        String key = key(dir, objectName);
        Path target = resolve(key);
        try {
            Files.createDirectories(target.getParent());
            Files.copy(file.toPath(), target, StandardCopyOption.REPLACE_EXISTING);
            if (StrUtil.isNotBlank(crc32) && !crc32.equals(String.valueOf(crc32(target)))) {
                Files.deleteIfExists(target);
                throw new IllegalStateException("stored copy of " + file + " does not have CRC32 " + crc32);
            }
        } catch (IOException e) {
            throw new UncheckedIOException("cannot store " + file + " as " + key, e);
        }
        return key;
    }

    /** Copies the object (or the file at an address) to {@code localDir/fileName}. */
    public void downloadFile(String ossUrl, String localDir, String fileName) throws IOException {
        File target = new File(localDir, fileName);
        FileUtil.mkParentDirs(target);
        if (isAddress(ossUrl) && !ossUrl.startsWith("file:")) {
            HttpUtil.downloadFile(ossUrl, target);
            return;
        }
        Path source = ossUrl.startsWith("file:") ? Path.of(URI.create(ossUrl)) : resolve(ossUrl);
        Files.copy(source, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }

    /** Copies the object to a new key beside it and returns the new key. */
    public String copyOssFile(String ossUrl) {
        String key = normalize(ossUrl);
        String copy = StrUtil.subBefore(key, "/", true);
        copy = (copy.equals(key) ? "" : copy + "/") + UUID.randomUUID() + "." + FileUtil.extName(key);
        copyOssFile(copy, key);
        return copy;
    }

    /** Copies the object at sourceKey to destKey, replacing what destKey held. */
    public void copyOssFile(String destKey, String sourceKey) {
        Path target = resolve(destKey);
        try {
            Files.createDirectories(target.getParent());
            Files.copy(resolve(sourceKey), target, StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new UncheckedIOException("cannot copy " + sourceKey + " to " + destKey, e);
        }
    }

    /** Moves the object to another key; an object already at destKey is replaced only when overwrite is set. */
    public void moveOssFile(String sourceKey, String destKey, boolean overwrite) {
        Path target = resolve(destKey);
        try {
            Files.createDirectories(target.getParent());
            if (overwrite) {
                Files.move(resolve(sourceKey), target, StandardCopyOption.REPLACE_EXISTING);
            } else {
                Files.move(resolve(sourceKey), target);
            }
        } catch (IOException e) {
            throw new UncheckedIOException("cannot move " + sourceKey + " to " + destKey, e);
        }
    }

    /** Removes the object; a missing object is no error. */
    public void delFile(String ossUrl) {
        if (StrUtil.isBlank(ossUrl)) {
            return;
        }
        try {
            Files.deleteIfExists(resolve(ossUrl));
        } catch (IOException e) {
            throw new UncheckedIOException("cannot remove " + ossUrl, e);
        }
    }

    private static boolean isAddress(String ossUrl) {
        return ossUrl.startsWith("http://") || ossUrl.startsWith("https://") || ossUrl.startsWith("file:");
    }

    private static String key(String dir, String objectName) {
        String prefix = StrUtil.isBlank(dir) ? "" : StrUtil.addSuffixIfNot(normalize(dir), "/");
        return prefix + objectName;
    }

    private static String normalize(String key) {
        return StrUtil.removePrefix(key.replace('\\', '/'), "/");
    }

    /** The file of a key, which must lie inside the root. */
    private Path resolve(String key) {
        Path path = root.resolve(normalize(key)).normalize();
        if (!path.startsWith(root)) {
            throw new IllegalArgumentException("key outside the store: " + key);
        }
        return path;
    }

    private static long crc32(Path file) throws IOException {
        try (CheckedInputStream in = new CheckedInputStream(Files.newInputStream(file), new CRC32())) {
            in.transferTo(OutputStream.nullOutputStream());
            return in.getChecksum().getValue();
        }
    }
}
