package cn.belrilia.modules.health.supervise.vo.train;

import java.io.Serializable;

import lombok.Data;

/**
* 职责范围的每一项
 */
@Data
public class DutyTrainPlanItem implements Serializable {
    /**
     * 责任身份
     */
    private String identity;
    /**
     * 企业数
     */
    private Integer comNum;
    /**
     * 重点人员 初训合格人数
     */
    private Integer keyPersonFinishNum = 0;
    /**
     * 重点人员 初训进行中人数
     */
    private Integer keyPersonIngNum = 0;
    /**
     * 重点人员 初训未开始人数
     */
    private Integer keyPersonNoStartNum = 0;
    /**
     * 管理人员 初训合格人数
     */
    private Integer managePersonFinishNum = 0;
    /**
     * 管理人员 初训进行中人数
     */
    private Integer managePersonIngNum = 0;
    /**
     * 管理人员 初训未开始人数
     */
    private Integer managePersonNoStartNum = 0;

    /**
     * 总数
     */
    private Integer totalComNum;
}
