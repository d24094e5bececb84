/*
 * Holds one row of a health-check report: the worker's identity, exposure details and the check
 * conclusion, with validation annotations on most fields. Fields marked simple = true carry no
 * condition. The others name a premise property and its listed values: companyCode depends on
 * clientType being 2, and abnormal, checkAdvice, medicalAdvice, harmDesc, occHarmNames and
 * missingItems depend on result. result names itself as premise with values 1 to 6 and has two
 * error messages. idCard must match 17 digits then a digit, x or X, so "12345678901234567X" passes
 * and a 15-digit number fails.
 */
package cn.belrilia.modules.health.entity.work.check.vo;

import java.io.Serializable;

import lombok.Data;

@Data
public class CheckReportCheckDataVo implements Serializable {

    /**
     * 序号
     */
    @CustomizeValid(simple = true)
    private Long idx;

    /**
     * 姓名
     */
    @CustomizeValid(simple = true)
    private String staffName;

    /**
     *  身份证号
     */
    @CustomizeValid(simple = true)
    @CustomizeFormatterValid(regexExp = "^\\d{17}(x|X|\\d)$", errMsg = "身份证号格式不正确")
    private String idCard;

    /**
     * 工作证号
     */
    @CustomizeValid(simple = false, premiseProperty = "clientType", premisePropertyVal = "2", premisePropertyType = Long.class, needSecondMsg = false)
    private String companyCode;

    /**
     * 建档档案Cid
     */
    private Long cid;

    /**
     * 劳动者Cid
     */
    private Long staffCid;

    /**
     * 档案类型
     */
    private Long clientType;

    /**
     * 接害工龄
     */
    @CustomizeValid(simple = true)
    private String harmYear;

    /**
     * 接害工种
     */
    @CustomizeValid(simple = true)
    private String workName;

    /**
     * 接害因素
     */
    @CustomizeValid(simple = true)
    private String harmNames;

    /**
     * 体检结论 (1、未见异常，2、复查，3、疑似职业病，4、职业禁忌证，5、其他疾病或异常，6、缺必检项范围内)
     */
    @CustomizeValid(simple = false, premiseProperty = "result", premisePropertyVal = {"1", "2", "3", "4", "5", "6"}, premisePropertyType = Integer.class, errMsg = {"为必填","该值不在1、未见异常，2、复查，3、疑似职业病，4、职业禁忌证，5、其他疾病或异常，6、缺必检项范围内"}, needSecondMsg = true)
    private Integer result;

    /**
     * 异常所见
     */
    @CustomizeValid(simple = false, premiseProperty = "result", premisePropertyVal = {"2", "3", "4"}, premisePropertyType = Integer.class, needSecondMsg = false)
    private String abnormal;

    /**
     * 复查项目
     */
    @CustomizeValid(simple = false, premiseProperty = "result", premisePropertyVal = {"2", "3", "4", "6"}, premisePropertyType = Integer.class, needSecondMsg = false)
    private String checkAdvice;

    /**
     * 医学检查建议
     */
    @CustomizeValid(simple = false, premiseProperty = "result", premisePropertyVal = {"2", "3", "4"}, premisePropertyType = Integer.class, needSecondMsg = false)
    private String medicalAdvice;

    /**
     * 疑似职业病描述
     */
    @CustomizeValid(simple = false, premiseProperty = "result", premisePropertyVal = "3", premisePropertyType = Integer.class, needSecondMsg = false)
    private Long harmDesc;

    /**
     * 职业禁忌证
     */
    @CustomizeValid(simple = false, premiseProperty = "result", premisePropertyVal = "4", premisePropertyType = Integer.class, needSecondMsg = false)
    private String occHarmNames;

    /**
     * 缺必检项目
     */
    @CustomizeValid(simple = false, premiseProperty = "result", premisePropertyVal = "6", premisePropertyType = Integer.class, needSecondMsg = false)
    private String missingItems;

}
