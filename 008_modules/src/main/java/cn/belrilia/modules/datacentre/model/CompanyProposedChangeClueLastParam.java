/*
 * Carries lookup criteria for a company's proposed-change clue: stop data source, source id,
 * company id and stop types.
 */
package cn.belrilia.modules.datacentre.model;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class CompanyProposedChangeClueLastParam implements Serializable{
    private Integer stopDataSource;
    private String sourceId;
    private Long cid;
    private List<Integer> stopTypeList;
}
