package cn.belrilia.modules.health.compliance.model;

import cn.belrilia.modules.health.compliance.entity.ComplianceStaffInfo;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import lombok.Data;

@Data
public class ComplianceWorkerTrainRecordsParam implements Serializable {

    private static final long serialVersionUID = 1L;

    /** The record to change (none for a new one), as updateTrain saves it. */
    private Long id;
    /** The organisation whose training records are listed. */
    private Long cid;
    private String trainName;
    private Integer type;
    private Integer trainNumber;
    private String fileId;
    private BigDecimal trainHour;
    private Date trainBeginTime;
    private Date trainEndTime;
    private List<ComplianceStaffInfo> staffInfoList;
}
