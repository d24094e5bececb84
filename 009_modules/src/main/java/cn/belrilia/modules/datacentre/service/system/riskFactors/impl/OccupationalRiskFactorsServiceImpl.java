/*
 * Reads occupational risk factors through the mapper's selectRiskFactorsList query. The query's
 * rows are labelled with the standards each factor belongs to. getRiskFactorsList is the single
 * path to that query: the paged, by-type and by-id methods each build a RiskFactorSearchModel and
 * go through it. Lookups by parameter code use tk.mybatis Example criteria instead and count only
 * rows marked valid.
 */
package cn.belrilia.modules.datacentre.service.system.riskFactors.impl;

import cn.belrilia.modules.datacentre.dao.system.riskFactors.OccupationalRiskFactorsMapper;
import cn.belrilia.modules.datacentre.entity.system.riskFactors.OccupationalRiskFactors;
import cn.belrilia.modules.datacentre.model.platformAdmin.search.RiskFactorSearchModel;
import cn.belrilia.modules.datacentre.model.system.riskFactors.OccupationalRiskFactorsModel;
import cn.belrilia.modules.datacentre.service.ZYJBaseServiceImpl;
import cn.belrilia.modules.datacentre.service.system.riskFactors.IOccupationalRiskFactorsService;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.List;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

@Service
@Transactional(readOnly = true)
public class OccupationalRiskFactorsServiceImpl extends ZYJBaseServiceImpl<OccupationalRiskFactorsMapper, OccupationalRiskFactors> implements IOccupationalRiskFactorsService {

    /**
     * Runs the search, then fills resourceStr on each row with a "，"-joined list of the sources
     * whose flag equals 1. A null or empty result is returned as is.
     */
    @Override
    public List<OccupationalRiskFactorsModel> getRiskFactorsList(RiskFactorSearchModel param) {
        List<OccupationalRiskFactorsModel> list = dao.selectRiskFactorsList(param);
        if (list != null && !list.isEmpty()) {
            list.stream().forEach(record -> {
                // A fresh buffer for each record, so labels never carry over between rows.
                StringBuffer sb = new StringBuffer();
                // The flags are checked in a fixed order (catalogue, GBZ2-2007, GBZ188-2014,
                // GBZ2-2019), and that order sets the order of the labels in the string.
                if (record.getBelongCatalog() == 1) {
                    sb.append("目录，");
                }
                if (record.getBelongGbz22007() == 1) {
                    sb.append("GBZ2-2007，");
                }
                if (record.getBelongGbz188() == 1) {
                    sb.append("GBZ188-2014，");
                }
                if (record.getBelongGbz22019() == 1) {
                    sb.append("GBZ2-2019，");
                }
                // drop the trailing separator
                if (sb.length() > 1) {
                    // Example: with only belongCatalog and belongGbz188 set to 1, the buffer is
                    // "目录，GBZ188-2014，", and cutting its final character gives "目录，GBZ188-2014".
                    // When no flag is set the buffer is empty and resourceStr is left untouched.
                    record.setResourceStr(sb.toString().substring(0, sb.length() - 1));
                }
            });
        }
        return list;
    }

    @Override
    public PageInfo<OccupationalRiskFactorsModel> getRiskFactorsListData(RiskFactorSearchModel param) {
        // PageHelper applies the page to the next MyBatis query on this thread, which is the
        // selectRiskFactorsList call inside getRiskFactorsList, so no other query may run between
        // these two lines.
        PageHelper.startPage(param.getPageNum(), param.getPageSize());
        List<OccupationalRiskFactorsModel> list = this.getRiskFactorsList(param);
        // PageInfo reads the total count from the Page list that PageHelper returned. The labels
        // added by getRiskFactorsList are kept, because it edits the same list in place.
        return new PageInfo(list);
    }

    @Override
    public List<OccupationalRiskFactorsModel> getRiskFactorsListByType(String type) {
        // Only type is set on the search model here, and no page is started, so every matching row
        // comes back.
        RiskFactorSearchModel param = new RiskFactorSearchModel();
        param.setType(type);
        return getRiskFactorsList(param);
    }

    @Override
    public OccupationalRiskFactorsModel getRiskFactors(Long id) {
        // The search is narrowed to a single riskFactorId and goes through the same labelling
        // path, so the returned model also carries resourceStr.
        RiskFactorSearchModel param = new RiskFactorSearchModel();
        param.setRiskFactorId(id);
        List<OccupationalRiskFactorsModel> list = getRiskFactorsList(param);
        // Gives the first row of the result, or null when nothing matches.
        return list != null && !list.isEmpty() ? list.get(0) : null;
    }

    @Override
    public boolean isExistParamCode(String paramCode) {
        Example e = new Example(OccupationalRiskFactors.class);
        // Rows with isValid false are ignored, so a code used only by invalid rows counts as not
        // existing. getByParamCode below uses the same criteria.
        e.createCriteria().andEqualTo("paramCode", paramCode).andEqualTo("isValid", true);
        return getCountByExample(e) > 0;
    }

    @Override
    public OccupationalRiskFactors getByParamCode(String paramCode) {
        Example e = new Example(OccupationalRiskFactors.class);
        e.createCriteria().andEqualTo("paramCode", paramCode).andEqualTo("isValid", true);
        // Fetches every valid row with this code and returns the first one, or null when there is
        // none.
        List<OccupationalRiskFactors> list = this.getListByExample(e);
        return list != null && !list.isEmpty() ? list.get(0) : null;
    }
}
