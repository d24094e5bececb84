package cn.belrilia.modules.health.supervise.entity.check.project;

import java.io.Serializable;

import lombok.Data;

/**
 * A third-party organisation's search of its check registrations: the organisation (by id, or by its
 * code where the records name it by code), and optionally a company, by id or by part of its name.
 */
@Data
public class PageCheckListParam implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long orgId;

    private String orgCode;

    private Long cid;

    private String companyName;
}
