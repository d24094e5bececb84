/*
 * Plain data holder for dust statistics, with the same fields as the chemical one; @Data generates
 * all accessors and equality.
 */
package cn.belrilia.modules.health.supervise.entity.hcchekplan;

import java.io.Serializable;

import lombok.Data;

@Data
public class HcCheckBlocDustStat implements Serializable {
  private static final long serialVersionUID = 1L;

  private String harmName;
  private String harmId;
  private String companyName;
  private Long cid;
  private Integer overproofCount;
  private Integer totalCount;
  private Double overproofCountRate;
  private String overproofCountRatePecent;
}
