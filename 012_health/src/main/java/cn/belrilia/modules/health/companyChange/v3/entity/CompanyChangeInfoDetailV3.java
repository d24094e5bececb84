/*
 * Holds one company's change record as a row of the company_change_info_detail table, tied to its
 * parent change record through changeInfoId. Statuses, change types, business status, scale and
 * transfer method are stored as plain numeric codes, so the meanings given in the field comments
 * are the only key to them. isTransProvincial reads inversely, with 1 meaning not cross-provincial
 * and 0 meaning cross-provincial. Lombok's @Data generates the accessors, equals, hashCode and
 * toString from every field. Fields without @Column, such as cid, beforeScale and afterScale, fall
 * back to the provider's default column naming.
 */
package cn.belrilia.modules.health.companyChange.v3.entity;

import jakarta.persistence.Column;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.time.LocalDateTime;
import java.util.Date;

import lombok.Data;

/**
 * 单个cid变更信息
 */
@Data
@Table(name="company_change_info_detail")
public class CompanyChangeInfoDetailV3 implements Serializable {
  @Id
  private Long id;

  /**
   * 主公司变更信息表ID
   */
  @Column(name = "change_info_id")
  private Long changeInfoId;

  /**
   * 子表单变更状态:0待办理、1协查中、2转出地二级待办理、3转出地一级待办理、4转入地二级待办理、5转入地一级待办理、6待确认办理结果、7已查处
   */
  @Column(name = "detail_status")
  private Integer detailStatus;

  /**
   * 变更事项：1转出、2转入、3异地迁入、4撤销公司、5企业状态、6转为行业统筹、7转为省级统筹
   */
  @Column(name = "change_type")
  private Integer changeType;

  /**
   * 变更企业id
   */
  private Long cid;

  /**
   * 企业状态
   * 参考值：1存续、2注销、3停业、4吊销
   */
  @Column(name = "business_status")
  private Byte businessStatus;

  /**
   * 转移之前区域ID
   */
  @Column(name = "transfer_before_area_id")
  private Long transferBeforeAreaId;

  /**
   * 转移之后区域ID
   */
  @Column(name = "transfer_area_id")
  private Long transferAreaId;

  /**
   * 是否跨省：1非跨省，0跨省
   */
  @Column(name = "is_trans_provincial")
  private Integer isTransProvincial;

  /**
   * 关于转移/撤销说明
   */
  @Column(name = "situation_explanation")
  private String situationExplanation;

  /**
   * 任务办理倒计时功能的倒计时开始时间
   */
  @Column(name = "work_countdown_start")
  private Date workCountdownStart;

  /**
   * 是否任务办理流程：0否、1是
   */
  @Column(name = "work_start")
  private Integer workStart;

  /**
   * 待省劳动保障行政主管部门确认事项倒计时
   */
  @Column(name = "level3_confirmed_countdown_start")
  private Date level3ConfirmedCountdownStart;

  /**
   * 企业/省管企业确认完成转移确认时间
   */
  @Column(name = "confirm_time")
  private LocalDateTime confirmTime;

  /**
   * 转移方式：
   * <p/>
   * 1信函账户转移
   * 3信息账户转移（线上转移）
   */
  @Column(name = "confirm_type")
  private Integer confirmType;

  /**
   * 转移前的规模（1，大型，2中型，3小微型）
   */
  private Byte beforeScale;

  /**
   * 转移后的规模（1，大型，2中型，3小微型）
   */
  private Byte afterScale;

  /**
   * 创建人ID
   */
  @Column(name = "create_by")
  private Long createBy;

  /**
   * 创建时间
   */
  @Column(name = "create_date")
  private LocalDateTime createDate;

  /**
   * 修改人ID
   */
  @Column(name = "update_by")
  private Long updateBy;

  /**
   * 修改时间
   */
  @Column(name = "update_date")
  private LocalDateTime updateDate;

  /**
   * 是否有效
   */
  @Column(name = "is_valid")
  private Boolean isValid;
}
