/*
 * Serializable Lombok holder for six unnamed integer counts plus a company count.
 */
package cn.belrilia.modules.health.supervise.model.home.v3223.homeIndex;

import java.io.Serializable;

import lombok.Data;

@Data
public class HomeSubjectPerformsVo implements Serializable {

    private static final long serialVersionUID = -6715736833046196028L;

    /**
     * These boxed Integers have no initializers, so any count left unset stays null rather than
     * zero.
     */
    private Integer num1;
    private Integer num2;
    private Integer num3;
    private Integer num4;
    private Integer num5;
    private Integer num6;

    /**
     * 企业数量
     */
    private Integer companyNum;

}
