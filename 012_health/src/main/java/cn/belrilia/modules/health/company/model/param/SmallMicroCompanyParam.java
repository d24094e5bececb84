package cn.belrilia.modules.health.company.model.param;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * Lombok generates getters, setters, equals, hashCode and toString over every field. All fields
 * are wrapper or reference types, so each filter can stay null when unset. The protected scale
 * field gets accessors too.
 */
@Data
public class SmallMicroCompanyParam implements Serializable {

    private Long id;
    /**
     * 大屏：大数据中台企业ID
     * 小微：企业ID
     */
    private Long cid;
    /**
     * 地区ID，可能是区县ID、建行地区ID，也可能为null
     */
    private Long areaId;
    /**
     * 地区等级：0 省级；1 地市级；2 区县级
     */
    private Byte areaLevel;
    /**
     * 地区名称 例：四川 达州 宣汉县
     */
    private String areaName;
    /**
     * 安监局导出数据（大屏）
     */
    private String gradeSource;
    /**
     * 企业安全生产健康等级 0：无; 1：D级(红);2:C级(橙):3:B级(绿);4:A级(蓝)
     */
    private Byte grade;

    /**
     * 自评等级：-1 未自评；0:自评优秀;1:自评良好;2:自评一般
     */
    private Integer selfJudgeLevel;

    /**
     * 风险等级：-1 未自评；0-100
     */
    private Long riskLevel;

    /**
     * 行业分类
     */
    private List<Long> industryCategoryList;
    /**
     * 企业规模 SCALE_DATA     字典数据
     * 小微、大型、中型、微型
     */
    protected List<String> scale;

    /**
     * 采点人数 枚举： 1 5人以下 2 5-9人 3 10-14人 4 15-49人 5 50-99人 6 100-299人 7 300-499人 8 500人（含）以上
     */
    private String pickupCount3;

    /**
     * 仅查询等级，不下沉
     */
    private Boolean onlyThisLevel;

    private Integer belongType;

    /**
     * 关键词（企业名称或统一社会信用代码）
     */
    private String keyword;

}
