/*
 * Serializable Lombok bean that holds per-area count fields next to filter fields such as date,
 * year, keyword, business states and area scope; its setters return the instance, so one object
 * can be filled in a chain.
 */
package cn.belrilia.modules.health.newcompanyguide.model;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class CompanyUnDeclareStatModel implements Serializable {
  private static final long serialVersionUID = -12342342341L;

  private int idx;
  private Long tbAreaId;
  private String tbAreaName;
  private Byte tbAreaLevel;

  private Integer isDecCount;
  private Integer reason1Num;
  private Integer reason2Num;
  private Integer reason3Num;
  private Integer reason4Num;
  private Integer reason5Num;
  private Integer reason6Num;


  private Date storageDate;
  private Integer storageYear;
  private String keyWord;
  private List<Byte> businessStateList;
  private Byte businessState;
  /**
   * These flags start as false rather than null, so unboxing them before any setter call does not
   * throw.
   */
  private Boolean isAllCity = false;
  private Boolean isAllArea = false;
  private Long areaId;
  private Byte areaLevel;
  private Byte belongType;
}
