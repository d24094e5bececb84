/*
 * Carries one hazard-factor check entry: work name, type name and time, plus a name and a storage
 * location for each of two documents, the check report and the check evaluation report. All fields
 * are strings; only getters and setters are generated, so equality is identity.
 */
package cn.belrilia.modules.health.entity.work.hccheckplan.vo;

import java.io.Serializable;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.Setter;
import lombok.experimental.FieldDefaults;

/**
 * 危害因素检测与评价信息表
 */
@Getter
@Setter
@FieldDefaults(level = AccessLevel.PRIVATE)
public class HcCheckEvaluateReportVo implements Serializable {

    /**
     * Fixed version id for Java serialization.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 作业名称
     */
    String checkWorkName;
    /**
     * 类型
     */
    String checkTypeName;
    /**
     * 时间
     */
    String checkTime;
    /**
     * 检测报告名称
     */
    String checkReportName;
    /**
     * 检测报告存放位置
     */
    String checkReportLocation;
    /**
     * 检测评价报告名称
     */
    String checkEvaluateReportName;
    /**
     * 检测评价报告存放位置
     */
    String checkEvaluateReportLocation;
}
