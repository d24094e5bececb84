/*
 * Holds one supply-fetch record for a response: the amount due, the actual amount and time
 * received, and details of the item. Lombok generates the accessors, and only the unit display
 * name is computed.
 */
package cn.belrilia.modules.health.pojo;

import cn.belrilia.modules.health.enums.shield.ShieldCountUnitEnum;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * 其他数据响应体
 */
@Data
public class ShieldFetchVo implements Serializable {

  /**
   * 申领时间
   */
  private Date sendTime;

  /**
   * 物资名称
   */
  private String shieldName;

  /**
   * 领取的物资ID
   */
  private Long shieldId;

  /**
   * 应领数量
   */
  private Integer fetchAmount;

  /**
   * 实际领取数量
   */
  private String realFetchNum;

  /**
   * 实际领取时间
   */
  private Date realFetchTime;

  /**
   * 领取的物资详情ID
   */
  private Long sendRecordDetailId;

  /**
   * 领取的用途/描述
   */
  private String desc;

  /**
   * 物资类型
   */
  private String shieldTypeName;

  /**
   * 作用
   */
  private String func;

  /**
   * 单位
   */
  private String unit;

  /**
   * 规格型号
   */
  private String model;

  /**
   * 是否领取
   */
  private Boolean isFetch;


  /**
   * Not backed by a field, so each call re-derives the name from the current unit value and
   * follows any later setUnit.
   */
  public String getUnitName(){
    return ShieldCountUnitEnum.getName(this.unit);
  }
}
