/*
 * Serializable Lombok holder for a health advisor user's check-up data; it declares no fields.
 */
package cn.belrilia.modules.healthadvisor.model;

import java.io.Serializable;

import lombok.Data;

/**
 * 健康顾问用户体检信息
 */
@Data
public class HaUserCheckModel implements Serializable {
    private static final long serialVersionUID = 1L;
}
