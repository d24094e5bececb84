/*
 * Records one dust exposure entry: collector name, exposure type, harmful factor name with an
 * "other" text field, pneumoconiosis stage and diagnosis date; Lombok @Data supplies accessors.
 */
package cn.belrilia.modules.health.ycq.vo;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * <p>
 * Description: 职业性有害因素接触史记录 Vo
 * </p>
 *
 */
@Data
public class YcqOccupationalDiseasesVo implements Serializable {

    /**
     * Kept at 1L; changing it breaks reading records serialized earlier.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 采集人员姓名
     */
    private String staffName;

    /**
     * 粉尘-接触种类
     */
    private String occupationalType;

    /**
     * 粉尘-有害因素名称
     */
    private String occupationalName;

    /**
     * 粉尘-有害因素名称其他
     */
    private String otherOccupationalName;

    /**
     * 粉尘-尘肺分期
     */
    private String cfbStage;

    /**
     * 粉尘-确诊时间
     */
    private Date diagnoseDate;

}
