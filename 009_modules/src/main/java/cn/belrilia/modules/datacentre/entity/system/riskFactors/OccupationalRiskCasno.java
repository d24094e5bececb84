/*
 * Links a hazard factor (factorsId) to a CAS number in table occupational_risk_casno, with string
 * catalogue and GBZ flags, a validity flag and audit fields. Lombok's @Data generates all
 * accessors and value-based equality.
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

@Data
@Table(name = "occupational_risk_casno")
public class OccupationalRiskCasno implements Serializable
{

  /**
   * A fixed serialization version keeps older serialized forms readable.
   */
  private static final long serialVersionUID = 1L;


  /**
   * With IDENTITY the key stays null until the database assigns it on insert; this key is Integer
   * while factor ids are Long.
   */
  @Id
  @Column(name = "ID")
  @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
  private Integer id;
  /**
   * 有害因素ID
   */
  private Long factorsId;
  /**
   * CAS NO
   */
  private String casno;
  /**
   * 1：高毒目录 2：禁止使用目录
   */
  private String isDirectory;
  /**
   * 是否为GBZ2.1-2019 GBZ2.2-2019的
   */
  private String isGbz2;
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
