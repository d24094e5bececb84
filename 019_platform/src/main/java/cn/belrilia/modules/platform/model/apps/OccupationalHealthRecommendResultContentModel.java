/*
 * Carries one merged examination item for a recommendation result: the item category code, its
 * label, the joined content text, and whether it is a required or optional item.
 */
package cn.belrilia.modules.platform.model.apps;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

@Data
@NoArgsConstructor
public class OccupationalHealthRecommendResultContentModel implements Serializable {

    private static final long serialVersionUID = 8815245436954024235L;

    @ApiModelProperty(value = "检查项目Id， 检查对象 1，目标疾病_2，职业禁忌证_3，职业病_4，检查内容_5，症状询问_6，体格检查_7，"
            + "必检项目_8，选检项目_9，复查对象_10，复查内容_11，健康检查周期_12，检查时间_13，医学观察_14，流行病学调查_15，体检鉴定结论_16")
    private Integer nameExamination;

    @ApiModelProperty(value = "检查项目说明，检查对象 1，目标疾病_2，职业禁忌证_3，职业病_4，检查内容_5，症状询问_6，体格检查_7，必检项目_8"
            + "，选检项目_9，复查对象_10，复查内容_11，健康检查周期_12，检查时间_13，医学观察_14，流行病学调查_15，体检鉴定结论_16")
    private String nameExaminationValue;

    /**
     * StringBuffer lets content be appended in place, but it does not override equals, so the
     * Lombok-generated equals and hashCode compare this field by identity.
     */
    @ApiModelProperty(value = "检查项目合并内容，内部用顿号隔开", example = "症状询问  重点询问神经系统和血液系统症状，"
            + "如：头痛、头晕、乏力、失眠、多梦、记忆力减退、皮肤黏膜出血、月经异常等")
    private StringBuffer mergeContent;

    @ApiModelProperty(value = "是否必检项目")
    private Boolean requiredItem;

    @ApiModelProperty(value = "是否选检项目")
    private Boolean chooseItem;
}
