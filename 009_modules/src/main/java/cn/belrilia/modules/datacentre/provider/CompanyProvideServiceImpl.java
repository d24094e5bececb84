/*
 * Serves company grade, self-report and base-info queries over Dubbo, mostly by passing calls
 * straight through to ICompanyService, while the training-base and beta lookups go to
 * CompanyMapper directly. The class is transactional read-only by default, and
 * updateProductionTime alone overrides that so it can write. getCompanyUnifiedSocialCcIdMap builds
 * a filter map from whichever lists are non-empty, runs the base-info query with no cid list, and
 * keys the returned rows by their unified social credit code.
 */
package cn.belrilia.modules.datacentre.provider;

import cn.belrilia.modules.datacentre.dao.CompanyMapper;
import cn.belrilia.modules.datacentre.entity.Company;
import cn.belrilia.modules.datacentre.model.CompanyBaseInfoModel;
import cn.belrilia.modules.datacentre.model.supervise.CompanyGradeModel;
import cn.belrilia.modules.datacentre.model.supervise.CompanyGradeModelV3;
import cn.belrilia.modules.datacentre.model.supervise.CompanySelfReportModel;
import cn.belrilia.modules.datacentre.service.ICompanyService;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

@DubboService(version = "1.0.0")
@Transactional(readOnly = true)
public class CompanyProvideServiceImpl implements ICompanyProvideService {

    @Autowired
    private ICompanyService companyService;

    @Autowired
    private CompanyMapper companyMapper;

    @Override
    public List<CompanyGradeModel> listComapnyGradeInfo(List<Long> cidList) {
        return companyService.listComapnyGradeInfo(cidList);
    }

    @Override
    public List<CompanyGradeModel> listComapnyGradeInfo2() {
        return companyService.listComapnyGradeInfo2();
    }

    @Override
    public List<CompanyGradeModelV3> listComapnyGradeInfoV3(List<Long> cidList) {
        return companyService.listComapnyGradeInfoV3(cidList);
    }

    @Override
    public List<CompanySelfReportModel> listSelfReportCompany() {
        return companyService.listSelfReportCompany();
    }

    @Override
    public List<CompanyBaseInfoModel> getCompanyBaseInfoList(List<Long> cidList, Map<String, Object> param) {
        return companyService.getCompanyBaseInfoList(cidList, param);
    }

    @Override
    @Transactional(readOnly = false)
    public void updateProductionTime(Long cid, Date productionTime) {
        // The Company holds only the id and the new production time; whether its other null fields
        // leave stored values alone is decided by companyService.update.
        Company company = new Company();
        company.setId(cid);
        company.setProductionTime(productionTime);
        companyService.update(company);
    }

    @Override
    public Map<String, CompanyBaseInfoModel> getCompanyUnifiedSocialCcIdMap(List<String> companyNameList, List<String> unifiedSocialCcList) {
        // A key is added only for a non-empty list; if both lists are null or empty the map stays
        // empty and the query gets no name or code filter from this method.
        Map<String, Object> param = new HashMap<>();

        if (CollectionUtils.isNotEmpty(companyNameList)) {
            param.put("companyNameList", companyNameList);
        }

        if (CollectionUtils.isNotEmpty(unifiedSocialCcList)) {
            param.put("unifiedSocialCcList", unifiedSocialCcList);
        }

        // A null cid list is passed, so rows are chosen only by the filters in param.
        List<CompanyBaseInfoModel> companyList = companyService.getCompanyBaseInfoList(null, param);

        // When two rows share a code the first one is kept: rows A then B, both with code X, give
        // the single entry X to A.
        return companyList.stream().collect(Collectors.toMap(CompanyBaseInfoModel::getUnifiedSocialCc, v -> v, (v1, v2) -> v1));
    }

    @Override
    public Long judgeCompanyTrainingBaseByCid(Long cid) {
        // A null cid returns null without running the query; the same rule holds in
        // judgeNewCompanyBetaByCid.
        if (cid == null) {
            return null;
        }
        return companyMapper.getCompanyTrainingBaseByCid(cid);
    }

    @Override
    public Long judgeNewCompanyBetaByCid(Long cid) {
        if (cid == null) {
            return null;
        }
        return companyMapper.getNewCompanyBetaByCid(cid);
    }
}
