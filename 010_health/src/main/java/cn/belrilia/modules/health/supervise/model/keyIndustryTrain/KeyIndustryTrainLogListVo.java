package cn.belrilia.modules.health.supervise.model.keyIndustryTrain;

import java.io.Serializable;
import java.util.Date;
import lombok.Data;

/**
 * One log entry of a key-industry training's review flow, as key_industry_train_log holds it.
 */
@Data
public class KeyIndustryTrainLogListVo implements Serializable {
    private Long id;
    /**
     * 培训课程id
     */
    private Long workId;
    /**
     * 状态 1:提交 2:退回 3:同意 4:终止申请
     */
    private Integer status;
    private String reason;
    private Long orgId;
    private String orgName;
    private String operator;
    private Long createBy;
    private Date createDate;
    private Long updateBy;
    private Date updateDate;
}
