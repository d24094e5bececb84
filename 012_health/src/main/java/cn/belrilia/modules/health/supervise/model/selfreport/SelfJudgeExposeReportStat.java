/*
 * Serializable per-area tally of self-judged exposure reports, with Lombok @Data accessors,
 * covering enterprise risk levels, examination and survey counts, and a title, type and count row.
 */
package cn.belrilia.modules.health.supervise.model.selfreport;

import java.io.Serializable;

import lombok.Data;

@Data
public class SelfJudgeExposeReportStat implements Serializable {
    private Long areaId;


    // 由于工作场所存在粉尘、毒物、物理因素，企业风险等级
    private int aCount;// 重大风险企业
    private int bCount;// 具有较大职业危害风险企业
    private int cCount;// 一般风险企业

    private int lowRiskCount;

    private int middleRiskCount;

    private int heightRiskCount;




    // 体检人数
    private int firstCount;
    // 体检单位数
    private int secondCount;
    // 自主调查单位数
    private int thirdCount;

    /**
     * Labels for the row that count holds.
     */
    private String titleName;
    private String typeName;
    private int count;






}
