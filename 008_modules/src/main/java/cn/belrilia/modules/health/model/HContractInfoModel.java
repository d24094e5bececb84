/*
 * Data holder for one staff member's contract record: the work type's name and id, certificate
 * start and end dates, and the contract's own date and id.
 */
package cn.belrilia.modules.health.model;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * @Description 合同信息模型
 */
@Data
public class HContractInfoModel implements Serializable {
    private static final long serialVersionUID = 8487876473538414894L;

    //工种名称
    private String workRoleName;
    //证件开始时间
    private Date startDate;
    //证件结束时间
    private Date endDate;
    //主键id
    private Long contractInfoId;
    //人员id
    private Long staffId;
    private Date contractInfoDate;
    //工种Id
    private Long workId;
}
