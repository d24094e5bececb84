/*
 * Serializable list row for the organization structure, holding company and department names with
 * their parents and an id.
 */
package cn.belrilia.modules.datacentre.model.bloc.organization;

import java.io.Serializable;

import lombok.Data;

/**
 * @description: 组织架构的list-Modl
 */
@Data
public class BlocOrganizationListModel implements Serializable {
    private String companyName;
    private String pCompanyName;
    private String detpName;
    private String pDetpName;
    /**
     * id
     */
    private Long id;
}
