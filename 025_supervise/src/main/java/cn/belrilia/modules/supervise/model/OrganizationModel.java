/*
 * Field-free serializable model; every instance hashes to 1 under Lombok.
 */
package cn.belrilia.modules.supervise.model;

import java.io.Serializable;

import lombok.Data;

/**
 * 监管部门
 */
@Data
public class OrganizationModel implements Serializable {
    private static final long serialVersionUID = 1L;
}
