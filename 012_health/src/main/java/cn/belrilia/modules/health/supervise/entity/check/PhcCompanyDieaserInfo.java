/*
 * Holds one staff member's occupational disease record: identity, harm factors and
 * contraindications, check period, diagnosis, hospital and company. Lombok @Data generates the
 * accessors, but five getters are written by hand. Each one rebuilds a derived display value from
 * raw fields when it is read and stores it back into its field before returning it. Four of them
 * do this on every read, and the check-period one does it only when both dates are set. Callers
 * must fill the raw fields (diagnosedType, gender, birthday, checkType and the two check times)
 * before reading the derived ones.
 */
package cn.belrilia.modules.health.supervise.entity.check;

import cn.belrilia.common.util.DateUtils;
import cn.belrilia.framework.encrypt.annotation.EncryptField;
import cn.belrilia.framework.encrypt.enumd.DataProcessingMethodsType;
import cn.belrilia.modules.health.enums.check.CheckTypeEnum;
import cn.belrilia.modules.health.enums.check.DiagnosedTypeEnum;
import cn.belrilia.modules.health.enums.staff.StaffGenderEnum;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * 疾病信息
 */
@Data
public class PhcCompanyDieaserInfo implements Serializable {


    private Long id;




    private Long detailId;


    private Long staffId;

    /**
     * 员工姓名
     */
    private String staffName;

    /**
     * 性别
     */
    private Integer gender;

    /**
     * 发病数量
     */
    private Integer issueNum;

    /**
     * 性别名称
     */
    private String genderName;

    /**
     * 生日
     */
    private Date birthday;

    /**
     * 年龄，
     */
    private Integer age;

    /**
     * 工种名称
     */
    private String staffWorkName;

    /**
     * 接害因素id
     */
    private String harmFactorIds;

    private String harmFactorNames;

    /**
     * 职业禁忌症id 串
     */
    private String occFactoryIds;


    private String occFactorNames;

    /**
     * 检查开始 时间
     */
    private Date checkBeginTime;

    /**
     * 检查结束 时间
     */
    private Date checkEndTime;

    /**
     * 检查 时间段
     */
    private String checkTimeStr;

    /**
     * 诊断时间
     */
    private Date diagnosedTime;

    /**
     * 诊断医院code
     */
    private Long hospital;

    /**
     * 诊断医院名称
     */
    private String hospitalName;

    /**
     * 建议
     */
    private String harmDesc;

    /**
     * 来源
     */
    private Byte source;

    /**
     * 有效证件号码
     */
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String idCard;

    /**
     * 检查类别
     */
    private String checkType;
    /**
     * Derived field: getCheckTypeName overwrites it on every read, so a value passed to its setter
     * does not survive a get.
     */
    private String checkTypeName;

    /**
     * 诊断类别
     */
    private Byte diagnosedType;
    /**
     * Derived field: getDiagnosedTypeName overwrites it on every read.
     */
    private String diagnosedTypeName;

    /**
     * 生产经营单位名称
     */
    private String companyName;

    /**
     * Looks the name up from diagnosedType through DiagnosedTypeEnum on each call, replacing any
     * value set earlier.
     */
    public String getDiagnosedTypeName() {
        this.diagnosedTypeName = DiagnosedTypeEnum.getName(this.diagnosedType);//诊断类别
        return this.diagnosedTypeName;
    }

    /**
     * Follows the same pattern, with the label taken from the Integer gender code.
     */
    public String getGenderName() {
        this.genderName = StaffGenderEnum.getName(this.gender);
        return this.genderName;
    }

    /**
     * Recomputes age from birthday through DateUtils on every read, so a stored age is never
     * returned unchanged.
     */
    public Integer getAge() {
        this.age = DateUtils.getAgeByYear(this.birthday);
        return this.age;
    }
    /**
     * The range is rebuilt only when both check times are non-null, as the two dates formatted
     * yyyy-MM-dd and joined by " 至 ". If either time is null, the last stored or set string is
     * returned, and it may be null.
     */
    public String getCheckTimeStr() {
        if(this.checkBeginTime != null && this.checkEndTime != null) {
            String pattern = "yyyy-MM-dd";
            this.checkTimeStr = DateUtils.format(this.checkBeginTime, pattern) + " 至 " + DateUtils.format(this.checkEndTime, pattern);;
            return this.checkTimeStr;
        }
        return this.checkTimeStr;
    }

    /**
     * Uses the same lookup pattern, keyed by the String checkType.
     */
    public String getCheckTypeName() {
        this.checkTypeName = CheckTypeEnum.getName(this.checkType);//检查类别
        return this.checkTypeName;
    }

}
