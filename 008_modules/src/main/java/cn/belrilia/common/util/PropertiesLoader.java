/*
 * Merges properties files from the classpath into one Properties object. Files are loaded in the
 * order of the constructor arguments, so later files override earlier keys. Missing or unreadable
 * files are logged and skipped, and after construction the object only answers lookups.
 */
package cn.belrilia.common.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

import lombok.extern.slf4j.Slf4j;

/**
 * 从classpath载入多个properties文件, 相同的属性在最后载入的文件中的值将会覆盖之前的值
 */
@Slf4j
public class PropertiesLoader {

    private final Properties properties = new Properties();

    public PropertiesLoader(String... resourcesPaths) {
        for (String path : resourcesPaths) {
            // The leading slash is stripped because ClassLoader.getResourceAsStream takes names
            // without one, unlike Class.getResourceAsStream.
            InputStream is = PropertiesLoader.class.getClassLoader().getResourceAsStream(path.startsWith("/") ? path.substring(1) : path);
            if (is == null) {
                log.warn("Could not load properties from path:{}", path);
                continue;
            }
            // Reading through a UTF-8 reader lets values contain non-ASCII text directly, without
            // escapes. Closing the reader also closes the stream.
            try (InputStreamReader reader = new InputStreamReader(is, StandardCharsets.UTF_8)) {
                properties.load(reader);
            } catch (IOException e) {
                log.warn("Could not load properties from path:{}, {}", path, e.getMessage());
            }
        }
    }

    /**
     * 取出Property, 没有时返回null
     */
    public String getProperty(String key) {
        return properties.getProperty(key);
    }
}
