/*
 * Defines nineteen abnormal-data categories, each pairing a Chinese display label with an integer
 * code from 1 to 19; Lombok supplies the constructor and getters, and the static getName turns a
 * stored code back into its label.
 */
package cn.belrilia.modules.datacentre.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

@AllArgsConstructor
@Getter
public enum AbnormalDataEnum {
    ABNORMAL_NAME_EMPLOYER("用人单位名称异常",1),
    ABNORMAL_WORKPLACE_ADDRESS("工作场所地址异常",2),
    ABNORMAL_REGISTERED_ADDRESS("注册地址异常",3),
    ABNORMAL_INDUSTRY_AFFILIATION("所属行业异常",4),
    ABNORMAL_SOCIAL_CREDIT_CODE("社会信用代码异常",5),
    ABNORMAL_COMPANY_REGISTRATION_TYPE("公司注册类型异常",6),
    ABNORMAL_SCALE_ENTERPRISE("企业规模异常",7),
    ABNORMAL_BUSINESS_STATUS("营业状态异常",8),
    ABNORMAL_LEGAL_REPRESENTATIVE("法定代表人异常",9),
    ABNORMAL_TYPE_LEGAL_REPRESENTATIVE_CERTIFICATE("法人证件类型异常",10),
    ABNORMAL_MANAG_ORG("职业卫生管理机构或组织异常",11),
    ABNORMAL_TOTAL_NUMBER_EMPLOYEES("职工总数异常",12),
    REGULATORY_IDENTIFICATION_ABNORMAL_NUMBER_VICTIMS("监管认定接害人数异常",13),
    ABNORMAL_DETAILED_WORKPLACE_ADDRESS("工作场所详细地址异常",14),
    ABNORMAL_REGISTERED_ADDRESS_DETAILS("注册地址详情异常",15),
    IRS_DATA_INCONSISTENCY("与IRS数据不符",16),
    ABNORMAL_RADIATION("放射工作人员异常",17),
    LACK_SUPPORTING_MATERIALS("未上传新增用人单位的佐证材料",18),
    ABNORMAL_NO_DATA_NUMBER_PEOPLE("接害人数无数据",19);

    private final String name;

    private final Integer value;

    /**
     * Scans values() in declaration order and compares with Integer.equals. For example,
     * getName(5) yields the social-credit-code label, while null or an unmatched code such as 20
     * yields an empty string rather than null.
     */
    public static String getName(Integer value) {
        if (value == null) {
            return "";
        }
        for (AbnormalDataEnum item : values()) {
            if (item.getValue().equals(value)) {
                return item.name;
            }
        }
        return "";
    }
}
