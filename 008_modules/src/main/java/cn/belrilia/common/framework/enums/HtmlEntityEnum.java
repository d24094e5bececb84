package cn.belrilia.common.framework.enums;

/** HTML character entities that stored text may hold, with the characters they stand for. */
public enum HtmlEntityEnum {
    LT("&lt;", "<"),
    GT("&gt;", ">"),
    QUOT("&quot;", "\""),
    APOS("&#39;", "'"),
    NBSP("&nbsp;", " "),
    /** Last, so that "&amp;lt;" gives "&lt;" and not "<". */
    AMP("&amp;", "&");

    private final String code;
    private final String character;

    HtmlEntityEnum(String code, String character) {
        this.code = code;
        this.character = character;
    }

    /** The entity as written in HTML, e.g. {@code &amp;}. */
    public String getCode() {
        return code;
    }

    /** The text with every entity of this enum replaced by its character; null stays null. */
    public static String replaceAllCode(String text) {
        if (text == null) {
            return null;
        }
        String result = text;
        for (HtmlEntityEnum entity : values()) {
            result = result.replace(entity.code, entity.character);
        }
        return result;
    }
}
