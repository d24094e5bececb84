/*
 * Serializable Lombok row holding one imported company change plus an error flag and reason.
 */
package cn.belrilia.modules.health.newcompanyguide.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class NewCompanyChangeImportModel implements Serializable {
  private static final long serialVersionUID = -2668539261541775399L;
  private Integer serial;
  private Byte changeType;
  private Long cid;
  private String cname;
  private String ucc;
  private Byte businessStatus;

  /**
   * These start as false and empty, so a new row reports no error unless they are set.
   */
  private Boolean haveError = Boolean.FALSE;
  private String errorReason = "";

}
