package cn.belrilia.modules.health.micro.vo;

import java.io.Serializable;

import lombok.Data;

@Data
public class PreSmartBussinessCommonParam implements Serializable {

    private Long   cid;     //企业id

    /**
     * The type code decides how bussinessId is read.
     */
    private Byte type;    //1企业接触评估；2员工.接触评估；3岗位接触评估；4：职业病自主评估；5：体检报告；6：大纲计划；7：方案

    private Integer effectYear;   //结果方案年份

    /**
     * Primitive int defaults to 0, never null, unlike the other fields.
     */
    private int remindNum;
    /**
     * 业务id
     * 企业接触评估：业务id ---> 企业id
     * 员工.接触评估：业务id ---> 员工id
     * 岗位接触评估：业务id ---> 岗位接触计算结果表的id
     * SmartZybSelfJudgeMain：业务id--->作业现场调查表主表id
     * 体检报告：业务id---》体检机构id
     * 活动/大纲计划：业务id---》客户单id
     * 方案：业务id---》方案id
     */

    private String bussinessId;


}
