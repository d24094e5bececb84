package cn.belrilia.modules.health.compliance.model;

import java.io.Serializable;
import java.time.LocalDate;
import java.util.List;

import lombok.Data;

/**
 * Lombok generates getters, setters, equals, hashCode and toString over every field, so any added
 * field also joins equality.
 */
@Data
public class ComplianceCompanyQueryParam implements Serializable {

  /**
   * Keep this value while the field layout stays compatible; changing it makes previously
   * serialized instances fail to deserialize.
   */
  private static final long serialVersionUID = 5329939283278921822L;

  private Long areaId; // 行政区
  private Byte areaLevel; // 区域级别
  private String areaName; // 区域名称
  private Long supervisionUnit; // 监管单位
  private List<Byte> status; // 状态
  private String gradeSource; // 等级来源
  private Byte grade; // 风险等级
  private Long riskLevel; // 隐患等级
  private Byte businessState; // 危险源企业经营状态 4-正常，5-闭坛，6-搬迁，7-转让，8-停产，9-筹建
  private List<Long> industryCategoryList; // 企业行业分类
  private String importantType; // 重点企业类别
  private List<String> importantTypeList; // 重点企业类别
  private Boolean unImportantType; // 非重点企业//传true
  private Byte reformRemainDateType; // 整改剩余时间:1-已逾期，2=未逾期
  private LocalDate reformRemainDate; // 剩余时间
  private Boolean onlyThisLevel; // 本级及以下
  private Integer belongType; // 1-监管单位列表页监管的企业，2-入驻企业，3-监管和入驻的企业
  private List<Byte> dissentingState; // 企业异议 4-申请资料审核中，5-申诉退回 6-申诉通过，7-申诉审核中
  private String pickupCount3; // 监管日期:0-从未监管，1-一年，3-三年，5-五年
  private Integer selfJudgeLevel; // 是否可自主更改等级
  private String keyword; // 关键字

  // 其他参数
  private Boolean cityShow = false;
  private Boolean areaShow = false;
  private Boolean thisLevel;
  private Integer isFcImportanceCompany; // 是否属于福厦重点企业
  private String orderBy;
  private List<String> industries; // 行业分类
  private String queryBak;
  /**
   * Descending applies when the caller sets nothing; the setter accepts any string unchecked.
   */
  private String sort = "DESC"; // 排序规则 DESC降序,ASC 升序
  private String grouping;
}
