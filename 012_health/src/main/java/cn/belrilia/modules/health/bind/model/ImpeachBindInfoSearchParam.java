package cn.belrilia.modules.health.bind.model;

import java.io.Serializable;

import lombok.Data;

/**
 * eCode 手机号码申诉搜索
 */
@Data
public class ImpeachBindInfoSearchParam implements Serializable {

    /**
     * 1:只看待审核的申诉
     */
    private Byte focus;

    /**
     * 被申诉公司名称或者被申诉人手机号码(模糊查询)
     */
    private String bindCompanyOrTel;
}
