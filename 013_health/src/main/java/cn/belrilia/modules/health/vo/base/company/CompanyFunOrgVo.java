/*
 * A company functional organisation's id and name, with the name of its leading organisation.
 */
package cn.belrilia.modules.health.vo.base.company;

import java.io.Serializable;

import lombok.Data;

@Data
public class CompanyFunOrgVo implements Serializable {
    private Long id;
    private String name;
    private String leaderOrganizationName;
}
