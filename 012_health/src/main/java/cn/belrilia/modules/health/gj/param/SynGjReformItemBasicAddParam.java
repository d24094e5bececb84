/*
 * Bundles one basic rectification item with its acceptance records as a single add request.
 */
package cn.belrilia.modules.health.gj.param;

import jakarta.validation.Valid;
import jakarta.validation.constraints.NotNull;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * @description: 整改信息添加对象
 */
@Data
public class SynGjReformItemBasicAddParam implements Serializable {
    private static final long serialVersionUID = 1843708132690716075L;

    @Valid
    @NotNull
    GjReformItemBasicParam reform;

    /**
     * Each list element is validated in turn, but an empty list passes.
     */
    @Valid
    @NotNull
    List<GjReformItemAcceptanceRecordParam> reformRecordList;
}
