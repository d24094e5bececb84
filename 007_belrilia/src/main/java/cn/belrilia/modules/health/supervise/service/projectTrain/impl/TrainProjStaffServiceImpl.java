/*
 * Looks up training-project staff records with tk.mybatis Example queries, each limited to rows
 * whose isValid is true. Two lookups return a single record, the first match or null when nothing
 * matches. The third returns every valid record for one staff id, newest training date first. Each
 * query is built on its own, and all results come through the inherited getListByExample.
 */
package cn.belrilia.modules.health.supervise.service.projectTrain.impl;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.supervise.dao.projectTrain.TrainProjStaffMapper;
import cn.belrilia.modules.health.supervise.entity.projectTrain.TrainProjStaff;
import cn.belrilia.modules.health.supervise.service.projectTrain.ITrainProjStaffService;

import java.util.List;

import org.apache.dubbo.config.annotation.DubboService;

import tk.mybatis.mapper.entity.Example;

@DubboService
public class TrainProjStaffServiceImpl extends BaseServiceImpl<TrainProjStaffMapper, TrainProjStaff>
        implements ITrainProjStaffService {
    /**
     * Returns the first valid row for this report and id card. No ordering is set, so if
     * duplicates exist, the database decides which one comes back.
     */
    public TrainProjStaff getByReportAndIdCard(Long reportId, String idCard) {
        Example example = new Example(TrainProjStaff.class);
        Example.Criteria criteria = example.createCriteria();
        criteria.andEqualTo("isValid", true);
        criteria.andEqualTo("trainProjReportId", reportId);
        criteria.andEqualTo("idCard", idCard);
        List<TrainProjStaff> list = getListByExample(example);
        if (list != null && !list.isEmpty()) {
            return list.get(0);
        }
        return null;
    }

    @Override
    public TrainProjStaff getByStaffIdAndReportId(Long staffId, Long reportId) {
        Example example = new Example(TrainProjStaff.class);
        Example.Criteria criteria = example.createCriteria();
        criteria.andEqualTo("isValid", true);
        criteria.andEqualTo("trainProjReportId", reportId);
        criteria.andEqualTo("staffId", staffId);
        // Sorting by trainDate descending makes list.get(0) the most recent training for this
        // staff and report pair.
        example.orderBy("trainDate").desc();
        List<TrainProjStaff> list = getListByExample(example);
        if (list != null && !list.isEmpty()) {
            return list.get(0);
        }
        return null;
    }

    @Override
    public List<TrainProjStaff> getListByStaffId(Long staffId) {
        // A null staff id yields null rather than an empty list, so callers must check for null
        // before iterating.
        if (staffId == null) {
            return null;
        }
        Example example = new Example(TrainProjStaff.class);
        Example.Criteria criteria = example.createCriteria();
        criteria.andEqualTo("isValid", true);
        criteria.andEqualTo("staffId", staffId);
        example.orderBy("trainDate").desc();
        return getListByExample(example);
    }
}
