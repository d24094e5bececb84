/*
 * Holds one row of the project summary table: the project id and name, plus three boolean flags
 * that start false until set; Lombok generates the accessors.
 */
package cn.belrilia.modules.health.entity.work.thirdtime.vo;

import java.io.Serializable;

import lombok.Data;

/**
 * 表格数据
 */
@Data
public class TsProjectSummaryGridVo implements Serializable {

    private static final long serialVersionUID = 1L;

    //项目id
    private Long proId;
    //项目名称
    private String projectName;

    //预评估报告
    private boolean preEffectReport = false;
    //设计屏蔽门
    private boolean shieldOfDesign = false;
    //控制效果评估报告
    private boolean controllEffect = false;

}
