/*
 * Pairs a company id with a stop area id, one list entry per company.
 */
package cn.belrilia.modules.datacentre.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class CompanyProposedChangeStatusForAreaDTO implements Serializable {

    private Long cid;
    private Long stopAreaId;
}
