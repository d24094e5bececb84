/*
 * Serializable Lombok bean that pairs an area's id and name with an integer guide count.
 */
package cn.belrilia.modules.health.newcompliance.vo.home;

import java.io.Serializable;

import lombok.Data;

@Data
public class NewHomeComplianceGuideVo implements Serializable {
    private Long areaId;
    private String areaName;
    private Integer guideNum;
}
