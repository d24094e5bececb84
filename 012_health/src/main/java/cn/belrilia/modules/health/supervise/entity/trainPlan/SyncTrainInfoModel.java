/*
 * Holds one training record for syncing as a serializable Lombok bean. It carries the training id
 * and name, start and end dates, a type code string, area id, a validity flag, operator name,
 * creator id and company name, plus a change type byte and a change reason. Lombok generates the
 * accessors, equals and hashCode over all of these fields.
 */
package cn.belrilia.modules.health.supervise.entity.trainPlan;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * @Description 同步培训信息model
 */

@Data
@ToString
@EqualsAndHashCode
public class SyncTrainInfoModel implements Serializable {


    /**
     * This value is checked only when a stream of this class is deserialized, so other classes
     * reusing it are unaffected.
     */
    private static final long serialVersionUID = 3370294503456866074L;

    /**
     * 培训id
     */
    private Long trainId;
    /**
     * 培训名称
     */
    private String trainName;
    /**
     * 培训开始日期
     */
    private Date trainTimeBegin;
    /**
     * 培训结束日期
     */
    private Date trainTimeEnd;
    /**
     * 培训类型code
     */
    private String trainType;
    /**
     * 区域id
     */
    private Long areaId;
    /**
     * 是否有效
     */
    private Boolean isValid;
    /**
     * 操作人
     */
    private String operater;
    /**
     * 创建者id
     */
    private Long createBy;
    /**
     * 培训单位
     */
    private String companyName;
    /**
     * 变动类型
     */
    private Byte changeType;

    /**
     * 变动原因
     */
    private String changeReason;

}
