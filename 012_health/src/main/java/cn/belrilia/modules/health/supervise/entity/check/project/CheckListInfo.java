/*
 * Holds one inspection record for list display and can be serialized. Lombok supplies the plain
 * accessors, but three getters are hand-written. Each of them rebuilds its display field from the
 * raw fields on every call and writes the result back, so any value set directly is overwritten
 * when it is read.
 */
package cn.belrilia.modules.health.supervise.entity.check.project;

import cn.belrilia.common.util.DateUtils;
import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseModel;
import cn.belrilia.modules.health.enums.check.CheckTypeEnum;
import cn.belrilia.modules.health.supervise.enums.CheckReportStateEnum;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import lombok.Data;

/**
 * Lombok generates no getter where one is already declared, so setting checkDate, stateName or
 * checkTypeNames does not change what those getters return.
 */
@Data
public class CheckListInfo implements Serializable {
    /**
     * 检测id
     */
    private Long id;
    /**
     * 工程名称
     */
    private String workName;
    /**
     * 发包单位cid
     */
    private Long cid;
    /**
     * 发包单位名称
     */
    private String companyName;
    /**
     * 检测开始时间
     */
    private Date beginTime;
    /**
     * 检测结束时间
     */
    private Date endTime;
    /**
     * 检测日期【检测开始日期 至 结束日期】
     */
    private String checkDate;
    /**
     * 报告上传时间
     */
    private Date reportTime;
    /**
     * 检测状态
     */
    private Byte state;
    /**
     * 报告状态
     */
    private Byte status;
    /**
     * 项目状态名称
     */
    private String stateName;
    /**
     * 检测项目(多个逗号隔开)
     */
    private String checkTypes;
    /**
     * 检测项目名称
     */
    private String checkTypeNames;
    /**
     * 项目负责人id
     */
    private Long employerId;
    /**
     * 检测单位类型
     */
    private Byte companyType;
    /**
     * 项目参与人
     */
    private String employerIds;
    /**
     * 项目参与人
     */
    List<CompanySuperviseModel> employers;

    /**
     * 将开始日期和结束日期拼接起来
     */
    public String getCheckDate(){
        // When both times are null, this first branch runs and formats endTime.
        if (beginTime == null ) {
            checkDate = DateUtils.formatDate(endTime);
        } else if(endTime == null){
            checkDate = DateUtils.formatDate(beginTime);
        }else {
            // Both dates present gives "begin 至 end", each formatted by DateUtils.
            checkDate = DateUtils.formatDate(beginTime) + " 至 " + DateUtils.formatDate(endTime);
        }
        return checkDate;
    }
    /**
     * 获取状态名称
     */
    public String getStateName(){
        // The name comes from the state field alone.
        stateName = CheckReportStateEnum.getName(state);
        return stateName;
    }

    /**
     * 将检测项目转换为名称
     */
    public String getCheckTypeNames(){
        // checkTypes holds comma-separated codes, and the matching separator is passed so
        // CheckTypeEnum can split them into names.
        checkTypeNames = CheckTypeEnum.getThirdOrgNames(checkTypes, ",");
        return checkTypeNames;
    }
}
