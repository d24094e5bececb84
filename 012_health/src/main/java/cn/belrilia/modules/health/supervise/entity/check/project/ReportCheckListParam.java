/*
 * Bundles the filter, search and sort inputs for a check-report list query; Lombok supplies
 * accessors, equality and toString, and every field starts as null.
 */
package cn.belrilia.modules.health.supervise.entity.check.project;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@ToString
@EqualsAndHashCode
public class ReportCheckListParam implements Serializable {


    private Long thirdOrgId;
    private List<Long> orgIds;
    private Byte reportState;
    private Long areaId;
    private Byte areaLevel;
    private Byte checkType;
    private Date beginTime; // 检测开始时间
    private Date endTime;   // 检测结束时间
    private Date startReportTime; // 上报开始时间
    private Date endReportTime;   // 上报结束时间

    private Boolean hasOC;
    private Boolean hasSD;
    private Boolean hasFeedBack;
    private Boolean isOwnLevel; //是否只查属于本级的

    private String keyword;

    /**
     * Holds several report states, kept separate from the single reportState field above.
     */
    private List<Byte> reportStates;
    private String order;

}
