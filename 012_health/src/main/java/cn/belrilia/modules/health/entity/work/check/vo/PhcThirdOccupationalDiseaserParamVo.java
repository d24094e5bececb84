/*
 * Carries the filters for a query over third-party occupational disease records: a keyword, hazard
 * names, area and level, filing and feedback date ranges, institution, report status and type,
 * person and unit ids, and several Boolean switches. Lombok's @Data generates the getters,
 * setters, equals, hashCode and toString, so the class holds no logic of its own. The keyword and
 * the ID card each have a plain field and a separate field marked with @EncryptField in ACCURATE
 * mode.
 */
package cn.belrilia.modules.health.entity.work.check.vo;

import cn.belrilia.framework.encrypt.annotation.EncryptField;
import cn.belrilia.framework.encrypt.enumd.DataProcessingMethodsType;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * 职业病三方数据查询参数
 *
 */
@Data
@ToString
@EqualsAndHashCode(callSuper = false)
public class PhcThirdOccupationalDiseaserParamVo implements Serializable {

    /**
     * Fixed value; changing it makes instances serialized under the old value fail to deserialize.
     */
    private static final long serialVersionUID = -1L;
    /**
     * 模糊查询: 被检查人姓名/身份证
     */
    private String keyword;

    /**
     * 模糊查询: 被检查人姓名/身份证
     */
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String keywordEncrypt;

    /**
     * 查询: 危害因素名称 (逗号分隔,例 :硫酸、过氧化氢；不分先后顺序)
     */
    private String harmNames;

    /**
     * 危害因素名称集合
     */
    private List<String> harmNameList;

    /**
     * 查询: 区县id
     */
    private Long areaId;

    /**
     * 查询;
     * 3: 区县级
     * 2: 镇街级
     */
    private Byte areaLevel;

    /**
     * 查询: 备案开始日期
     */
    private Date beginTime;

    /**
     * 查询: 反馈开始时间
     */
    private Date reportIssuingTimeStart;
    /**
     * 查询: 反馈结束时间
     */
    private Date reportIssuingTimeEnd;
    /**
     * 查询: 数据来源
     */
    private Byte addFrom;

    /**
     * 筛查确诊机构id
     */
    private Long diagnosedId;

    /**
     * 查询: 报告状态
     */
    private Byte reportStatus;


    /**
     * 查询: 确诊机构名称
     */
    private String diagnosedName;

    /**
     * 排序信息
     */
    private String order;

    private String idCard;

    /**
     * 身份证
     */
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String idCardEncrypt;


    /**
     * 查询: 备案结束日期
     */
    private Date endTime;

    /**
     * 体检单位
     */
    private Long cid;

    /**
     * 内部人员id,查看人员被检查记录时所用查询
     */
    private Long staffId;

    /**
     * 报告类型
     */
    private Byte diagnosedType;

    /**
     * 是否查询当前符合条件的记录内确诊中最大的一条
     */
    private Boolean isIndex;

    /**
     * 是否只查询属地的备案
     */
    private Boolean onlyLocalArea;
    /**
     * 是否只查询当前登陆用户所属级别符合条件的数据
     */
    private Boolean isOwnLevel;

    /**
     * 是否查询有没有反馈过的数据
     */
    private Boolean hasFeedBack = false;

    /**
     * 存储 是否查询有没有反馈过的数据 为true的情况下, 有反馈过的id集合
     */
    private List<Long> hasFeedBackIds;
}
