/*
 * Declares operations on proposed company changes. They save or update one proposal, look up one
 * or a list of proposals by a clue parameter, set status by proposal id, by company id or by area,
 * and fetch proposals from a list of ids. Two deprecated calls remove or list proposals for a set
 * of company ids, filtered by a numeric change type.
 */
package cn.belrilia.modules.datacentre.provider;

import cn.belrilia.modules.datacentre.entity.CompanyProposedChange;
import cn.belrilia.modules.datacentre.model.CompanyProposedChangeClueLastParam;
import cn.belrilia.modules.datacentre.model.CompanyProposedChangeStatusForAreaParam;
import cn.belrilia.modules.datacentre.model.CompanyProposedChangeStatusForCidParam;
import cn.belrilia.modules.datacentre.model.CompanyProposedChangeStatusForIdParam;
import cn.belrilia.modules.datacentre.model.CompanyProposedChangeVo;

import java.util.List;

public interface ICompanyProposedChangeProviderService {

    /**
     * The saved or updated proposal is returned as a CompanyProposedChange, not passed back
     * through the argument.
     */
    CompanyProposedChange saveOrUpdate(CompanyProposedChange proposedChange);

    /**
     * getClueLast yields one proposal, while getClueList yields every match for the same parameter
     * type.
     */
    CompanyProposedChange getClueLast(CompanyProposedChangeClueLastParam param);

    List<CompanyProposedChange> getClueList(CompanyProposedChangeClueLastParam param);

    /**
     * 移除变更提议
     *
     * @param cidList  提议变更企业ids
     * @param type 0为法律,1为区域,2为法定代表人,3为安全管理员
     * @return
     */
    @Deprecated
    Boolean removeChangeEnterprise(List<Long> cidList, Integer type);


    /**
     * 获取变更提议企业
     *
     * @param cidList  提议变更企业ids
     * @param type 0为法律,1为区域,2为法定代表人,3为安全管理员
     * @return
     */
    @Deprecated
    List<CompanyProposedChangeVo> getChangeEnterpriseList(List<Long> cidList, Integer type);

    /**
     * 依据id更新 status
     *
     * @param param
     * @return
     */
    Boolean updateStatusForId(CompanyProposedChangeStatusForIdParam param);

    /**
     * 依据cid更新 status
     *
     * @param param
     * @return
     */
    Boolean updateStatusForCid(CompanyProposedChangeStatusForCidParam param);


    /**
     * 依据区域更新 status
     *
     * @param param
     * @return
     */
    Boolean updateStatusForArea(CompanyProposedChangeStatusForAreaParam param);

    List<CompanyProposedChange> selectAllPendingConfirmationListDataByIdList(List<Long> idList);

}
