/*
 * Bundles the five lists of declaration records (base, check, harm, health and product) into one
 * serializable object, with accessors generated by Lombok's @Data.
 */
package cn.belrilia.modules.health.supervise.entity.declare;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class DeclareImportVo implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<DeclareBase> baseList;
    private List<DeclareCheck> checkList;
    private List<DeclareHarm> harmList;
    private List<DeclareHealth> healthList;
    private List<DeclareProduct> productList;

}
