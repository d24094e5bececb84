/*
 * Enumerates three categories a law record can belong to, each holding a Chinese display label
 * returned by getName.
 */
package cn.belrilia.modules.platform.legal.enums;

public enum StandardLawClassifyEnum {

    /**
     * 法规
     */
    LawRegulation("法律法规"),
    /**
     * 标准
     */
    Standard("标准"),
    /**
     * 解读
     */
    Read("解读");

    private String name;

    StandardLawClassifyEnum(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
