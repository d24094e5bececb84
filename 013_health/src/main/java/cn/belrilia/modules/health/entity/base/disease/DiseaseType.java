package cn.belrilia.modules.health.entity.base.disease;

import java.io.Serializable;

import lombok.Data;

@Data
public class DiseaseType implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 大类编码：1 尘肺类、2 职业性放射性疾病、3 职业中毒、4 其他类别、5 物理因素所致职业病、6 生物因素所致职业病
     */
    private Integer typeId;
}
