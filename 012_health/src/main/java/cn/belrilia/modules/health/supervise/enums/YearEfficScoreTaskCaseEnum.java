/*
 * Enumerates the task types scored by the yearly duty evaluation, each with a display name and an
 * integer code from 1 to 9.
 */
package cn.belrilia.modules.health.supervise.enums;

/**
 * 年度履职考评自动打分微服务：
 * 任务类型枚举类
 */
public enum YearEfficScoreTaskCaseEnum {

    Declare("申报", 1),
    Grade("分类", 2),
    Compliance("合规企业", 3),
    Specialist("在线问诊", 4),
    Risk("风险化解", 5),
    KeyInduTrain("重点行业配置", 6),
    Patrol("乡镇协管", 7),
    Train("培训", 8),
    OnlineDevice("在线监控设备", 9),
    ;

    /**
     * 任务名称
     */
    private String taskName;
    /**
     * 任务类型
     */
    private Integer taskType;

    YearEfficScoreTaskCaseEnum(String taskName, Integer taskType) {
        this.taskName = taskName;
        this.taskType = taskType;
    }

    public String getTaskName() {
        return taskName;
    }

    /**
     * Enum constants are single shared instances, so this setter and setTaskType change the value
     * every caller sees for the rest of the run.
     */
    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public Integer getTaskType() {
        return taskType;
    }

    public void setTaskType(Integer taskType) {
        this.taskType = taskType;
    }
}
