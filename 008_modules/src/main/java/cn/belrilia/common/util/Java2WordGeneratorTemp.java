/*
 * Fills a FreeMarker template loaded from the classpath root with a data map and writes the result
 * as UTF-8 to the given file path. A single static Configuration is set up once in the static
 * block and shared by all calls. It exposes one OutPutDocStr instance to every template under the
 * name outPutDocStr.
 */
package cn.belrilia.common.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import cn.belrilia.common.freemarker.OutPutDocStr;
import freemarker.template.Configuration;
import freemarker.template.Template;

/**
 * 由freemarker模板(classpath下)生成word文档
 */
public class Java2WordGeneratorTemp {

    private static final Configuration configuration = new Configuration(Configuration.VERSION_2_3_31);

    static {
        configuration.setDefaultEncoding("UTF-8");
        // Templates are resolved against the classpath root, so templateName is a path relative to
        // the classpath.
        configuration.setClassForTemplateLoading(Java2WordGeneratorTemp.class, "/");
        configuration.setSharedVariable("outPutDocStr", new OutPutDocStr());
    }

    /**
     * @param dataMap      模板数据
     * @param templateName 模板路径(相对classpath)
     * @param filePath     生成文件的路径
     */
    public static File createDoc(Map<?, ?> dataMap, String templateName, String filePath) {
        File f = new File(filePath);
        // Creates any missing parent directories before the output stream is opened.
        if (f.getParentFile() != null && !f.getParentFile().exists()) {
            f.getParentFile().mkdirs();
        }
        // The file is opened and truncated before the template is looked up. A missing template or
        // a processing error therefore still leaves an empty or partial file at filePath, and
        // every failure is rethrown unchecked.
        try (Writer w = new OutputStreamWriter(new FileOutputStream(f), StandardCharsets.UTF_8)) {
            Template t = configuration.getTemplate(templateName, "UTF-8");
            t.process(dataMap, w);
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
        return f;
    }
}
