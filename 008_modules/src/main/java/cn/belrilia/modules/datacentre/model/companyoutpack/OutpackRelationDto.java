/*
 * Serializable Lombok bean holding three Long IDs: beLongCid, realCid and workId, each null until
 * set.
 */
package cn.belrilia.modules.datacentre.model.companyoutpack;

import java.io.Serializable;

import lombok.Data;

@Data
public class OutpackRelationDto implements Serializable {
    private Long beLongCid;
    private Long realCid;
    private Long workId;
}
