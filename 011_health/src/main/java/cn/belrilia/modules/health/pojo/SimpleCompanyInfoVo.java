package cn.belrilia.modules.health.pojo;

import cn.belrilia.framework.sensitive.annotation.Desensitization;
import cn.belrilia.framework.sensitive.enumd.DesensitizationType;

import java.io.Serializable;

import lombok.Data;

/**
 * 只包含简单企业信息（如：企业名称，地址、负责人信息）的实体类
 */
@Data
public class SimpleCompanyInfoVo implements Serializable {

  /**
   * 企业ID
   */
  private Long cid;

  /**
   * 企业名称
   */
  private String companyName;

  /**
   * 企业地址
   */
  private String companyAddress;

  /**
   * 职业卫生负责人姓名
   */
  @Desensitization(type = DesensitizationType.NAME)
  private String occManagerName;

  /**
   * 职业卫生负责人手机号码
   */
  @Desensitization(type = DesensitizationType.MOBILE_PHONE)
  private String occManagerTel;

  /**
   * 主要负责人姓名
   */
  @Desensitization(type = DesensitizationType.NAME)
  private String mainLeaderName;

  /**
   * 主要负责人手机号码
   */
  @Desensitization(type = DesensitizationType.MOBILE_PHONE)
  private String mainLeaderTel;
}
