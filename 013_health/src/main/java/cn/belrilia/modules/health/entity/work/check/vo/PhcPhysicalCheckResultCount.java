/*
 * Tallies check results per check type for a report. Lombok @Data generates its accessors.
 */
package cn.belrilia.modules.health.entity.work.check.vo;

import java.io.Serializable;

import lombok.Data;

/**
 * <p>
 * 体检结果统计报表 - 按体检类型统计
 * </p>
 *
 */
@Data
public class PhcPhysicalCheckResultCount implements Serializable {

    private static final long serialVersionUID = 4343775228523182461L;
    /**
     * 体检类型
     */
    private Byte checkType;
    /**
     * The counters start at zero instead of null, so they can be incremented or summed without
     * null checks.
     */
    private Integer normal = 0;
    private Integer recheck = 0;
    private Integer sd = 0;
    private Integer other = 0;
    private Integer oc = 0;
    private Integer diseasers = 0;
    private Integer total = 0;

    /**
     * 该体检类型的员工总数
     */
    private Integer checkTypeStaffTotal = 0;
}
