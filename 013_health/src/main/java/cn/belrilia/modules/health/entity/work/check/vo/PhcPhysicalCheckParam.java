/*
 * Holds the search criteria for physical-check (体检) records: ids of the person, occupation, check
 * and company, a conclusion status and minimum status, check type, two date ranges, a year, a sort
 * string, default-record flags and several staff and check id lists. Lombok @Data generates
 * getters, setters, equals, hashCode and toString, so the class has no logic of its own.
 * keywordEncrypt sits beside the plain keyword and is marked with the framework's @EncryptField
 * using the ACCURATE processing type.
 */
package cn.belrilia.modules.health.entity.work.check.vo;

import cn.belrilia.framework.encrypt.annotation.EncryptField;
import cn.belrilia.framework.encrypt.enumd.DataProcessingMethodsType;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import lombok.Data;

/**
 * 体检主表传输类
 *
 */
@Data
public class PhcPhysicalCheckParam implements Serializable {
  /**
   * Fixed serialization version; changing it makes instances serialized earlier fail to
   * deserialize.
   */
  private static final long serialVersionUID = 8884255114667731735L;

  /**
   * 体检结果id
   */
  private Long checkId;

  /**
   * 人员ID
   */
  private Long staffId;

  /**
   * 职业ID
   */
  private Long workId;

  /**
   * 企业ID
   */
  private Long cid;

  /**
   * 体检结论状态
   */
  private Byte status;

  /**
   * 关键字
   */
  private String keyword;
  /**
   * 关键字 加密
   */
  @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
  private String keywordEncrypt;

  /**
   * 职业名称
   */
  private String workName;

  /**
   * 检查类别
   */
  private Byte checkType;

  /**
   * 体检结论搜索，开始时间
   */
  private Date beginTime;

  /**
   * 体检结论搜索，结束时间
   */
  private Date endTime;

  /**
   * 体检更新时间，开始时间
   */
  private Date startUpdateTime;

  /**
   * 体检更新时间，结束时间
   */
  private Date endUpdateTime;

  /**
   * 体检年份
   */
  private Integer checkYear;

  /**
   * 未体检的staffIds
   */
  private List<Long> uncheckStaffs;

  /**
   * 体检结论搜索，最小状态
   */
  private Byte minStatus;

  /**
   * 排序
   */
  private String order;

  /**
   * 是否默认体检记录
   */
  private Boolean isDefault;

  /**
   * 默认生成类型
   */
  private Byte defaultCheckType;

  /**
   * 需要包含的人员
   */
  private List<Long> includeStaffs;

  /**
   * 体检id
   */
  private List<Long> checkIds;
}
