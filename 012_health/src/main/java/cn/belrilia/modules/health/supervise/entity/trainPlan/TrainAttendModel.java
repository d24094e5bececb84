/*
 * Serializable holder for one person's attendance in an online training, with identity, contact
 * and certificate fields; Lombok @Data generates its accessors, equals, hashCode and toString.
 */
package cn.belrilia.modules.health.supervise.entity.trainPlan;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
public class TrainAttendModel implements Serializable {

    private static final long serialVersionUID = 3370294503456866074L;

    private Long onlineTrainId;

    private Long cid;

    private String idCard;

    private String mobile;

    private String staffName;

    private Byte operationType;

    private Long trainUserId;

    /**
     * Kept apart from cid, as newIdCard is from idCard, so one record carries both current and new
     * identity values.
     */
    private Long newCid;

    private String newIdCard;

    private Integer certType;

    private String certNo;

    private Date certCreateDate;

    private Date validityDate;

    private Date repeatData;

    private String fileId;

    private Byte enrollSource;
}
