/*
 * Serializable Lombok data class with no fields apart from its version id.
 */
package cn.belrilia.modules.training.model;

import java.io.Serializable;

import lombok.Data;

/**
 * 用户积分
 */
@Data
public class UserIntegralModel implements Serializable {
    private static final long serialVersionUID = 1L;
}
