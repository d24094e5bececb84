/*
 * Noise statistics holder with the same count and rate fields as the dust one but no harm name or
 * id; @Data generates accessors.
 */
package cn.belrilia.modules.health.supervise.entity.hcchekplan;

import java.io.Serializable;

import lombok.Data;

@Data
public class HcCheckBlocNoiseStat implements Serializable {
  private static final long serialVersionUID = 1L;

  private String companyName;
  private Long cid;
  private Integer overproofCount;
  private Integer totalCount;
  private Double overproofCountRate;
  private String overproofCountRatePecent;
}
