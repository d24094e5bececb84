/*
 * Carries lookup fields for one physical-check result or data row, along with a list of
 * CheckImportErrorData rows; @Data supplies all accessors.
 */
package cn.belrilia.modules.health.entity.work.check.vo;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class PhcPhysicalCheckQuery implements Serializable {
  private static final long serialVersionUID = -5866194214606069990L;

  private Long cid;
  /**
   * 检查结果
   */
  private Long checkId;

  /**
   * 数据ID
   */
  private Long dataId;

  /**
   * 人员ID
   */
  private Long staffId;

  /**
   * 职业名称
   */
  private String workName;

  /**
   * 员工姓名
   */
  private String staffName;

  /**
   * 检查类别
   */
  private Byte checkType;

  /**
   * 检查结果（体检结论）
   */
  private Byte examResult;

  private String keyword;

  List<CheckImportErrorData> needHandleDatas;
}
