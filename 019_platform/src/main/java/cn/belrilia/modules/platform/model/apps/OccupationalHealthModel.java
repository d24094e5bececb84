/*
 * Holds one row of occupational health examination data: a hazard factor, an examination type, an
 * examination item category with its content, a recommendation flag and timestamps. Lombok's @Data
 * generates getters, setters, equals, hashCode and toString over every field, and the fixed
 * serialVersionUID keeps serialized forms compatible.
 */
package cn.belrilia.modules.platform.model.apps;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.util.Date;

@Data
@NoArgsConstructor
public class OccupationalHealthModel implements Serializable {

  private static final long serialVersionUID = 1L;

  @ApiModelProperty(value = "序号")
  private Long id;

  @ApiModelProperty(value = "危害因素Id")
  private Long factorsId;

  @ApiModelProperty(value = "职业病危害因素名称")
  private String nameOccupationalHazard;

  /**
   * The type is kept as a String code, paired with a readable label in the next field; the listed
   * codes run 1 to 5 but are not listed in that order.
   */
  @ApiModelProperty(value = "体检类型    上岗前职业健康检查-1    在岗期间职业健康检查-2    应急健康检查-3    离岗后健康检查-5     离岗时健康检查-4")
  private String typeOccupationalMedicalExamination;

  @ApiModelProperty(value = "体检类型说明    上岗前职业健康检查-1    在岗期间职业健康检查-2    应急健康检查-3    离岗后健康检查-5     离岗时健康检查-4")
  private String typeOccupationalMedicalExaminationText;


  @ApiModelProperty(value = "检查项目, 第二个编号含义   检查对象 1，目标疾病_2，职业禁忌证_3，职业病_4，检查内容_5，症状询问_6，体格检查_7，必检项目_8，选检项目_9，"
          + "复查对象_10，复查内容_11，健康检查周期_12，检查时间_13，医学观察_14，流行病学调查_15，体检鉴定结论_16")
  private Integer nameExamination;

  @ApiModelProperty(value = "检查项目说明")
  private String nameExaminationText;

  @ApiModelProperty(value = "检查内容")
  private String contentExamination;

  @ApiModelProperty(value = "是否推荐性质")
  private Boolean isRecommend;

  @ApiModelProperty(value = "临界不良健康效应")
  private String disease;


  @ApiModelProperty(value = "体检周期备注")
  private String remarkExaminationCycle;

  @ApiModelProperty(value = "")
  private Date createDate;

  @ApiModelProperty(value = "")
  private Date updateDate;
}
