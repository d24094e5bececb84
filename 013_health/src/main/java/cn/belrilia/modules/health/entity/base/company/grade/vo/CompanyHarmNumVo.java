package cn.belrilia.modules.health.entity.base.company.grade.vo;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * @description: 企业关联的各类风险因素数 vo
 */
@Data
public class CompanyHarmNumVo implements Serializable {

    /**
     * 企业id
     */
    private Long cid;

    /**
     * 关联风险数量
     */
    private Integer harmNum;



    /**
     * 数据来源
     */
    private Integer source;


    /**
     * 更新时间
     */
    private Date updateDate;


    /**
     * 评估报告时间/检测报告时间
     */
    private Date riskCreateDate;


    /**
     * 评估id/检测id
     */
    private Long riskId;

}
