/*
 * Holds one grouped count of company hazard-rectification data, with the region and company region
 * it belongs to. It works out its display name from the category code and group type each time the
 * name is read. The explicit getName replaces the Lombok getter, so any value set on name is
 * ignored when read.
 */
package cn.belrilia.modules.health.supervise.model.govern;

import cn.belrilia.modules.health.enums.company.govern.CompanyGovernReformStatusEnum;
import cn.belrilia.modules.health.enums.home.govern.CompanyGovernRiskTypeEnum;
import cn.belrilia.modules.health.enums.selfjudge.HazardsRiskClassifyEnum;

import java.io.Serializable;

import lombok.Data;

/**
 *
 * @description 企业整改数据汇总类
 */
@Data
public class GovernCollectModel implements Serializable {

    /**编码*/
    private Integer cateGory;
    /**类型标识*/
    private Integer groupType;
    /**分组名称 由编码和类型标识动态计算*/
    private String name;
    /**值*/
    private Integer value;

    //区域信息
    /**区域码*/
    private Long areaId;
    /**区域层级*/
    private Byte areaLevel;

    //企业区域信息
    /**区域码*/
    private Long orgAreaId;
    /**区域层级*/
    private Byte orgAreaLevel;

    public GovernCollectModel() {}

    /**
     * Takes the group type first and the category second, the reverse of the field order, so
     * callers must pass them in this order.
     */
    public GovernCollectModel(Integer groupType, Integer cateGory, Integer value) {
        this.groupType = groupType;
        this.cateGory = cateGory;
        this.value = value;
    }

    public String getName() {
        if (this.cateGory == null
                || this.groupType == null) {
            // A missing code or group type gives an empty name before any enum lookup runs.
            return "";
        } else if (this.cateGory == 0
                && this.groupType == 1) {
            // Category 0 in group 1 is handled before the switch, so it gets the unrated label
            // instead of a risk-classification lookup.
            return "未评定";
        } else {
            // Group 2 passes the category to the status lookup as a byte, while groups 1 and 3
            // pass the integer.
            switch (this.groupType) {
                //企业隐患风险等级
                case 1 : return HazardsRiskClassifyEnum.getThisEnumByCode(this.cateGory).getName();
                //企业隐患整改状态
                case 2 : return CompanyGovernReformStatusEnum.getName(this.cateGory.byteValue());
                //企业隐患类型统计
                case 3 : return CompanyGovernRiskTypeEnum.getName(this.cateGory);
                // Group types other than 1, 2 and 3 give an empty name.
                default: return "";
            }
        }
    }
}
