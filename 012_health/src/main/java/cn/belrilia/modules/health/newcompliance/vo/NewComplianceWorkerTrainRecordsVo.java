/*
 * Serializable holder for one training record, with Lombok @Data generating accessors, equals,
 * hashCode and toString; it carries the staff list and a file model alongside the scalar fields.
 */
package cn.belrilia.modules.health.newcompliance.vo;

import cn.belrilia.modules.datacentre.model.system.SysFileModel;
import cn.belrilia.modules.health.newcompliance.entity.NewComplianceStaffInfo;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import lombok.Data;

@Data
public class NewComplianceWorkerTrainRecordsVo implements Serializable {

    private static final long serialVersionUID = -3842858419609863005L;

    private Long id;

    private Long cid;

    private String trainName;

    private Integer type;

    private Date trainBeginTime;

    private Date trainEndTime;

    private BigDecimal trainHour;

    private Integer trainNumber;

    private List<NewComplianceStaffInfo> staffInfoList;

    private String fileId;

    private SysFileModel sysFileModel;

    private Integer status;

    private Long staffId;
}
