/*
 * Serializable holder for one check result value with its unit, collection type, key pair and row
 * flag; Lombok @Data generates the accessors, equals, hashCode and toString.
 */
package cn.belrilia.modules.health.entity.work.hccheckplan.vo;

import java.io.Serializable;

import lombok.Data;

@Data
public class HcCheckResultValueVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String resultValue;
    //单位
    private String unit;

    //采集类型
    private Byte collectType;

    //真实对应的key值
    private String keyName;
    private String keyValue;
    //行标记
    private String rowFlag;
}
