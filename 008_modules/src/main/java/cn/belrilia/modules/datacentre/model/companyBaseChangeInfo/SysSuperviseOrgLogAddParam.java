/*
 * Input for logging that a company's supervising unit changed, giving the new unit, the area id of
 * that unit and the time of the change.
 */
package cn.belrilia.modules.datacentre.model.companyBaseChangeInfo;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * 监管单位变更日志新增参数
 */
@Data
public class SysSuperviseOrgLogAddParam implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long cid;
    /**
     * 变更后的监管单位
     */
    private Long supervisionUnit;
    /**
     * 监管单位所属地区ID
     */
    private Long supervisionAreaId;
    /**
     * 变更时间，未设置时为写入时间
     */
    private Date changeTime;
}
