/*
 * Serves proposed company changes over Dubbo, mostly by passing calls to the injected local
 * service. Its own logic is in saveOrUpdate, which treats a missing id as a new record: it draws
 * an id from the snowflake IdWorker, then inserts with the entity's creator as the acting user; an
 * entity that already has an id is updated and returned as passed. The other methods read the
 * latest clue or a clue list, remove or list change enterprises by company ids and stop type,
 * update status by record id, company id or area, and fetch pending-confirmation rows by id. Both
 * dependencies are final fields filled by the Lombok-generated constructor.
 */
package cn.belrilia.modules.datacentre.provider;

import cn.belrilia.modules.datacentre.entity.CompanyProposedChange;
import cn.belrilia.modules.datacentre.model.CompanyProposedChangeClueLastParam;
import cn.belrilia.modules.datacentre.model.CompanyProposedChangeStatusForAreaParam;
import cn.belrilia.modules.datacentre.model.CompanyProposedChangeStatusForCidParam;
import cn.belrilia.modules.datacentre.model.CompanyProposedChangeStatusForIdParam;
import cn.belrilia.modules.datacentre.model.CompanyProposedChangeVo;
import cn.belrilia.modules.datacentre.service.ICompanyProposedChangeService;
import cn.belrilia.snowflake.IdWorker;

import java.util.List;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.experimental.FieldDefaults;

import org.apache.dubbo.config.annotation.DubboService;

/**
 * 拟变更表(CompanyProposedChange)表服务实现类
 */
@DubboService
@AllArgsConstructor
@FieldDefaults(level = AccessLevel.PRIVATE, makeFinal = true)
public class CompanyProposedChangeProviderServiceImpl implements ICompanyProposedChangeProviderService {

    private final IdWorker idWorker;
    private final ICompanyProposedChangeService companyProposedChangeService;

    @Override
    public CompanyProposedChange saveOrUpdate(CompanyProposedChange entity) {
        // A null id is the only sign of a new record; an entity with any id, even one never
        // stored, goes to update.
        if (entity.getId() == null) {
            entity.setId(idWorker.nextId());
            // The insert is stamped with its creation time (getClueLast orders by it) and returns
            // whatever the service's add returns, not necessarily the passed object.
            return companyProposedChangeService.add(entity, entity.getCreateBy());
        } else {
            companyProposedChangeService.update(entity);
            // The returned object is the argument itself, not a fresh read of the row.
            return entity;
        }
    }

    @Override
    public CompanyProposedChange getClueLast(CompanyProposedChangeClueLastParam param) {
        return companyProposedChangeService.getClueLast(param);
    }

    @Override
    public List<CompanyProposedChange> getClueList(CompanyProposedChangeClueLastParam param) {
        return companyProposedChangeService.getClueList(param);
    }

    @Override
    public Boolean removeChangeEnterprise(List<Long> cidList, Integer stopType) {
        return companyProposedChangeService.removeChangeEnterprise(cidList, stopType);
    }

    @Override
    public List<CompanyProposedChangeVo> getChangeEnterpriseList(List<Long> cidList, Integer stopType) {
        return companyProposedChangeService.getChangeEnterpriseList(cidList, stopType);
    }

    @Override
    public Boolean updateStatusForId(CompanyProposedChangeStatusForIdParam param) {
        return companyProposedChangeService.updateStatusForId(param);
    }

    @Override
    public Boolean updateStatusForCid(CompanyProposedChangeStatusForCidParam param) {
        return companyProposedChangeService.updateStatusForCid(param);
    }

    @Override
    public Boolean updateStatusForArea(CompanyProposedChangeStatusForAreaParam param) {
        return companyProposedChangeService.updateStatusForArea(param);
    }

    @Override
    public List<CompanyProposedChange> selectAllPendingConfirmationListDataByIdList(List<Long> idList) {
        return companyProposedChangeService.selectAllPendingConfirmationListDataByIdList(idList);
    }
}
