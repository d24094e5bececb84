/*
 * Carries the enforcement figures for the home page, with a second-audit count and its share.
 */
package cn.belrilia.modules.health.supervise.model.supervisionlaw;

import java.io.Serializable;

import lombok.Data;

/**
 * 首页-监管执法数据
 */
@Data
public class HomeSupervisionExlawDataVo implements Serializable {
    private static final long serialVersionUID = 3642858316695758359L;
    private Integer supervisionNums;//监督检测单数
    private Integer punishNums;//立案处罚个数
    private String secondAuditedEnterprises;//二次审问个数 | 占比
    private Integer num31=0;//二次审问个数
    private String num32="0.00%";//二次审问占比

    /**
     * Joins the two values with " | ", so 3 and "12.50%" become "3 | 12.50%". The num31 and num32
     * fields are not read or changed. A null count becomes "null".
     */
    public void setSecondAuditedEnterprises(Integer num31,String num32){
        this.secondAuditedEnterprises =num31+" | "+num32;
    }

}
