/*
 * Carries one yearly work plan awaiting breakdown, pairing the parent plan's raw ids, dates and
 * codes with ready-made display text such as names and formatted date strings. Lombok's @Data
 * generates the accessors, equals, hashCode and toString.
 */
package cn.belrilia.modules.health.vo.work.yearplan;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * 待分解年度工作计划
 *
 */
@Data
public class NeedDecomposeWorkPlan implements Serializable {
    /**
     * A fixed serialVersionUID keeps Java serialization from deriving one from the field layout.
     */
    private static final long serialVersionUID = 1L;
    //年度工作计划ID
    private Long id;
    //父业务模块ID
    private Long parentBussnissModularId;
    //父业务子类型ID
    private String parentWorkSubtype;
    //父工作计划名
    private String parentPlanWorkName;
    //父计划实施时间
    private Date parentPlanImplDate;
    //父计划结束时间
    private Date parentPlanImplDateEnd;
    //父创建人
    private Long parentCreateBy;
    //经理ID
    private Long managerId;
    //计划来源
    private Byte workPlanSource;
    //更新人
    private Long updateBy;
    //更新时间
    private Date updateDate;
    //父工作类型名
    private String parentWorkTypeName;
    //父计划实施时间字符串
    private String parentPlanImplDateStr;
    //父创建者名字
    private String parentCreatorName;
    //经理名字
    private String managerName;
    //来源名字
    private String workPlanSourceName;
    //更新人名字
    private String updaterName;
    //更新时间字符串
    private String updateTimeStr;
    //是否任务已经被分发或者已提交
    private Boolean IsPersonEdit;
    //当前登录人
    private Long createBy;
    //计划年度ID
    private Long planYearId;

    /**
     * Every field starts null, so callers fill the object through the generated setters.
     */
    public NeedDecomposeWorkPlan() {
    }
}
