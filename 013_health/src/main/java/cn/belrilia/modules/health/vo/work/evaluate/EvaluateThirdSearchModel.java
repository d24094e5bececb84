/*
 * Holds a set of search filters for evaluation records as a serializable bean, with date ranges,
 * state values, name texts, area and ID lists; it has no logic of its own.
 */
package cn.belrilia.modules.health.vo.work.evaluate;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import lombok.Data;

@Data
public class EvaluateThirdSearchModel implements Serializable {

  /**
   * As a boxed Integer this field reads null until set, unlike the primitive filterSelect at the
   * end, which defaults to false.
   */
  private Integer evaluateType;

  private Integer belongType;

  private List<Integer> evaluateTypeList;

  private Long evaluateOrgCid;

  /**
   * Forms a start and end pair with reportReviewEnd.
   */
  private Date reportReviewStart;

  private Date reportReviewEnd;

  /**
   * 上传时间开始
   */
  private Date uploadDateStart;
  /**
   * 上传时间结束
   */
  private Date uploadDateEnd;


  /**
   * 出报告日期 start
   */
  private Date reportIssueDateStart;

  /**
   * 出报告日期 end
   */
  private Date reportIssueDateEnd;

  /*
  处理状态
   */
  private Byte state;

  /*
   * 资料上传状态
   */
  private List<Byte> uploadStateList;

  /*
  完成情况 完成 未完成
   */
  private Boolean isFinish;

  /*
  项目名称
   */
  private String workName;

  /*
  委托单位
   */
  private String proxyCname;

  /*
  检测机构
   */
  private String organCname;

  /*
  职业类型
   */
  private Byte occType;

  /*
  地区ID
   */
  private Long areaId;

  /*
    地区级别
   */
  private Byte areaLevel;

  /*
  排序依据
   */
  private String orderBy;


  /**
   * 包含不符合要求的项
   */
  private Boolean hasNotFit;

  /**
   * 是否单位自己上传的
   */
  private Boolean fromOrgUpload;

  /**
   * 是否只过滤与第三方建有关联关系的ProjectId
   */
  private Boolean filterRelateTsProjectId;


  /**
   * 按危害因素搜索
   */
  private String searchHarm;

  /**
   * 是否存在空缺检测结果
   */
  private String checkHasEmptyResult;

  /**
   * 存在空缺检测结果的ID列表
   */
  private List<Long> emptyResultCheckIdList;

  /**
   * 是否有反馈
   */
  private String hasFeedBack;

  /**
   * 有反馈的ID列表
   */
  private List<Long> hasFeedBackIdList;

  /**
   * 年份标识
   */
  private Integer yearFlag;


  /**
   * 是否过滤
   */
  private boolean filterSelect;
}
