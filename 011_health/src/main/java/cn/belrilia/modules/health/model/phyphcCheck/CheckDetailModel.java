/*
 * Adds head counts, a check status and a report file to the submitted check fields it inherits,
 * with Lombok accessors for all of them.
 */
package cn.belrilia.modules.health.model.phyphcCheck;

import cn.belrilia.modules.datacentre.model.system.SysFileModel;

import java.io.Serializable;

import lombok.Data;

/**
 * @Description 体检详情
 */
@Data
public class CheckDetailModel extends CheckSubmitModel implements Serializable {

    /**
     * Each count starts at 0, so a detail that is never filled in reports zero people instead of
     * null.
     */
    private Integer numberOfCheck=0;//待检人数
    private Integer numberOfYszyb=0;
    private Integer numberOfYsjjz=0;
    private Integer numberOfReexamination=0;//重检人数
    private Integer numberOfMan=0;//男性人数
    private Integer numberOfWoman=0;//女性人数
    private Integer numberOfXfc=0;//复查人数
    /**
     * Status has no default, so it stays null until it is set, unlike the counts above.
     */
    private Byte status;//体检状态
    private SysFileModel checkReportFile;

}
