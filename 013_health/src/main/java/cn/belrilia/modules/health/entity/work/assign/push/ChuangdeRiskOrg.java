/*
 * Serializable holder of a single orgCode string, with no table annotation.
 */
package cn.belrilia.modules.health.entity.work.assign.push;

import java.io.Serializable;

import lombok.Data;

@Data
public class ChuangdeRiskOrg implements Serializable {

    private static final long serialVersionUID = 1L;

    private String orgCode;
}
