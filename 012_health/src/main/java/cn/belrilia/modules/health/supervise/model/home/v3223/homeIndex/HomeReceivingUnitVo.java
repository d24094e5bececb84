/*
 * Plain serializable holder of integer counts about receiving units and their compliance issues,
 * with no logic of its own; Lombok generates getters, setters, equals, hashCode and toString, and
 * the chained setters return this. No field has an initializer, so each count stays null until
 * set.
 */
package cn.belrilia.modules.health.supervise.model.home.v3223.homeIndex;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 接收单位统计情况
 */
@Data
@Accessors(chain = true)
public class HomeReceivingUnitVo implements Serializable {
    /**
     * Fixed version id so serialized instances stay compatible while this value is unchanged.
     */
    private static final long serialVersionUID = -2740874359833712104L;

    /**
     * 用人单位数
     */
    private Integer companyNum ;

    /**
     * 劳务单位数
     */
    private Integer laborCompanyNum ;

    /**
     * 放射性用人单位数
     */
    private Integer radiologyNum ;

    /**
     * 接检人数少于标准的单位数
     */
    private Integer pickUpCountLessNum ;

    /**
     * 接检人数大于或等于标准的单位数
     */
    private Integer pickUpCountGrOrEqNum ;

    /**
     * 监管对象数
     */
    private Integer superviseObjNum;

    /**
     * 主要负责人未接受职业卫生培训人数
     */
    private Integer num1;

    /**
     * 无职业卫生专兼职管理人员人数
     */
    private Integer num2 ;

    /**
     * 存在未按要求开展职业健康检查的受检单位数
     */
    private Integer num3 ;

    /**
     * 使用有毒物品的重点风险企业未安装现场报警仪或有独立报警仪未接入集中监控系统的企业数量
     */
    private Integer num4;


}
