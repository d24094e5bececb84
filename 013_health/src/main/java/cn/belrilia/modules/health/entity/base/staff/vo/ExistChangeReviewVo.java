package cn.belrilia.modules.health.entity.base.staff.vo;

import cn.belrilia.framework.encrypt.annotation.EncryptField;
import cn.belrilia.framework.encrypt.enumd.DataProcessingMethodsType;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * A doubtful staff change under review (exist_change_review) with its company and person; as a
 * review record, id, reviewId, createBy and createDate are the record's.
 */
@Data
public class ExistChangeReviewVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    private Long reviewId;

    private Long cid;

    private String companyName;

    private Long staffInfoId;

    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String staffName;

    private Integer changeType;

    private Date changeTime;

    private Integer state;

    private String reason;

    private Long operator;

    private Date operateTime;

    private Long reviewMaterials;

    private Long createBy;

    private Date createDate;

    private Long updateBy;

    private Date updateDate;
}
