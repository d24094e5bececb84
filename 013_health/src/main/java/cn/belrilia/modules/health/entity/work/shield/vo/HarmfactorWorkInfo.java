/*
 * Carries one harmful factor's name, type, parameter code and numeric values tied to a rule, with
 * Lombok-generated accessors.
 */
package cn.belrilia.modules.health.entity.work.shield.vo;

import java.io.Serializable;

import lombok.Data;

@Data
public class HarmfactorWorkInfo implements Serializable  {
  private static final long serialVersionUID = 6985422966442288058L;

  private Long ruleId;
  private Long harmId;
  private Long cid;
  private String harmName;
  private String type;
  private String paramCode;
  private Double mac;
  private Double stel;
  private Double twa;
  private Double twaTotal;
  private Double twaRespirable;
  /**
   * A primitive with a default of 0, so unlike the other numeric fields it is never null.
   */
  private double harmNum = 0;
  /**
   * 立即威胁生命和健康浓度
   */
  private Double idlh;

}
