/*
 * A serializable value holder of Boolean flags for one company record, each naming a missing,
 * imprecise or inconsistent item such as name, area, addresses, industry category, credit code,
 * legal representative or staff counts. Every flag starts as false, so a new instance reports no
 * problems until a flag is set to true. The class holds no logic and does not set its own flags;
 * Lombok supplies the accessors, equality and string form.
 */
package cn.belrilia.modules.datacentre.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class CompanyInfoCheckVo implements Serializable {
    /**
     * A fixed version ID keeps serialized instances readable while it stays the same; changing it
     * makes earlier serialized forms fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = -798554499553567832L;
    /**
     * 是否需要校验
     */
    private Boolean isWrong = false;
    /**
     * 单位名称是否缺失
     */
    private Boolean nameIsNull = false;

    /**
     * 单位所在地区位置是否缺失
     */
    private Boolean areaIdIsNull = false;
    /**
     * 单位所在地区位置是否未精确到街道（单位名以洲岛条街巷里村等等结尾，但地区位置未精确到街道）
     */
    private Boolean areaIdNotPreciseStreet = false;

    /**
     * 工作地址是否缺失
     */
    private Boolean workAddressIsNull = false;

    /**
     * 注册地址地区位置（省市）是否缺失
     */
    private Boolean registerAddressRegionIdIsNull = false;
    /**
     * 注册地址地区位置是否未精确到街道
     */
    private Boolean registerAddressRegionIdNotPreciseStreet = false;;

    /**
     * 注册地址详细地址是否缺失
     */
    private Boolean registerAddressIsNull = false;

    /**
     * 单位所属行业类别是否缺失
     */
    private Boolean industryCategoryIsNull = false;

    /**
     * 单位所属行业最终版本未精确到类别
     */
    private Boolean industryCategoryNotPreciseFinalLevel = false;

    /**
     * 单位统一社会信用代码是否缺失（问题总表有这个问题）
     */
    private Boolean unifiedSocialCcIsNull = false;

    /**
     * 单位统一社会信用代码格式错误（不符合大于18位）
     */
    private Boolean unifiedSocialCcFormatError = false;

    /**
     * 注册类型是否缺失
     */
    private Boolean registerTypeIsNull = false;

    /**
     * 单位规模（人数）是否缺失
     */
    private Boolean scaleIsNull = false;

    /**
     * 单位营业状态是否缺失
     */
    private Boolean businessStateIsNull = false;

    /**
     * 单位法定代表人姓名是否缺失
     */
    private Boolean legalNameIsNull = false;
    /**
     * 单位法定代表人身份证号是否缺失
     */
    private Boolean legalCardIdIsNull = false;
    /**
     * 主管部门是否缺失
     */
    private Boolean manageOrgIsNull = false;

    /**
     * 单位规模（人数） 为空
     */
    private Boolean staffCountIsNull = false;

    /**
     * 单位规模（人数） 大于 从业id摸个个数加法
     */
    private Boolean staffCountLessPickupCount = false;

    /**
     * 单位规模（人数） 大于 工伤认定摸个个数
     */
    private Boolean staffCountLessPickupCountJg = false;

    /**
     * 单位规模（人数） 大于 职业病摸个个数
     */
    private Boolean staffCountLessPickupCountZyb = false;

    /**
     * 实际从业人数为空，实际从医人数大于接触危害人数
     */
    private Boolean identifyRealNumIsNullGreater = false;
    /**
     * 实际从业人数非空，实际从医人数大于接触危害人数50
     */
    private Boolean identifyRealNumAbnormalGreater = false;

    /**
     * 实际从业人数为空，实际从医人数大于单位规模20
     */
    private Boolean identifyRealNumIsNullLess = false;
    /**
     * 实际从业人数非空，实际从医人数大于单位规模20
     */
    private Boolean identifyRealNumAbnormalLess = false;
    /**
     * 当前生产经营 年平均从业人数 和全系统接触危害信息填报 的重点岗位总人数不一致
     */
    private Boolean irsDataDiscrepant = false;
    /**
     * 单位为企业 但 文化程度 全是个人
     */
    private Boolean radiationCompanyAbnormal = false;
    /**
     * 缺少配套材料
     */
    private Boolean lackSupportingMaterials = false;
    /**
     * 未检测、未鉴定根据单位规模不同
     */
    private Boolean noDetectionRecognition = false;

}
