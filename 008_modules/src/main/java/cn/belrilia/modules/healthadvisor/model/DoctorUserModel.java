/*
 * Holds one doctor's profile as a serializable data object: institution and user links,
 * qualifications, consultation availability per time slot with matching fees, service charges, and
 * references to certificate images. Lombok generates its accessors, equals, hashCode and toString.
 */
package cn.belrilia.modules.healthadvisor.model;

import java.io.Serializable;
import java.math.BigDecimal;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class DoctorUserModel implements Serializable {

    /**
     * A fixed version id keeps serialized instances readable after compatible field changes.
     * Changing it makes previously serialized forms fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * id
     */
    private Long id;

    /**
     * 医疗机构ID
     */
    private Long adminId;

    /**
     * user id
     */
    private Long userId;

    /**
     * 头像
     */
    private Long faceId;

    /**
     * 姓名
     */
    private String fullname;

    /**
     * 手机号
     */
    private String userMobile;

    /**
     * 是否职业病医生
     */
    private Boolean isOccDoctor;

    /**
     * 注册来源
     */
    private Byte regSource;

    /**
     * 职称
     */
    private String jobTitle;

    /**
     * 单位
     */
    private String hospitalName;

    /**
     * 科室
     */
    private String departmentsName;

    /**
     * 基础服务数量
     */
    private Integer baseServiceCount;

    /**
     * 所属区域ID
     */
    private Long areaId;

    /**
     * 是否推荐
     */
    private Boolean isRecommend;

    /**
     * 擅长
     */
    private String goodAt;

    /**
     * 疾病分类特征值
     */
    private String goodAtValue;

    /**
     * 用药宣教
     */
    private String medicineEduInfo;

    /**
     * 认证状态
     */
    private Byte checkState;

    /**
     * 擅长文字
     */
    private String doctorGoodAtText;

    /**
     * 电话问诊 上午
     */
    private Boolean isTelServiceMorning;

    /**
     * 服务价格
     */
    private Integer telServiceMorningFee;

    /**
     * 电话问诊 下午
     */
    private Boolean isTelServiceAfternoon;

    /**
     * 服务价格
     */
    private Integer telServiceAfternoonFee;

    /**
     * 电话问诊 晚上
     */
    private Boolean isTelServiceNight;

    /**
     * 服务价格
     */
    private Integer telServiceNightFee;

    /**
     * 网络问诊 上午
     */
    private Boolean isNetServiceMorning;

    /**
     * The network morning fee is an Integer, while the telMoney and netMoney charges below are
     * BigDecimal, so the two kinds of amount are stored in different types.
     */
    private Integer netServiceMorningFee;

    /**
     * This flag pairs with netServiceAfternoonFee, in the same flag-then-fee pattern as the phone
     * slots.
     */
    private Boolean isNetServiceAfternoon;

    private Integer netServiceAfternoonFee;

    /**
     * This flag pairs with netServiceNightFee and completes the three network consultation time
     * slots.
     */
    private Boolean isNetServiceNight;

    private Integer netServiceNightFee;

    /**
     * 电话问诊基础服务费用
     */
    private BigDecimal telMoney;

    /**
     * 电话问诊专家服务费
     */
    private BigDecimal telVoucher;

    /**
     * 网络问诊基础服务费
     */
    private BigDecimal netMoney;

    /**
     * 网络问诊专家服务费
     */
    private BigDecimal netVoucher;

    /**
     * 执业证号
     */
    private String certNo;

    /**
     * 身份证正面
     */
    private Long certFrontId;

    /**
     * 身份证反面
     */
    private Long certBackId;

    /**
     * 执业证
     */
    private Long certPracticingLicenseId;

    /**
     * 医师资格证书
     */
    private Long certDoctorLicenseId;

    /**
     * 专业技术资格证书
     */
    private Long certProfTechnicalLicenseId;

    /**
     * 认证结果
     */
    private String checkStateResult;

}
