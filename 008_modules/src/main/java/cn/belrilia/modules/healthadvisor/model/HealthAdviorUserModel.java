/*
 * Serializable Lombok holder for a health advisor user; it declares no fields.
 */
package cn.belrilia.modules.healthadvisor.model;

import java.io.Serializable;

import lombok.Data;

/**
 * 健康顾问用户
 */
@Data
public class HealthAdviorUserModel implements Serializable {
    private static final long serialVersionUID = 1L;
}
