package cn.belrilia.modules.health.entity.base.staff;

import cn.belrilia.framework.encrypt.annotation.EncryptField;
import cn.belrilia.framework.encrypt.enumd.DataProcessingMethodsType;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * 在役变更审核查询参数
 */
@Data
public class ExistChangeReviewSearchParam implements Serializable {

    /**
     *  变更时间 起始时间
     */
    private Date changeTimeStart;

    /**
     *  变更时间 结束时间
     */
    private Date changeTimeEnd;

    /**
     *  单位名模糊查询 或 企业编码精确查询
     */
    private String companyNameOrCode;

    /**
     * 人员名称
     */
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String staffName;
}
