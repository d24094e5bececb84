package cn.belrilia.common.freemarker;

import java.util.List;

import freemarker.template.TemplateMethodModelEx;
import freemarker.template.TemplateModelException;
import freemarker.template.TemplateScalarModel;

/**
 * freemarker方法：输出可写入word(xml)文档的字符串，转义特殊字符并保留换行。
 * 用在 {@code <w:t>} 之内：换行写成 {@code </w:t><w:br/><w:t>}，即结束该文本、换行、再开始文本
 * (Word 2003 XML 的 {@code <w:br/>} 须在 {@code <w:t>} 之外)。文本取其字符串值，缺省值 {@code x!} 输出空串。
 */
public class OutPutDocStr implements TemplateMethodModelEx {

    @Override
    public Object exec(List arguments) throws TemplateModelException {
        if (arguments == null || arguments.isEmpty() || arguments.get(0) == null) {
            return "";
        }
        Object arg = arguments.get(0);
        String str = arg instanceof TemplateScalarModel ? ((TemplateScalarModel) arg).getAsString() : arg.toString();
        str = str.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
        return str.replace("\r\n", "\n").replace("\n", "</w:t><w:br/><w:t>");
    }
}
