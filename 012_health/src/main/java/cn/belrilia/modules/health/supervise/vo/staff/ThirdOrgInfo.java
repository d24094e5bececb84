/*
 * Carries a single field, orgName, for outside consumers.
 */
package cn.belrilia.modules.health.supervise.vo.staff;

import java.io.Serializable;

import lombok.Data;

/**
 * 员工所在部门（第三方接口使用）
 */
@Data
public class ThirdOrgInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String orgName;
}
