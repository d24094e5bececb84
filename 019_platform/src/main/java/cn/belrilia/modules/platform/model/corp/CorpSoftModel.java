/*
 * Holds one company's subscription to a software product: its period, package, space records, user
 * count, supervising-department request and consultation voucher counts. Chaining is disabled, so
 * the generated setters return void, and clone gives a shallow copy.
 */
package cn.belrilia.modules.platform.model.corp;

import cn.belrilia.modules.platform.entity.corp.CorpSoftSpace;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;
import java.util.Date;

@Data
@Accessors(chain = false)
public class CorpSoftModel implements Serializable, Cloneable {

  @Override
  public Object clone() throws CloneNotSupportedException {
    return super.clone();
  }

  private static final long serialVersionUID = -4296885289349928869L;

  @ApiModelProperty(value = "企业软件id")
  private Long id;

  @ApiModelProperty(value = "企业编号")
  private Long cid;

  @ApiModelProperty(value = "软件名称")
  private String softname;

  @ApiModelProperty(value = "套餐类型")
  private String comboName;

  @ApiModelProperty(value = "开始时间")
  private Date sdate;

  @ApiModelProperty(value = "结束日期")
  private Date edate;

  @ApiModelProperty(value = "软件管理员是否存在")
  private Boolean isTrueAdmin = false;

  @ApiModelProperty(value = "企业空间用户")
  private CorpSoftSpace corpSoftSpace;

  @ApiModelProperty(value = "软件空间")
  private CorpSoftSpace space;

  @ApiModelProperty(value = "企业软件用户数数量")
  private Integer corpSoftUserNum;

  @ApiModelProperty(value = "上级监管部门是否存在")
  private Boolean isSuprevise = false;

  @ApiModelProperty(value = "上级监管部门")
  private String superviseName;

  @ApiModelProperty(value = "申请状态(0 待确认,1 已通过,2 拒绝)")
  private Byte superviseState;

  @ApiModelProperty(value = "在线咨询券数量")
  private Integer onlineNum;

  @ApiModelProperty(value = "电话咨询券数量")
  private Integer telephoneNum;

}
