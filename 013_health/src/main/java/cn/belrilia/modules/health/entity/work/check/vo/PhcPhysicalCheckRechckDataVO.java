/*
 * Groups, under one data id, the second-level conclusions as strings and the recheck items as
 * PhcPhysicalCheckDataResult entries; @Data supplies the accessors.
 */
package cn.belrilia.modules.health.entity.work.check.vo;

import cn.belrilia.modules.health.entity.work.check.PhcPhysicalCheckDataResult;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class PhcPhysicalCheckRechckDataVO implements Serializable {
  private static final long serialVersionUID = 259049602025490389L;

  /**
   * 数据ID
   */
  private Long dataId;
  /**
   * 二级结论
   */
  private List<String> examResults;
  /**
   * 复查项目
   */
  private List<PhcPhysicalCheckDataResult> results;
}
