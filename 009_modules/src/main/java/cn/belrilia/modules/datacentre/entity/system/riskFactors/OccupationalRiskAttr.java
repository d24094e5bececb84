/*
 * Holds one name/value attribute row for a hazard factor in table occupational_risk_attr, tied to
 * the factor through hazardId and carrying grouping codes, a validity flag and creator/updater
 * audit fields. Lombok's @Data supplies getters, setters, equals, hashCode and toString, so the
 * class only stores fields.
 */
package cn.belrilia.modules.datacentre.entity.system.riskFactors;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * Generated equals and hashCode use every field, id included, so a hash changes whenever any field
 * is set.
 */
@Data
@Table(name = "occupational_risk_attr")
public class OccupationalRiskAttr implements Serializable
{

  /**
   * A fixed version lets older serialized rows load after fields change, with new fields left
   * null.
   */
  private static final long serialVersionUID = 1L;


  /**
   * 主键ID
   */
  @Id
  @Column(name = "ID")
  @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
  private Long id;
  /**
   * 有害因素中文名称（冗余）
   */
  private String nameCh;
  /**
   * 有害因素ID
   */
  private Long hazardId;
  /**
   * 属性名称（属性名称）
   */
  private String attrName;
  /**
   * 属性值（属性值）
   */
  private String attrValue;
  /**
   * 职业病可能属性（属性名称）
   */
  private String groupCode;
  /**
   * 1级分组
   */
  private String g1;
  /**
   * 2级分组1
   */
  private String g2a;
  /**
   * 2级分组2
   */
  private String g2b;
  /**
   * 拼音
   */
  private String pi;
  /**
   * 英文名称
   */
  private String ming;
  /**
   * 备注信息
   */
  private String remark;
  /**
   * 是否有效(1:有效、0：无效)
   */
  private Boolean isValid;
  /**
   * 创建时间
   */
  private Date createDate;
  /**
   * 创建人ID
   */
  private Long createBy;
  /**
   * 更新时间
   */
  private Date updateDate;
  /**
   * 更新人ID
   */
  private Long updateBy;


}
