/*
 * Tree-grid node form of the statistics row, adding a node id, a level, leaf and expansion flags,
 * and an icon.
 */
package cn.belrilia.modules.datacentre.model.stat;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

@Data
@EqualsAndHashCode(callSuper = false)
@NoArgsConstructor
@AllArgsConstructor
public class CompayParamStatTreeGridModel extends CompayParamStatModel implements Serializable {

    private static final long serialVersionUID = 3471047016811019273L;

    private Long id;
    private Integer level;
    private Boolean isLeaf;
    private Boolean expanded;
    private Boolean loaded;
    private String icon;

}
