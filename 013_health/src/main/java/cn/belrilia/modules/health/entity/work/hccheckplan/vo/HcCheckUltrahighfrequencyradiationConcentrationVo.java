/*
 * Serializable holder of ultra-high-frequency electromagnetic radiation readings for one exposed
 * post and year, giving the maximum, minimum and average of power density and of electric field
 * strength; Lombok supplies the accessors and the no-argument constructor.
 */
package cn.belrilia.modules.health.entity.work.hccheckplan.vo;

import java.io.Serializable;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 描述: 超高频电磁辐射场强对象
 */

@Data
@NoArgsConstructor
public class HcCheckUltrahighfrequencyradiationConcentrationVo implements Serializable {
    private static final long serialVersionUID = 1L;

    //采集类型
    private Integer collectType;

    //接害岗位名称
    private String harmName;
    //接害岗位id
    private Long harmId;
    //年度
    private Integer year;
    //功率密度最大值
    private double powerMax;
    //功率密度最小值
    private double powerMin;
    //功率密度平均值
    private double powerAvg;
    //电场强度最大值
    private double electricMax;
    //电场强度最小值
    private double electricMin;
    //电场强度平均值
    private double electricAvg;


}
