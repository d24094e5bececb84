/*
 * Lists the certificate categories used for administrative licences, each pairing a Chinese
 * display name with a code such as A05300. The static getName(String) maps a code back to its
 * display name by scanning values(). Because of the OBJECT shape annotation, Jackson writes each
 * constant as an object holding its name and code rather than as the constant name.
 */
package cn.belrilia.modules.health.supervise.enums.threeTimes;

import com.fasterxml.jackson.annotation.JsonFormat;

/**
 * 行政许可证件类别
 *
 */
@JsonFormat(shape = JsonFormat.Shape.OBJECT)
public enum LerepCerttypeEnum {

    BUSINESS_LICENSE("企业营业执照(工商注册号)","A05100"),
    ORG_COMPANY_LEGAL_PERSON("组织机构代码证（企业法人）","A05201"),
    ORG_COUNTRY_LEGAL_PERSON("组织机构代码证（国家机关法人）","A05202"),
    ORG_INSTITUTION_LEGAL_PERSON("组织机构代码证（事业单位法人）","A05203"),
    ORG_SOCIETY_LEGAL_PERSON("组织机构代码证（社会团体法人）","A05204"),
    UNIFIED_SOCIAL_CREDIT_CODE("统一社会信用代码","A05300"),
    OTHER("其他","A05900");

    /**
     * 名字
     */
    private String name;
    /**
     * 编码
     */
    private String code;

    LerepCerttypeEnum(String name, String code){
        this.name = name;
        this.code = code;
    }

    /**
     * 根据状态编码获取名字
     * @param code
     * @return
     */
    public static String getName(String code) {
        if (null == code) {
            return null;
        }
        for (LerepCerttypeEnum c : LerepCerttypeEnum.values()) {
            // The match is exact and case-sensitive. A code matching no constant falls through the
            // loop to the null result, as a null code does at the earlier check.
            if (c.getCode().equals(code)) {
                return c.name;
            }
        }
        return null;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
