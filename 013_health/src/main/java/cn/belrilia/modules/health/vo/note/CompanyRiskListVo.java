/*
 * Holds one employing unit's row in a risk list: its identity and contact details, the risk items
 * found for it, counts, industry and scale codes with their text, a set of status bytes and
 * several yes/no flags. Lombok's @Data generates getters, setters, equals, hashCode and toString,
 * and the class is Serializable so instances can be passed or stored as a whole. The name and
 * phone fields carry the framework's desensitization annotations, and some of them also carry
 * encryption annotations.
 */
package cn.belrilia.modules.health.vo.note;

import cn.belrilia.framework.encrypt.annotation.EncryptField;
import cn.belrilia.framework.encrypt.enumd.DataProcessingMethodsType;
import cn.belrilia.framework.sensitive.annotation.Desensitization;
import cn.belrilia.framework.sensitive.enumd.DesensitizationType;
import cn.belrilia.modules.health.entity.work.reform.vo.RiskListItemDataVo;

import jakarta.persistence.Column;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.Data;

@Data
public class CompanyRiskListVo implements Serializable {
    /**
     * 发送记录id
     */
    private Long sendId;

    private Long ccId;
    /**
     * 用人单位id
     */
    protected Long cid;
    /**
     * 风险分类
     */
    private Integer riskClassify;
    /**
     * 园区id(监管区域)
     */
    private Long areaId;
    /**
     * 风险项列表
     */
    private List<RiskListItemDataVo> riskVoList = new ArrayList<>();
    /**
     * 用人单位名称
     */
    protected String name;
    /**
     * 职业卫生管理人员姓名
     */
    @Column(name = "occ_manager_name")
    @Desensitization(type = DesensitizationType.NAME)
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String occManagerName;
    /**
     * 职业卫生管理人员电话
     */
    @Desensitization(type = DesensitizationType.MOBILE_PHONE)
    @Column(name = "occ_manager_tel")
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String occManagerTel;
    /**
     * 统一社会信用代码
     */
    protected String unifiedSocialCc;
    /**
     * 工作地址
     */
    protected String workAddress;
    /**
     * 主要负责人姓名
     */
    @Desensitization(type = DesensitizationType.NAME)
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String mainLeaderName;
    /**
     * 主要负责人手机号码
     */
    @Desensitization(type = DesensitizationType.MOBILE_PHONE)
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String mainLeaderTel;
    /**
     * 职业卫生管理员姓名
     */
    @Desensitization(type = DesensitizationType.NAME)
    private String bindName;
    /**
     * 职业卫生管理员电话
     */
    @Desensitization(type = DesensitizationType.MOBILE_PHONE)
    private String bindTel;

    /**
     * 剩余数量
     */
    private Integer restCount;
    /**
     * 已领取数量
     */
    protected Integer pickupCount;
    /**
     * 行业类别
     */
    private Long industryCategory;

    /**
     * Holds text alongside the numeric industryCategory code. Nothing here fills it from the code,
     * so whatever builds the object must set both.
     */
    private String industryCategoryName;

    /**
     * 企业规模
     */
    protected String scale;

    /**
     * Text counterpart of scale, which is already a String. It too is set only from outside and is
     * not derived here.
     */
    protected String scaleName;

    /**
     * This and the following status fields are Byte wrappers, so null is kept distinct from every
     * numeric value. Their values get no meaning in this class.
     */
    private Byte declareWs;

    private Byte physicalWs;

    private Byte checkWs;
    private Byte trainingWs;
    private Byte threeSimultaneousWs;
    private Byte protectEquipWs;
    private Byte warnSignManageWs;
    private Byte healthManageFilesWs;

    private Byte jccbWs;

    private Byte jjzWs;

    private Byte yszybWs;
    /**
     * 工作人员剂量检测状态
     */
    private Byte personDoseWs;
    /**
     * 剂量计出具检测报告状态
     */
    private Byte personDoseCbWs;

    /**
     * 企业是否存续
     */
    private Boolean isValid;
    /**
     * 是否定点
     */
    private Boolean isDec;
    /**
     * 是否定点
     */
    private String isDecName;

    /**
     * 存本年度内定点的记录
     */
    private Boolean isDecCurrentYear;
    /**
     * 存本年度内定点的记录
     */
    private String isDecCurrentYearName;

    /**
     * 存去年末前的定点记录
     */
    private Boolean isDecOld;

    /**
     * 是否存在风险
     */
    private Boolean hasRisk;

    /**
     * 已选择
     */
    private Boolean hasChoose;
    /**
     * 缺少信息
     */
    private Boolean lackInfo;
    /**
     * 该用人单位的风险等级
     */
    private Byte grade;

    /**
     * Like grade, it is set separately, and the class ties it to no value in riskVoList.
     */
    private Byte maxWarningStatus;

}
