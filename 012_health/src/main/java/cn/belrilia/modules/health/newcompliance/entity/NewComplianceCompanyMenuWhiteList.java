/*
 * Serializable Lombok type with no instance fields, so its generated equals treats all instances
 * as equal.
 */
package cn.belrilia.modules.health.newcompliance.entity;

import java.io.Serializable;

import lombok.Data;

@Data
public class NewComplianceCompanyMenuWhiteList implements Serializable {

    private static final long serialVersionUID = 1L;
}
