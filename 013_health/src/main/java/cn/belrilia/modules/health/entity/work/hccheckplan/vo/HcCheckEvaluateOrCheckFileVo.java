/*
 * Carries one hazard-factor evaluation or check file entry: work name, type name, time, location,
 * file and checking organisation. Every field, the time included, is a plain string, and only
 * getters and setters are generated, so equality stays object identity.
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
public class HcCheckEvaluateOrCheckFileVo implements Serializable {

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
     * 地点
     */
    String evaluateOrCheckLocation;
    /**
     * 文件
     */
    String evaluateOrCheckFile;
    /**
     * 检测机构
     */
    String checkOrgName;
}
