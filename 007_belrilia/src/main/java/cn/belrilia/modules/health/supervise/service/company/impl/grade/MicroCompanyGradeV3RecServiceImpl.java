/*
 * Reads and writes company grade records through the mapper and the example queries of the base
 * service. Lookups by cid filter on isValid true, and the single lookup zeroes the levels of
 * records whose check state is not 1. Both batch methods split their input into chunks of 1000 and
 * send each chunk as one mapper call inside a Spring transaction, so a runtime failure in a later
 * chunk also rolls back the earlier chunks.
 */
package cn.belrilia.modules.health.supervise.service.company.impl.grade;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.entity.base.company.grade.MicroCompanyGradeV3Rec;
import cn.belrilia.modules.health.supervise.dao.company.grade.MicroCompanyGradeV3RecMapper;
import cn.belrilia.modules.health.supervise.service.company.grade.IMicroCompanyGradeV3RecService;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.apache.commons.collections.CollectionUtils;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

@DubboService
public class MicroCompanyGradeV3RecServiceImpl extends BaseServiceImpl<MicroCompanyGradeV3RecMapper, MicroCompanyGradeV3Rec> implements IMicroCompanyGradeV3RecService {
    @Override
    public List<MicroCompanyGradeV3Rec> listAllCompanyGradeRec(List<Long> cids) {
        // Passes the ids straight to the mapper query, with no null or empty check here.
        return dao.listAllCompanyGradeRec(cids);
    }

    public MicroCompanyGradeV3Rec getGradeRecByCid(Long cid) {
        if (cid == null) {
            return null;
        }
        // Only valid records for this cid are read, and if several match, the first one returned
        // is used.
        Example e = new Example(MicroCompanyGradeV3Rec.class);
        e.createCriteria().andEqualTo("cid", cid).andEqualTo("isValid", true);
        List<MicroCompanyGradeV3Rec> listByExample = this.getListByExample(e);
        if (CollectionUtils.isNotEmpty(listByExample)) {
            MicroCompanyGradeV3Rec gradeV3Rec = listByExample.get(0);
            // A record whose check state is not 1 is still returned, but with judgeLevel and
            // riskLevel set to 0 on the returned object.
            if (!Objects.equals(gradeV3Rec.getCheckState(), 1)) {
                gradeV3Rec.setJudgeLevel(0);
                gradeV3Rec.setRiskLevel(0);
            }
            return gradeV3Rec;
        }
        return null;
    }

    @Override
    @Transactional(readOnly = false)
    public int batchSaveCompanyGradeV3Rec(List<MicroCompanyGradeV3Rec> gradeV3RecList) {
        if (CollectionUtils.isEmpty(gradeV3RecList)) {
            return 0;
        }
        // Chunking example: 2500 records give inserts of 1000, 1000 and 500, and the i == maxSize
        // test flushes the last partial chunk. The result is the sum of the row counts each insert
        // returns.
        int pointsDataLimit = 1000;
        int listSize = gradeV3RecList.size();
        int maxSize = listSize - 1;
        int n = 0;
        List<MicroCompanyGradeV3Rec> newList = new ArrayList<>();
        for (int i = 0; i < gradeV3RecList.size(); i++) {
            MicroCompanyGradeV3Rec gradeV3Rec = gradeV3RecList.get(i);
            // Each record gets a fresh id from idworker before the insert, replacing any id it
            // already had, and the caller's objects are changed in place.
            gradeV3Rec.setId(idworker.nextId());
            newList.add(gradeV3Rec);
            if (pointsDataLimit == newList.size() || i == maxSize) {
                int count = this.dao.insertGrades(newList);
                n += count;
                newList.clear();
            }
        }
        return n;
    }

    @Override
    @Transactional(readOnly = false)
    public int batchupdateCompanyGradeV3Rec(List<MicroCompanyGradeV3Rec> gradeV3RecList) {
        if (CollectionUtils.isEmpty(gradeV3RecList)) {
            return 0;
        }
        int pointsDataLimit = 1000;
        int listSize = gradeV3RecList.size();
        int maxSize = listSize - 1;
        int n = 0;
        List<MicroCompanyGradeV3Rec> newList = new ArrayList<>();
        for (int i = 0; i < gradeV3RecList.size(); i++) {
            newList.add(gradeV3RecList.get(i));
            // Same chunking as the save method, but the records are sent with their existing ids.
            if (pointsDataLimit == newList.size() || i == maxSize) {
                int count = this.dao.updateGrades(newList);
                n += count;
                newList.clear();
            }
        }
        return n;
    }

    public List<MicroCompanyGradeV3Rec> getGradeByCids(List<Long> cids) {
        // Null or empty input returns null rather than an empty list.
        if(CollectionUtils.isEmpty(cids)){
            return null;
        }
        Example e = new Example(MicroCompanyGradeV3Rec.class);
        e.createCriteria().andIn("cid",cids).andEqualTo("isValid", true);
        // Only grade, occType and cid are selected, so the other fields of the returned records
        // stay unset.
        e.selectProperties("grade", "occType", "cid");
        return getListByExample(e);
    }
}
