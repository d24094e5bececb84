/*
 * Tree node with an id, a parent id and children; @Data's toString and hashCode recurse through
 * children, so the tree must be acyclic.
 */
package cn.belrilia.modules.health.fcyth.vo;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class PatientCategoryVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private List<PatientCategoryVo> children;
    private Long pid;
}
