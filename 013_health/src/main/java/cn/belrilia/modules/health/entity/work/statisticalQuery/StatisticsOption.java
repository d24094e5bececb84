package cn.belrilia.modules.health.entity.work.statisticalQuery;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * 统计选项model
 */
@Data
public class StatisticsOption implements Serializable{
    /**
     * Kept fixed so options serialized earlier still read back. The deptOrWOrks list serializes
     * with it, so its elements must stay Serializable, as DeptOrWork is.
     */
    private static final long serialVersionUID = -1929766177516189959L;

    /**
     * 统计方式
     * 0-按季度 1-按半年度 2-按年度  3-前多少年  4-指定年度
     */
    private Byte countType;
    /**
     * 统计的体检内容：0-职业健康体检数 1-职业禁忌证数 2-疑似职业病数 3-职业病数
     */
    private Byte healthContent;
    /**
     * 统计的因素内容：0-存在职业病危害因素的作业或作业人数 1-车间总人数 2-登记（备案）作业人数 3-职业病危害因素检测达标率
     */
    private Byte factorsContent;
    /**
     * 统计的现场检测内容：0-检测点合格数 1-采样点合格数  2-采样点检测项目合格数
     */
    private Byte sceneContent;
    /**
     * 时间类型：0-体检时间 1-上报时间
     */
    private Byte timeType;
    /**
     * 时间范围：0-全部 1-在岗
     */
    private Byte timeRange;
    /**
     * 统计年数
     */
    private Integer countYear;
    /**
     * Nothing here checks these bounds. Either may be null, and beginYear is not forced to be at
     * or below endYear.
     */
    private Integer beginYear;
    private Integer endYear;
    /**
     * 统计对象:0-作业 1-部门 2-作业岗位名
     */
    private Byte countObject;
    /**
     * 选择的岗位名 多个岗位用逗号隔开
     */
    private String workRoles;
    /**
     * 选择的部门 多个用逗号隔开
     */
    private String depts;
    /**
     * 选择的部门或作业
     */
    private List<DeptOrWork> deptOrWOrks;
    /**
     * 体检类型选择 检查类型     all 全部     :0,     general 一般体检：1     onDuty 在岗体检：3      termination 离岗体检 ：4     deferred 离岗后体检 ：5
     */
    private String inspectionType;

}
