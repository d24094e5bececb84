/*
 * Serializable Lombok data holder for one enterprise's training-plan entry: enterprise, training
 * and position IDs, certificate validity, expected finish date, scale, key-enterprise flag and
 * category ID.
 */
package cn.belrilia.modules.health.supervise.vo.train;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
public class TrainPlanInfoVo implements Serializable {
    /**
     * 企业ID
     */
    private Long cid;
    /**
     * 培训ID
     */
    private Long trainId;
    /**
     * 岗位ID
     */
    private Long certficateId;
    /**
     * 证书有效期
     */
    private Date validityDate;
    /**
     * 预计完成时间
     */
    private Date trainEndDate;
    /**
     * 企业规模
     */
    private Byte scale;
    /**
     * 是否重点企业
     */
    private Byte importantType;
    /**
     * 岗位所属大类ID
     */
    private Long certId;
}
