/*
 * Holds, for an area, counts of pushed and resolved warnings at four levels (general, yellow, red,
 * over-limit), plus audit columns and a company type, as a Serializable Lombok bean.
 */
package cn.belrilia.modules.health.entity.work.reform;

import java.io.Serializable;
import java.util.Date;

import jakarta.persistence.Column;
import jakarta.persistence.Id;

import lombok.Data;

/**
 * 放射性安全预警规整(RiskWarningHome)实体类
 */
@Data
public class RiskWarningHome implements Serializable {

  @Id
  private Long id;
  /**
   * 区域ID
   */
  private Long areaId;
  /**
   * 一般预警推送
   */
  private Integer firstPush = 0;
  /**
   * 一般预警已解决
   */
  private Integer firstResolved = 0;
  /**
   * 黄色预警推送
   */
  private Integer yellowPush = 0;
  /**
   * 黄色预警已解决
   */
  private Integer yellowResolved = 0;
  /**
   * 红色预警推送
   */
  private Integer redPush = 0;
  /**
   * 红色预警已解决
   */
  private Integer redResolved = 0;
  /**
   * 超标预警推送
   */
  private Integer exPush = 0;
  /**
   * 超标预警已解决
   */
  private Integer exResolved = 0;

  @Column(name = "create_date")
  private Date createDate;
  @Column(name = "create_by")
  private Long createBy;
  @Column(name = "update_date")
  private Date updateDate;
  @Column(name = "update_by")
  private Long updateBy;
  @Column(name = "is_valid")
  private Boolean isValid;
  /**
   * 单位类型
   */
  private Byte companyType;

}
