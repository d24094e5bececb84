/*
 * Serializable record of one staff member's health check: its id, check type code and name, time
 * span, handling conclusions and read state. The getter fills in the check name from the
 * conclusion list when the name is blank.
 */
package cn.belrilia.modules.health.model;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import lombok.Data;

/**
 * 从业人员体检历史记录
 *
 */
@Data
public class HHealthCheckModel implements Serializable {
    private static final long serialVersionUID = -3405210239247916410L;
    /**
     * 体检表主键id
     */
    private Long healthCheckId;
    /**
     * 人员ID
     */
    private Long staffId;
    /**
     * 检查种类名称
     */
    private String checktypeName;
    /**
     * 检查种类
     */
    private String checkType;
    /**
     * 检查开始时间
     */
    private Date startDate;
    /**
     * 检查结束时间
     */
    private Date endDate;
    /**
     * 处理结论
     */
    private List<HHealthCheckConclusionModel> conclusionList;

    /**
     *  一次接检涉及的健康体检种类
     */
    private String checkName = null;

    /**
     * 仅有一条"其他疾病或异常"结论且未设置名称时，以该结论作为名称
     */
    public String getCheckName(){
        // With exactly one conclusion whose result is the "其他疾病或异常" label, and a null or empty
        // name, the label becomes the name. Two conclusions, or another result, leave checkName
        // unchanged, possibly null.
        if(conclusionList != null && conclusionList.size() == 1 && "其他疾病或异常".equals(conclusionList.get(0).getExamresults()) && (null == checkName ||"".equals(checkName))){
            // The value is stored in the field, so later calls still return it even if the list
            // changes.
            checkName = "其他疾病或异常";
        }
        return checkName;
    }

    private void setCheckName(){

    }

    /**
     * 阅读状态
     */
    private Integer readState;
}
