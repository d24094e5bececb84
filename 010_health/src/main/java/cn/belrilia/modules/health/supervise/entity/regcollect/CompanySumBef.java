/*
 * Holds one row of summary counts bound to the reg_collect table, keyed by a dust string. Lombok
 * @Data generates the accessors, equals, hashCode and toString. Every count is a primitive long,
 * so an unset value reads as 0, never null.
 */
package cn.belrilia.modules.health.supervise.entity.regcollect;

import jakarta.persistence.Table;
import jakarta.persistence.Transient;
import lombok.Data;

import java.io.Serializable;

@Data
@Table(name = "reg_collect")
public class CompanySumBef implements Serializable {

    /**
     * 序号
     */
    @Transient
    private long no;

    private String dust;

    /**
     * 职业危害重点防治单位数
     */
    private long companyNumber;

    /**
     * 接尘人数
     */
    private long people;

    private long dustNumber;

    /**
     * 管理者数量
     */
    private long leaderNumber;

    /**
     * 管理者是否经过培训
     */
    private long managerNumber;

    /**
     * 从业人员是否经过培训
     */
    private long workNumber;

    /**
     * 是否按照要求向属地职业卫生监管部门报告接尘人员分布情况和尘毒防护情况
     */
    private long reportNumber;
    /**
     * 是否按照要求委托技术服务机构对工作场所职业病危害进行检查、评价和整改
     */
    private long checkHarmNumber;

    /**
     * 7.单位应按照要求建立包括工作场所职业病危害因素检测、检查、评价资料在内的职业卫生档案资料
     */
    private long checkNumber;

}
