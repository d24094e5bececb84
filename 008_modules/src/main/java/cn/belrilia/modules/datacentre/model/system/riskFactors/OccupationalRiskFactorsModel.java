/*
 * A serializable bean for one occupational risk factor: its hazard and contraindication details,
 * membership flags for several standards and catalogues, audit fields and display fields, with
 * accessors, equals, hashCode and toString generated by Lombok.
 */
package cn.belrilia.modules.datacentre.model.system.riskFactors;

import com.fasterxml.jackson.annotation.JsonFormat;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * The generated equals and hashCode compare every field, including id and the audit dates.
 */
@Data
public class OccupationalRiskFactorsModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private Long cid;
    private String type;
    private String paramCode;
    private String nameCh;
    private String alias;
    private String casno;
    private String remarks;
    /**
     * The yes/no flags here and below are Integer, not boolean, so null stays distinct from any
     * set value.
     */
    private Integer isHt;  //是否高毒剧毒
    private Integer isHasRespirableDust;  //是否产生粉尘、烟尘 溶剂 气体蒸汽
    private Integer occupationalHealthId;   //危害种类
    private String occupationalContraindication; //职业禁忌症
    private String occupationalDisease; //可能导致职业病
    private String basisOccupationalHealth;  //职业健康评价依据
    private String warningSignsRecommend;  //警示标识
    private Boolean isValid;
    private Long createBy;
    /**
     * Jackson writes createDate as a date alone in GMT+8, so its time of day is dropped in JSON.
     */
    @JsonFormat(locale = "zh", timezone = "GMT+8", pattern = "yyyy-MM-dd")
    private Date createDate;
    private Long updateBy;
    /**
     * updateDate keeps hours, minutes and seconds, also rendered in GMT+8.
     */
    @JsonFormat(locale = "zh", timezone = "GMT+8", pattern = "yyyy-MM-dd HH:mm:ss")
    private Date updateDate;

    private Integer belongGbz22019;  //是否属于GBZ2_2019
    private String gbz22019Name;  //对应GBZ中的名称
    private String blendName;  //混合物名
    private String blendRemark;  //混合物备注说明
    private String catalogName;  //高毒物品目录名
    private Integer belongCatalog; //是否属于高毒物品目录
    private String gbz22007Name;  //对应GBZ中的名称
    private Integer belongGbz22007; //是否属于GBZ2_2007
    private String gbz1882014; //对应GBZ188-2014中的名称
    private Integer belongGbz188; //是否属于GBZ188
    private Integer pid;
    private Boolean isShow;
    private String fullPy;
    private String py;
    private Integer resource;
    private String resourceStr;
    private String updateByStr;


}
