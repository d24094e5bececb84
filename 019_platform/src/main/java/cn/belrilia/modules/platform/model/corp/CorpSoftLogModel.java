/*
 * Carries one software purchase order record: company, agent, software, package, term, cost and
 * trade details. Calling the trade-number setter also sets the payment status to match the trade
 * number.
 */
package cn.belrilia.modules.platform.model.corp;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

@Data
public class CorpSoftLogModel implements Serializable {

  /**
   * The fixed serialization id keeps already serialized instances readable as long as the field
   * layout stays compatible.
   */
  private static final long serialVersionUID = 6581054630412907431L;

  @ApiModelProperty(value = "订单id")
  private Long id;

  @ApiModelProperty(value = "企业id")
  private Long cid;

  @ApiModelProperty(value = "企业名")
  private String companyName;

  @ApiModelProperty(value = "代理商名")
  private String agentName;

  @ApiModelProperty(value = "软件id")
  private Long softId;

  @ApiModelProperty(value = "软件名称")
  private String softName;

  @ApiModelProperty(value = "套餐id")
  private Long comboId;

  @ApiModelProperty(value = "套餐名称")
  private String comboName;

  @ApiModelProperty(value = " 购买年限")
  private Integer payCount;

  @ApiModelProperty(value = "合计费用/付款金额")
  private Integer payCost;

  @ApiModelProperty(value = "付款状态")
  private String payStatus;

  @ApiModelProperty(value = "付款时间")
  @JsonFormat(locale = "zh", timezone = "GMT+8", pattern = "yyyy-MM-dd HH:mm:ss")
  private String payDate;

  @ApiModelProperty(value = "交易号")
  private String tradeNo;

  /** Sets the trade number and derives the payment status from whether it is blank. */
  public void settradeNo(String tradeNo) {
    this.tradeNo = tradeNo;
    // Because the value is trimmed before the comparison, a null, empty or whitespace-only trade
    // number such as "  " counts as unpaid. Any other value counts as paid, and each call
    // overwrites the status set by the previous one.
    if (tradeNo == null || tradeNo.trim().equals("")) {
      payStatus = "未付款";
    } else {
      payStatus = "已付款";
    }
  }
}
