/*
 * Extends the Evaluate record with monitoring-point counts, report upload details, project contact
 * data and display labels for third-party use. Lombok generates accessors, a toString, and an
 * equals/hashCode that leaves out the parent's fields. The two upload counters start at 0, while
 * the other counts start null. Three name getters are written by hand and compute their labels
 * from stored codes, so values passed to their setters are never returned.
 */
package cn.belrilia.modules.health.vo.work.evaluate;

import cn.belrilia.modules.datacentre.enums.CompanyOccTypeEnum;
import cn.belrilia.modules.health.entity.work.evaluate.Evaluate;
import cn.belrilia.modules.health.enums.evaluate.EvaluateTypeEnum;

import java.io.Serializable;
import java.util.Date;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * 评价记录第三方模型
 */
@Getter
@Setter
@EqualsAndHashCode(callSuper = false)
@ToString
public class EvaluateThirdModel extends Evaluate implements Serializable {

    /**
     * 监测点总数量
     */
    private Integer checkPointCount;

    /**
     * 监测点合格数量
     */
    private Integer qualifiedPointCount;

    /**
     * 监测点不合格数量
     */
    private Integer notStandardPointCount;

    /**
     * 已上报预评价数量
     */
    private Integer uploadPreEvaluateCount = 0;

    /**
     * 已上报控制效果评价数量
     */
    private Integer uploadContrEvaluateCount = 0;

    /**
     * 不合格率-格式化数据
     */
    private String notStandardRate;

    /**
     * 工种名称
     */
    private String workName;

    /**
     * 评价类型
     */
    private Byte evaluateType;

    /**
     * 计划实测ID
     */
    private Long checkplanId;

    /**
     * 目标标准Id
     */
    private Long targetStandardId;

    /**
     * 用人单位类型
     */
    private Byte occType;

    /**
     * 评价类型名称
     */
    private String evaluateTypeName;

    /**
     * 业务委托人
     */
    private String proxyCname;

    /**
     * 评价机构名称
     */
    private String evaluateOrgCname;

    /**
     * 报告上传时间
     */
    private Date uploadDate;

    /**
     * 报告上传人
     */
    private String uploadPerson;

    /**
     * 上报状态 1-草稿 2-已上报 3-被退回
     */
    private Byte uploadState;

    /**
     * 上报状态名称(1-草稿 2-已上报 3-被退回)
     */
    private String uploadStateName;

    /**
     * 用人单位类型名称
     */
    private String occTypeName;

    /**
     * 项目负责人
     */
    private String projectContact;

    /**
     * 项目负责人电话
     */
    private String projectContactTel;

    /**
     * 项目地区ID
     */
    private Long projectAreaId;

    /**
     * 项目地区名称
     */
    private String projectAreaAddress;

    /**
     * 报告存在的危害
     */
    private String hcCheckHarms;

    /**
     * 超标数量
     */
    private Integer overproofCount;
    /**
     * Maps the upload state code to its label: 1 draft, 2 reported, 3 returned; for example, a
     * state of 2 yields "已上报". The stored uploadStateName field is not read.
     */
    public String getUploadStateName() {
        // The null check comes first so the Byte is never unboxed while null in the comparisons
        // below.
        if (getUploadState() != null) {
            if (getUploadState() == 1) {
                return "草稿";
            } else if (getUploadState() == 2) {
                return "已上报";
            } else if (getUploadState() == 3) {
                return "被退回";
            }
        }

        // A null state or any code other than 1 to 3 gives an empty string rather than null.
        return "";
    }
    /**
     * The label comes from CompanyOccTypeEnum, keyed by the int value of occType; the stored
     * occTypeName field is not read.
     */
    public String getOccTypeName() {
        if (getOccType() == null) {
            return "";
        }
        return CompanyOccTypeEnum.getName(getOccType().intValue());
    }

    /**
     * Overrides the parent's getter so the name is derived from evaluateType through
     * EvaluateTypeEnum, and a null type yields an empty string.
     */
    @Override
    public String getEvaluateTypeName() {
        if (getEvaluateType() != null) {
            return EvaluateTypeEnum.getEvaluateTypeName(getEvaluateType());
        }

        return "";
    }

}
