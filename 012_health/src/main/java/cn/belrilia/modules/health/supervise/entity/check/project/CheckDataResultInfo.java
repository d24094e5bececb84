/*
 * Holds one health-check result record as a flat, serializable value: the examined staff member's
 * identity and job, the occupational hazard factors from the exam and from the ledger (both as
 * id/name strings and as HarmFactor lists), the fitness verdict and advice, and the employer's
 * identity and location. The class has no logic of its own; Lombok generates its accessors. The
 * plain and encrypted ID card numbers sit in separate fields, and only idCardEncrypt is marked for
 * the encrypt framework's ACCURATE processing.
 */
package cn.belrilia.modules.health.supervise.entity.check.project;

import cn.belrilia.framework.encrypt.annotation.EncryptField;
import cn.belrilia.framework.encrypt.enumd.DataProcessingMethodsType;
import cn.belrilia.modules.datacentre.model.system.riskFactors.HarmFactor;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import lombok.Data;

@Data
public class CheckDataResultInfo implements Serializable {

    /**
     * 体检数据pid_check_info
     */
    private Long checkId;

    /**
     * 数据库ID
     */
    private Long dataId;

    /**
     * 员工id
     */
    private Long staffId;

    /**
     * 员工姓名
     */
    private String staffName;

    /**
     * 性别(1:男 2：女)
     */
    private Integer gender;

    /**
     * 性别文字(男/女)
     */
    private String genderName;

    /**
     * 出生日期
     */
    private Date birthday;

    /**
     * 年龄
     */
    private Integer age;

    /**
     * 接害时间-年
     */
    private String harmYear;

    /**
     * 接害时间-月
     */
    private String harmMonth;

    /**
     * 身份证号明文
     */
    private String idCard;

    /**
     * 加密后的字符
     */
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String idCardEncrypt;

    /**
     * 现工种
     */
    private String workName;

    /**
     * 职业病危害因素ID
     */
    private String harmIds;

    /**
     * 职业病危害因素名称
     */
    private String harmNames;

    /**
     * 异常情况
     */
    private String abnormal;

    /**
     * 是否能接害-数值
     */
    private String ressult;

    /**
     * 是否能接害-真实值
     */
    private String ressultName;

    /**
     * 危害结论
     */
    private String harmDesc;

    /**
     * 危害结论id
     */
    private Integer harmDescId;

    /**
     * 医学观察措施
     */
    private String medicalAdvice;

    /**
     * 驻厂医生建议
     */
    private String checkAdvice;
    /**
     * 缺项
     */
    private String missingItems;

    /**
     * 主键id-jc_medical_examination  表-ID
     */
    private Long resultId;

    /**
     * 接害因素id --当前体检表对应的台账中的id
     */
    private String occHarmIds;
    /**
     * 接害因素名称 --当前体检表对应的台账中的id
     */
    private String occHarmNames;


    /**
     * 工号
     */
    private String workNo;

    /**
     * 部门id
     */
    private Long staffDeptId;
    /**
     * 部门名称
     */
    private String staffDeptName;
    /**
     * 员工所在班组
     */
    private Long staffWorkId;

    /**
     * 1岗前2在岗
     */
    private Byte checkType;

    /**
     * 控制编码
     */
    private Long cid;

    /**
     * 报告人姓名
     */
    private String realName;
    /**
     * ho_system_riskfactors  体检职业病危害因素
     */
    private List<HarmFactor> harms;
    /**
     * ho_system_riskfactors  体检接害因素
     */
    private List<HarmFactor> occHarms;

    /**
     * 企业名称
     */
    private String companyName;

    /**
     * Boxed like the other ids, this stays null until assigned. By contrast, coverStaff below
     * starts at 0, a value outside its documented 1 and 2, so a freshly built object reports
     * neither covering nor not covering.
     */
    private Long dataCid;

    /**
     * 统一社会信用代码
     */
    private String unifiedSocialCc;

    /**
     * 是否覆盖 1:覆盖 2:不覆盖
     */
    private Integer coverStaff = 0;

    /**
     * 现有的员工名称
     */
    private String existStaffName;

    /**
     * 单位所在行政区域id
     */
    private Long companyAreaId;

    /**
     * 单位所在行政区域全称
     */
    private String companyFullAreaName;

    /**
     * 单位详细地址
     */
    private String companyAddress;

    /**
     * 员工来自 1 手录 2 云企业 3 公共信息管理平台 4 原劳动者数据库 5 体检信息数字化共享平台
     */
    private Byte StaffDataSource;



}
