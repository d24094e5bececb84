/*
 * Groups one year's in-progress, completed and total counts with the module correlation lists for
 * three simultaneity and hazard factor area management; Lombok supplies the accessors, toString,
 * equals, hashCode and a no-argument constructor.
 */
package cn.belrilia.modules.health.entity.base.wmbase;

import cn.belrilia.modules.health.entity.sys.SysCoreWorkModuleCorrelation;

import java.io.Serializable;
import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/** 维护项目条目 对象 */
@Getter
@Setter
@ToString
@EqualsAndHashCode
@NoArgsConstructor
public class WmMaintenanceDetailWorkItemVo implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 年份 */
    private Integer yearNum;
    /** 进行中数量 */
    private Integer proceNum;
    /** 已完成数量 */
    private Integer completeNum;
    /** 统计条数*/
    private Integer num;
    /** 三同时列表 */
    private List<SysCoreWorkModuleCorrelation> threeSimultaneityList;
    /** 危害因素管理区域列表 */
    private List<SysCoreWorkModuleCorrelation> harmfactorManageAreaList;


    /**
     * Kept apart from num; nothing here ties it to either list's size.
     */
    private Integer sizes;
}
