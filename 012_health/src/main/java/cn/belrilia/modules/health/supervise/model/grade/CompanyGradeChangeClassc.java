package cn.belrilia.modules.health.supervise.model.grade;

import java.util.Date;

import lombok.Data;

/**
 * 企业风险变更
 * (CompanyGradeChangeClassc)表实体类
 */
@Data
public class CompanyGradeChangeClassc  {
    //编号
    private Long id;
    //企业编号
    private Long cid;
    //评估结果
    private Long evaluateId;
    //最后一次变更时间
    private Date changeTime;
}
