/*
 * Serializable holder pairing a staff member's id and start date with a list of training detail
 * models; Lombok's @Data generates its accessors, equals and hashCode.
 */
package cn.belrilia.modules.health.model;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import lombok.Data;

@Data
public class HTrainingModel implements Serializable {

    private static final long serialVersionUID = 1287974288696885110L;

    /**
     * 入职的培训视频列表
     */
    private List<HTrainingDetailModel> trainDetailList;

    /**
     * 医护人员入职的时间
     */
    private Date startDate;

    /**
     * 医护人员的Id
     */
    private Long staffId;

}
