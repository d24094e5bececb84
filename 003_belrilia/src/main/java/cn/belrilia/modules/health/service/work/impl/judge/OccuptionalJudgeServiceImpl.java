/*
 * Reads and writes occupational health evaluation records through the inherited dao, and every
 * query here filters on valid rows. The lookups answer whether a company or a staff member has any
 * matching evaluation, or fetch the latest evaluation by a staff member. save stamps the judge
 * date and the judging staff before handing off to the base add or update. The finished list is
 * paged by starting PageHelper right before the query built in getJudgeList. The class is
 * read-only transactional by default, and only save opens a writable transaction.
 */
package cn.belrilia.modules.health.service.work.impl.judge;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.dao.work.judge.OccuptionalJudgeMapper;
import cn.belrilia.modules.health.entity.work.judge.OccuptionalJudge;
import cn.belrilia.modules.health.enums.sys.StatusEnum;
import cn.belrilia.modules.health.service.base.staff.IStaffInfoService;
import cn.belrilia.modules.health.service.work.judge.IOccuptionalJudgeService;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * 职业健康评价内部实现
 */
@DubboService
@Transactional(readOnly = true)
public class OccuptionalJudgeServiceImpl extends BaseServiceImpl<OccuptionalJudgeMapper, OccuptionalJudge> implements IOccuptionalJudgeService {
    @Autowired
    OccuptionalJudgeMapper occuptionalJudgeMapper;

    /**
     * Used only by save, to turn the logged-in staff id into the stored judge staff name.
     */
    @Autowired
    private IStaffInfoService staffInfoServcie;

    @Override
    public boolean hasJudgeCompany(Long cid) {
        if (cid == null) {
            return false;
        }

        OccuptionalJudge record = new OccuptionalJudge();
        record.setIsValid(true);
        record.setCid(cid);

        // selectCount builds its WHERE from the non-null properties of the probe record, so this
        // counts valid evaluations with this cid.
        int num = dao.selectCount(record);
        return num > 0 ? true : false;
    }

    @Override
    public OccuptionalJudge lastJudgeStaff(Long staffId) {
        if (staffId == null) {
            return null;
        }

        Example example = new Example(OccuptionalJudge.class);
        example.createCriteria()
                .andEqualTo("judgeStaff", staffId)
                .andEqualTo("isValid", true);
        // Newest judge date comes first, so element 0 is the latest evaluation; all matching rows
        // are still loaded.
        example.setOrderByClause("judge_date desc");

        List<OccuptionalJudge> list = dao.selectByExample(example);
        if (list == null || list.isEmpty()) {
            return null;
        }

        return list.get(0);
    }

    /**
     * 新增或更新
     *
     * @param entity
     * @param loginStaffId
     * @param cid
     */
    @Override
    @Transactional
    public OccuptionalJudge save(OccuptionalJudge entity, Long loginStaffId, Long cid) {
        if (entity == null) {
            return null;
        }

        // The judge date is reset on every save, so an update moves the evaluation to the current
        // time.
        entity.setJudgeDate(new Date());

        if (loginStaffId != null) {
            entity.setJudgeStaff(loginStaffId);
            entity.setJudgeStaffName(staffInfoServcie.getStaffNameByStaffId(loginStaffId));
        }

        // A null id means a new record; add also receives cid, while update does not.
        if (entity.getId() == null) {
            super.add(entity, loginStaffId, cid);
        } else {
            super.update(entity, loginStaffId);
        }

        return entity;
    }

    /**
     * 所有已完成的工作
     *
     * @param param
     * @return
     */
    @Override
    public PageInfo<OccuptionalJudge> judgeFinishedPageInfo(JqGridParam param) {
        // Returning before startPage leaves no pending page setting on the thread for a later
        // query to pick up.
        if (param.getCid() == null) {
            return new PageInfo<OccuptionalJudge>(Collections.<OccuptionalJudge>emptyList());
        }
        // PageHelper pages only the next query on this thread, which is the select inside
        // getJudgeList, so no other query may run in between; page 2 with 10 rows returns rows 11
        // to 20.
        PageHelper.startPage(param.getPage(), param.getRows());
        List<OccuptionalJudge> list = getJudgeList(param.getCid(), StatusEnum.finished);
        return new PageInfo<OccuptionalJudge>(list);
    }

    /**
     * 根据不同条件获取评价列表
     *
     * @param cid
     * @param status
     * @return
     */
    private List<OccuptionalJudge> getJudgeList(Long cid, StatusEnum status) {
        if (cid == null) {
            return Collections.emptyList();
        }

        Example example = new Example(OccuptionalJudge.class);
        Example.Criteria criteria = example.createCriteria();

        criteria.andEqualTo("isValid", true);
        criteria.andEqualTo("cid", cid);

        // A null status drops the status filter and returns every valid evaluation of the company.
        if (status != null) {
            criteria.andEqualTo("status", status.getValue());
        }

        example.setOrderByClause("update_date desc");

        return dao.selectByExample(example);
    }

    @Override
    public boolean hasFinishedJudge(Long staffId) {
        if (staffId == null) {
            return false;
        }

        OccuptionalJudge entity = new OccuptionalJudge();
        entity.setJudgeStaff(staffId);
        entity.setIsValid(true);
        // Only evaluations in the finished state count here, unlike hasJudgeCompany, which counts
        // any status.
        entity.setStatus(StatusEnum.finished.getValue());

        return dao.selectCount(entity) > 0;
    }
}
