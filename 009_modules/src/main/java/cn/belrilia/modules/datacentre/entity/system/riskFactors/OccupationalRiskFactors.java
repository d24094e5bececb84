/*
 * Entity for occupational_risk_factors: a hazard factor's names, codes, CAS number and health
 * details, plus membership flags for several catalogues and standards, each paired with a name
 * column, and pinyin, display and audit columns.
 */
package cn.belrilia.modules.datacentre.entity.system.riskFactors;

import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * 职业病危害因素
 */
@Data
@Table(name = "occupational_risk_factors")
public class OccupationalRiskFactors implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Filled by the RIGHT(uuid_short(), 19) generator query.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;

    /**
     * 类型
     */
    private String type;

    /**
     * 中文名称
     */
    private String nameCh;

    /**
     * 参数代码
     */
    private String paramCode;

    /**
     * 别名
     */
    private String alias;

    /**
     * CAS号
     */
    private String casno;

    /**
     * 备注
     */
    private String remarks;

    /**
     * 是否高毒
     */
    private Integer isHt;

    /**
     * 是否有呼尘
     */
    private Integer isHasRespirableDust;

    /**
     * An Integer, while the ids in these entities are Long.
     */
    private Integer occupationalHealthId;

    /**
     * 职业禁忌证
     */
    private String occupationalContraindication;

    /**
     * 可能导致的职业病
     */
    private String occupationalDisease;

    /**
     * 职业健康检查依据
     */
    private String basisOccupationalHealth;

    /**
     * 推荐警示标识
     */
    private String warningSignsRecommend;

    /**
     * 混合物名称
     */
    private String blendName;

    /**
     * 混合物备注
     */
    private String blendRemark;

    /**
     * 是否属于目录
     */
    private Integer belongCatalog;

    /**
     * 目录名称
     */
    private String catalogName;

    /**
     * 是否属于GBZ2-2007
     */
    private Integer belongGbz22007;

    /**
     * Goes with belongGbz22007.
     */
    private String gbz22007Name;

    /**
     * 是否属于GBZ188-2014
     */
    private Integer belongGbz188;

    /**
     * Goes with belongGbz188.
     */
    private String gbz1882014;

    /**
     * 是否属于GBZ2-2019
     */
    private Integer belongGbz22019;

    /**
     * Goes with belongGbz22019.
     */
    private String gbz22019Name;

    /**
     * 全拼
     */
    private String fullPy;

    /**
     * 拼音首字母
     */
    private String py;

    /**
     * 是否显示
     */
    private Boolean isShow;

    /**
     * Boolean, like isShow, while the yes or no columns above are Integer.
     */
    private Boolean isValid;

    private Long createBy;

    private Date createDate;

    private Long updateBy;

    private Date updateDate;
}
