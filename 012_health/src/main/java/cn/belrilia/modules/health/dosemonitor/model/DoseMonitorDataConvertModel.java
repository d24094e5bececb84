/*
 * Extends DoseMonitorDataModel with a converted flag and its time and failure reason, how the
 * record was added, raw source strings and a deletion flag. Lombok @Data equality covers only
 * these declared fields.
 */
package cn.belrilia.modules.health.dosemonitor.model;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
public class DoseMonitorDataConvertModel extends DoseMonitorDataModel implements Serializable{

    /**
    * 是否转换（0-未转换，1-已转换）
    */
    private  Integer isConvertedTozlwq;

    /**
    * 转换时间
    */
    private  java.util.Date convertedTimeTozlwq;

    /**
    * 转换失败原因
    */
    private  String failReasonTozlwq;

    /**
     * 数据添加方式
     */
    private Integer optType;

    /**
     * 原始数据ID
     */
    private String oldSourceId;

    /**
     * 操作原因
     */
    private String optReason;

    /**
     * These source values are plain strings with no parsing or validation here.
     */
    private String sourceRaType;

    private String sourceSex;

    private String sourceAge;

    private String sourceBeginDate;

    private String sourceEndDate;

    private String sourceIsBigDose;

    private String sourceIsYearBigDose;

    private Integer delFlag;
}
