/*
 * Serializable holder for a person's certificate record tied to an online training, with identity,
 * contact and certificate fields; Lombok @Data generates accessors, equals, hashCode and toString.
 */
package cn.belrilia.modules.health.supervise.entity.trainPlan;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
public class TrainCertModel implements Serializable {
    private static final long serialVersionUID = 7976976928600103796L;

    private Long onlineTrainId;

    private Long cid;

    private String idCard;

    private String mobile;

    private String staffName;

    private Byte operationType;

    private Long trainUserId;

    private Integer certType;

    private Long trainPersonnelType;

    private Integer certSource;

    private String certNo;

    private Date certCreateDate;

    private Date validityDate;

    private Date repeatData;

    /**
     * Unlike fileId in TrainAttendModel, this one is a Long, not a String.
     */
    private Long fileId;

    private Byte enrollSource;
}
