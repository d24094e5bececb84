/*
 * Lombok-generated accessors carry the filters of a harm factor query: a cid, a keyword, a list of
 * harm types and an exposureHazards integer.
 */
package cn.belrilia.modules.datacentre.model.harmfactor;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class DcHarmFactorQueryModel implements Serializable {
    private Long cid;
    private String keyword;
    private List<String> harmTypesList;
    private Integer exposureHazards;
}
