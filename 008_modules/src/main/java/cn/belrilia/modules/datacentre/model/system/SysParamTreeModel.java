/*
 * Adds tree-node display state (expanded, loaded and icon style) to SysParamModel; the Lombok
 * builder and all-args constructor take only these three fields, not inherited ones.
 */
package cn.belrilia.modules.datacentre.model.system;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class SysParamTreeModel extends SysParamModel implements Serializable {

    private static final long serialVersionUID = -6661191610982049064L;
    private Boolean expanded;

    private Boolean loaded;

    /**
     * 节点icon样式
     */
    private String icon;
}
