/*
 * Serializable Lombok holder pairing a medical institution ID with its latest begin time as a
 * Date.
 */
package cn.belrilia.modules.health.supervise.vo.evaluate;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
public class EvaluateMaxTimeByOrgIdVo implements Serializable {
    /**
     * 医疗机构Id
     */
    private Long orgId;

    /**
     * 最大开始时间
     */
    private Date beginMaxtime;
}
