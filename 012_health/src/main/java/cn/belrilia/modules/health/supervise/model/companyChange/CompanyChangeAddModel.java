/*
 * Holds a company change submission received from the front end, with Lombok @Data generating its
 * getters, setters, equals, hashCode and toString.
 */
package cn.belrilia.modules.health.supervise.model.companyChange;

import java.io.Serializable;

import lombok.Data;

/**
 * 企业变更提交接收前端Model.
 *
 */
@Data
public class CompanyChangeAddModel implements Serializable {

  /**
   * A fixed version id makes deserialization check against this value instead of one computed from
   * the class's fields.
   */
  private static final long serialVersionUID = -6487918346633720988L;

  private Long changeId;//变更信息编号
  private Long cid;//单位编号
  private String cids;//单位编号，以英文逗号隔开
  private String stopAreaIdAndCid;//停业区域编号与单位编号
  private Long areaId;//注册区域编号
  private Integer isTransProvincial;//是否跨省
  private Boolean isNewCompanyChange;//是否已更新到最新企业信息
  private Long updateBy;//修改人
  private Integer changeType;//变更类型
}
