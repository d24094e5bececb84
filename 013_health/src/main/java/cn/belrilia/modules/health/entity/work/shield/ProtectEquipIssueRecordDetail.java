/*
 * Holds one detail row of a protective equipment issue record, mapped to table
 * protect_equip_issue_record_detail. Each row has a workshop and post, harmful factors and
 * equipment stored as id strings with their names, and audit fields. Lombok generates the
 * accessors, and its chained setters return the object so calls can be strung together.
 */
package cn.belrilia.modules.health.entity.work.shield;

import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
@Table(name = "protect_equip_issue_record_detail")
public class ProtectEquipIssueRecordDetail implements Serializable {
  private static final long serialVersionUID = 1L;

  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
  private Long id;

  /**
   * Id of the parent issue record this detail belongs to.
   */
  private Long equipIssueRecordId;

  // 车间名称
  private String workshop;

  // 岗位名称
  private String workName;

  // 危害因素id数组
  private String factorIds;

  /**
   * Names kept next to factorIds as one plain string.
   */
  private String factorNames;

  // 防护用品id数组
  private String equipIds;

  private String equipNames;

  // 是否生成
  private Boolean isCheckGenerate;

  // 关联核实结果表id
  private Long checkId;

  /**
   * Audit fields: who created and last changed the row, when they did so, and a validity flag.
   */
  private Long createBy;
  private Date createDate;
  private Long updateBy;
  private Date updateDate;
  private Boolean isValid;

}
