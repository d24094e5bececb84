/*
 * Enumerates business events as bare constants with no fields or methods. Each name is a
 * CoreWorkEnum constant name, an underscore, and the event, as in harmfactorTest_complete or
 * healthCheck_resultHasAbnormal. The Javadoc comments group the constants by module.
 */
package cn.belrilia.modules.health.enums.sys.coreWork;

import com.fasterxml.jackson.annotation.JsonFormat;

/**
 * 业务事件
 *
 * @Description 业务事件
 */
@JsonFormat(
        shape = JsonFormat.Shape.OBJECT
)
public enum BusinessEventEnum {

    /**
     * 职业病危害因素检测
     */
    harmfactorTest_draff,
    harmfactorTest_complete,
    harmfactorTest_termination,
    harmfactorTest_delete,
    harmfactorTest_completeRetest,
    harmfactorTest_hasNonConformity,
    harmfactorTest_completeReport,

    /**
     * 隐患治理
     */
    reformManagement_completeSourceHarmFactor,
    reformManagement_complete,

    /**
     * 事故管理
     */
    accidentManement_complete,

    /**
     * 三同时项目管理
     */
    threeSimultaneityManagement_projectRun,

    /**
     * 职业健康体检
     */
    healthCheck_draff,
    healthCheck_complete,
    healthCheck_delete,
    healthCheck_resultHasAbnormal,

    /**
     * The semicolon sits alone, so a new constant can be appended after the last comma.
     */
    ;
}
