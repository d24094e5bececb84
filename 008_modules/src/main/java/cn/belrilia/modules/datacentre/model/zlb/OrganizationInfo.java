/*
 * Serializable holder for a user's organization information; it declares no fields.
 */
package cn.belrilia.modules.datacentre.model.zlb;

import java.io.Serializable;

import lombok.Data;

/**
 * 浙里办用户的机构信息
 */
@Data
public class OrganizationInfo implements Serializable {
    private static final long serialVersionUID = 1L;
}
