/*
 * Plain data holder for chemical-factor statistics; Lombok @Data generates its getters, setters,
 * equals, hashCode and toString.
 */
package cn.belrilia.modules.health.supervise.entity.hcchekplan;

import java.io.Serializable;

import lombok.Data;

/**
 * 化学因素 查统计
 *
 */

@Data
public class HcCheckBlocChemicalStat implements Serializable {
  private static final long serialVersionUID = 1L;

  private String harmName;
  private String harmId;
  private String companyName;
  private Long cid;
  private Integer overproofCount;
  private Integer totalCount;
  /**
   * Both rate fields are stored as set; nothing here derives them from the counts.
   */
  private Double overproofCountRate;
  private String overproofCountRatePecent;
}
