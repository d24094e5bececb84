/*
 * Export search criteria: an int status and an industry string, with Lombok accessors.
 */
package cn.belrilia.modules.health.supervise.entity.regcollect;

import lombok.Data;

@Data
public class ExportSearchRC {

    private int industStatus;

    //行业分类:如建筑业
    private String indust;

}
