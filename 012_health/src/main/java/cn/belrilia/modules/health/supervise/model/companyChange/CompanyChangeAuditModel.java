/*
 * Holds an audit request for submitted change information, either for one change or for a batch of
 * companies, with Lombok @Data generating its accessors, equals, hashCode and toString.
 */
package cn.belrilia.modules.health.supervise.model.companyChange;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * 变更信息审核.
 */
@Data
public class CompanyChangeAuditModel implements Serializable {

  /**
   * A fixed serialization version id, so adding fields does not change it.
   */
  private static final long serialVersionUID = -4167852153189154188L;

  private Long changeId;//变更信息编号
  private String cidsString;//用户变更企业对应的cidsString
  private Integer status;//审核结果
  private Integer detailStatus;//审核结果
  private String reason;//审核结果原因
  private List<String> changeInfoIdAndCid;//被审核变更信息编号
  private Long userId;//审核用户编号
  private String fullName;//审核用户名称
  private Long userOid;//用户企业编号
  private List<Long> cids;//批量审核待审核的企业cid
}
