package cn.belrilia.modules.common.model;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 *
 * 单位信息model <br>
 *
 * class name：CompanyModel.java <br>
 *
 */
@Data
public class CompanyModel implements Serializable {

  /**
   * A fixed serialVersionUID keeps older serialized instances readable; changing it makes their
   * deserialization fail.
   */
  private static final long serialVersionUID = 7670309119405331531L;

  /** id */
  private Long cid;

  /** 全称 */
  private String fullName;

  /** 地区id */
  private Long areaId;

  /** 简称 */
  private String shortName;

  /** 员工id */
  private Long staffId;

  /** 入职时间 */
  private Date startWorkDate;

  /** 离职时间 */
  private Date endWorkDate;


}
