/*
 * Serves the current company grade records over Dubbo: lookups by company id, bulk inserts and
 * updates, and statistics queries that pass straight to CompanyGradeV3RecMapper. The class puts
 * every method in a read-only transaction unless the method overrides that, as the three writers
 * do. The Example queries keep only rows whose isValid is true.
 */
package cn.belrilia.modules.health.supervise.service.company.impl.grade;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseModel;
import cn.belrilia.modules.health.entity.base.company.grade.CompanyGradeV3Rec;
import cn.belrilia.modules.health.entity.base.company.grade.vo.CompanyHarmNumVo;
import cn.belrilia.modules.health.entity.work.statistics.CompanyClassCCount;
import cn.belrilia.modules.health.supervise.dao.company.grade.CompanyGradeV3RecMapper;
import cn.belrilia.modules.health.supervise.model.grade.GradeV3CollectModel;
import cn.belrilia.modules.health.supervise.service.company.grade.ICompanyGradeV3RecService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.apache.commons.collections.CollectionUtils;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

@DubboService
@Transactional(readOnly = true)
public class CompanyGradeV3RecServiceImpl extends BaseServiceImpl<CompanyGradeV3RecMapper, CompanyGradeV3Rec> implements ICompanyGradeV3RecService {

    @Override
    public List<CompanyGradeV3Rec> listAllCompanyGradeRec(List<Long> cids) {
        return dao.listAllCompanyGradeRec(cids);
    }

    /**
     * Returns the first valid record for the company, or null when cid is null or no row matches;
     * with several valid rows, the one returned depends on the order the database gives, since no
     * ordering is set.
     */
    public CompanyGradeV3Rec getGradeRecByCid(Long cid) {
        if(cid == null){
            return null;
        }
        Example e = new Example(CompanyGradeV3Rec.class);
        e.createCriteria().andEqualTo("cid",cid).andEqualTo("isValid", true);
        List<CompanyGradeV3Rec> listByExample = getListByExample(e);
        if(CollectionUtils.isNotEmpty(listByExample)){
            CompanyGradeV3Rec gradeV3Rec = listByExample.get(0);
            // 检测状态不为1时，清零判定等级与风险等级
            if( !Objects.equals(gradeV3Rec.getCheckState(), 1)){
                // The zeroing changes only the returned object; nothing here writes it back.
                gradeV3Rec.setJudgeLevel(0);
                gradeV3Rec.setRiskLevel(0);
            }
            return gradeV3Rec;
        }
        return null;
    }

    @Transactional(readOnly = false)
    @Override
    public int batchSaveCompanyGradeV3Rec(List<CompanyGradeV3Rec> gradeV3RecList) {
        if(CollectionUtils.isEmpty(gradeV3RecList)){
            return 0;
        }
        int pointsDataLimit = 1000;
        int listSize = gradeV3RecList.size();
        int maxSize = listSize - 1;
        int n = 0;
        List<CompanyGradeV3Rec> newList = new ArrayList<CompanyGradeV3Rec>();
        for (int i = 0; i < gradeV3RecList.size(); i++) {
            CompanyGradeV3Rec gradeV3Rec = gradeV3RecList.get(i);
            // Every record gets a fresh id from idworker before insert, which overwrites any id
            // the caller set; records are then inserted in chunks of 1000 and the insert counts
            // are summed.
            gradeV3Rec.setId(idworker.nextId());
            newList.add(gradeV3Rec);
            // A chunk flushes at 1000 records or at the last element, so 1500 records make two
            // calls, 1000 then 500.
            if (pointsDataLimit == newList.size() || i == maxSize) {
                int count = dao.insertGrades(newList);
                n = n + count;
                newList.clear();
            }
        }
        return n;
    }

    @Transactional(readOnly = false)
    @Override
    public int batchupdateCompanyGradeV3Rec(List<CompanyGradeV3Rec> gradeV3RecList) {
        if(CollectionUtils.isEmpty(gradeV3RecList)){
            return 0;
        }
        int pointsDataLimit = 1000;
        int listSize = gradeV3RecList.size();
        int maxSize = listSize - 1;
        int n = 0;
        List<CompanyGradeV3Rec> newList = new ArrayList<CompanyGradeV3Rec>();
        for (int i = 0; i < gradeV3RecList.size(); i++) {
            newList.add(gradeV3RecList.get(i));
            if (pointsDataLimit == newList.size() || i == maxSize) {
                int count = dao.updateGrades(newList);
                n = n + count;
                newList.clear();
            }
        }
        return n;
    }

    public List<GradeV3CollectModel> collectGradeRec(GradeV3CollectModel collectModel) {
        return dao.collectGradeRec(collectModel);
    }

    public List<Map<String,Object>> collectGradeRec2(GradeV3CollectModel collectModel) {
        return dao.collectGradeRec2(collectModel);
    }

    @Override
    public List<CompanyClassCCount> getAllComClassCCountData() {
        return dao.getAllComClassCCountData();
    }

    @Override
    public List<CompanyHarmNumVo> listAllCompanyReportInfo(List<Long> cids) {
        return dao.listAllCompanyReportInfo(cids);
    }

    @Override
    public List<CompanyHarmNumVo> listAllCompanyDeclareInfo(List<Long> cids) {
        return dao.listAllCompanyDeclareInfo(cids);
    }

    @Transactional(readOnly = false)
    @Override
    public Integer batchUpdateLastYearPickupCount(List<CompanySuperviseModel> result) {
        if(CollectionUtils.isNotEmpty(result)){
            dao.batchUpdateLastYearPickupCount(result);
            return result.size();
        }
        return 0;
    }

    @Override
    public List<CompanyGradeV3Rec> getGradeByCids(List<Long> cids) {
        // A null or empty cid list returns null, not an empty list.
        if(CollectionUtils.isEmpty(cids)){
            return null;
        }
        Example e = new Example(CompanyGradeV3Rec.class);
        e.createCriteria().andIn("cid",cids).andEqualTo("isValid", true);
        // Only grade, occType and cid are selected, so the other fields of the returned records
        // stay unset.
        e.selectProperties("grade","occType","cid");
        return getListByExample(e);
    }

}
