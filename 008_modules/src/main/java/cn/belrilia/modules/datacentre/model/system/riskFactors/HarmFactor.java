/*
 * Persisted hazard factor row of the harm_factor table, either public or owned by one company. It
 * carries the factor's category, code and names, flags for membership in several GBZ standards,
 * audit fields, and two @Transient query helpers.
 */
package cn.belrilia.modules.datacentre.model.system.riskFactors;

import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;
import jakarta.persistence.Transient;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * 危害因素
 */
@Data
@Table(name = "harm_factor")
public class HarmFactor implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The database generates the id on insert (IDENTITY), so it is null before the row is saved.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "JDBC")
    private Long id;
    /**
     * 企业自定义危害因素所属企业，公共危害因素为空
     */
    private Long cid;
    /**
     * 大类，如粉尘、化学因素
     */
    private String type;
    /**
     * 危害因素编号
     */
    private String paramcode;
    private String nameCh;
    /**
     * 物质名称及补充名
     */
    private String blendName;
    private String blendRemark;
    /**
     * 是否属于 GBZ 188、GBZ 2.1-2007、GBZ 2.1-2019（1 是）
     */
    private Integer belongGbz188;
    private Integer belongGbz22007;
    private Integer belongGbz22019;
    private String gbz22007Name;
    private String gbz22019Name;
    /**
     * 危害性质
     */
    private String hazardNature;
    /**
     * 是否接触危害（1 是）
     */
    private Integer exposureHazards;
    /**
     * isShow and isValid are Boolean objects, so null is a third state that is distinct from
     * false.
     */
    private Boolean isShow;
    private Boolean isValid;
    private Long createBy;
    private Date createDate;
    private Long updateBy;
    private Date updateDate;
    /**
     * 查询关键字
     */
    @Transient
    private String searchKey;
    /**
     * 业务类型，"0" 时按物质名称分组
     */
    @Transient
    private String businessType;
}
