/*
 * Holds one training record together with its attachment details and the staff who took part, as a
 * serializable value with Lombok-generated accessors.
 */
package cn.belrilia.modules.health.compliance.vo;

import cn.belrilia.modules.datacentre.model.system.SysFileModel;
import cn.belrilia.modules.health.compliance.entity.ComplianceStaffInfo;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import lombok.Data;

@Data
public class ComplianceWorkerTrainRecordsVo implements Serializable {
    /**
     * An explicit version id keeps serialized records loadable across compatible class changes.
     */
    private static final long serialVersionUID = -3842858419609863005L;
    /**
     * 序号
     */
    private Long id;

    /**
     * cid
     */
    private Long cid;

    /**
     * 培训名称
     */
    private String trainName;

    /**
     * 培训类别
     */
    private Integer type;

    /**
     * 培训开始时间
     */
    private Date trainBeginTime;

    /**
     * 培训结束时间
     */
    private Date trainEndTime;

    /**
     * 培训课时
     */
    private BigDecimal trainHour;

    /**
     * 参加培训员工数量
     */
    private Integer trainNumber;

    /**
     * Holds full staff entities rather than ids. It is separate from trainNumber, and nothing here
     * checks it against that count.
     */
    private List<ComplianceStaffInfo> staffInfoList;

    /**
     * 附件id
     */
    private String fileId;

    /**
     * 附件详情
     */
    private SysFileModel sysFileModel;

    /**
     * 状态
     */
    private Integer status;

    /**
     * 员工id
     */
    private Long staffId;
}
