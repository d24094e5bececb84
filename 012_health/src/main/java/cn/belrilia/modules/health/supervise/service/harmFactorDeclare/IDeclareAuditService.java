/*
 * Declares access to the audit entries of one harm-factor declaration, keyed by the declaration's
 * String ID: all of its entries as a list, and a single record time as a Date.
 */
package cn.belrilia.modules.health.supervise.service.harmFactorDeclare;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.supervise.entity.harmFactorDeclare.DeclareAudit;

import java.util.Date;
import java.util.List;

public interface IDeclareAuditService extends IBaseService<DeclareAudit> {
    public List<DeclareAudit> getListByDeclareId(String declareId);

    public Date getRecordTime(String declareId);

}
