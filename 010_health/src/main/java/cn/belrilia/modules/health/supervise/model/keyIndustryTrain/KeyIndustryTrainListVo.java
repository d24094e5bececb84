/*
 * Serializable row for a key-industry training list, carrying the record id, project name,
 * submitting department, submit time, submitter, status and check reason.
 */
package cn.belrilia.modules.health.supervise.model.keyIndustryTrain;

import com.fasterxml.jackson.annotation.JsonFormat;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;

@Data
public class KeyIndustryTrainListVo implements Serializable {

    /**
     * 主键id
     */
    private Long id;

    /**
     * 培训项目名称
     */
    private String trainProjName;

    /**
     * 提交部门id
     */
    private Long subAreaId;

    /**
     * 提交部门
     */
    private String subAreaName;

    /**
     * 提交时间
     */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date subTime;

    /**
     * 提交人
     */
    private String subPersonName;

    /**
     * 状态
     * -1:驳回 0:待提交 1:待审核(暂存) 2:通过 3:未通过
     */
    private Integer status;

    /**
     * 核查原因
     */
    private String reason;
}
