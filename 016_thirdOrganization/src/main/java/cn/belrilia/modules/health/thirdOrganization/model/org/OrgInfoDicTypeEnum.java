/*
 * Gives each category of organization dictionary info a fixed integer type code, read through
 * getType. The codes are 101 and 102, then 200 through 500 in steps of 100.
 */
package cn.belrilia.modules.health.thirdOrganization.model.org;

/**
 * 机构枚举信息
 *
 */
public enum OrgInfoDicTypeEnum {

    FIRST_BUSINESS(101),

    SECOND_BUSINESS(102),

    /**
     * 服务范围
     */
    SERVICE_RANGE(200),

    /**
     * 检测类别项目
     */
    RECORD_CHECK_TYPE_AND_PROJECT(300),

    /**
     * 诊断项目
     */
    DIAGNOSE_PROJECT(400),

    FSWS_PROJECT(500);

    private Integer type;

    OrgInfoDicTypeEnum(Integer type) {
        this.type = type;
    }

    public Integer getType() {
        return type;
    }
}
