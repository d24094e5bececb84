/*
 * Serializable Lombok holder for an opinion or suggestion; no fields declared.
 */
package cn.belrilia.modules.platform.model;

import java.io.Serializable;

import lombok.Data;

/**
 * 意见建议
 */
@Data
public class IdeaSuggestModel implements Serializable {
    private static final long serialVersionUID = 1L;
}
