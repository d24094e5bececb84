/*
 * Keeps an audit trail of return and report actions on occupational health work items. back and
 * report each insert one log row through addLog, with a status taken from
 * WorkOperateLogStatusEnum. getPage lists a work item's valid rows newest first with PageHelper
 * paging. isBack asks the mapper for the latest return log of a work item and module.
 */
package cn.belrilia.modules.health.service.work.impl.operate;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.dao.work.operate.WorkOperateLogMapper;
import cn.belrilia.modules.health.entity.work.operate.WorkOperateLog;
import cn.belrilia.modules.health.service.work.operate.ICompanyWorkOperateLogService;
import cn.belrilia.modules.health.supervise.enums.WorkOperateLogStatusEnum;
import cn.belrilia.snowflake.IdWorker;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.Date;
import java.util.List;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

@DubboService
@Transactional(readOnly = true)
public class CompanyWorkOperateLogServiceImpl extends BaseServiceImpl<WorkOperateLogMapper, WorkOperateLog> implements ICompanyWorkOperateLogService {

    /**
     * Supplies snowflake ids for new log rows, so ids are set here rather than by the database.
     */
    @Autowired
    protected IdWorker idworker;


    @Override
    public PageInfo<WorkOperateLog> getPage(JqGridParam gparam, Long workId) {
        // Both guards return before startPage, so no paging setting is left pending on the thread.
        if (gparam == null) {
            return new PageInfo<WorkOperateLog>();
        }

        //职业卫生工作id查询
        if (workId == null) {
            return new PageInfo<WorkOperateLog>();
        }

        //开始启动分页插件
        PageHelper.startPage(gparam.getPage(), gparam.getRows());

        //查询条件
        List<WorkOperateLog> list = getList(workId);
        //返回分页数据对象
        return new PageInfo<WorkOperateLog>(list);
    }

    /**
     * 根据条件筛选出符合条件的工作列表
     *
     * @param workId 职业卫生管理工作id
     * @return 记录列表
     */
    private List<WorkOperateLog> getList(Long workId) {
        Example example = new Example(WorkOperateLog.class);
        example.createCriteria()
                .andEqualTo("workId", workId)
                //有效标志
                .andEqualTo("isValid", true);
        // Newest entries come first, so page 1 holds the most recent actions.
        example.setOrderByClause("create_date desc");
        return dao.selectByExample(example);
    }


    @Override
    @Transactional(readOnly = false)
    public void back(Long workId, Byte workModule, String reason, Long operaterId, String operaterName, String companyName) {
        addLog(workId, workModule, reason, operaterId, operaterName, WorkOperateLogStatusEnum.back.getVal(), companyName);
    }

    private void addLog(Long workId, Byte workModule, String reason, Long operaterId, String operaterName, Byte status, String companyName) {
        // A single timestamp and the operator id each fill both the creation slot and the update
        // slot of the new row.
        Date now = new Date();
        WorkOperateLog log = new WorkOperateLog(idworker.nextId(), workModule, workId, status,
                reason, now, operaterName, operaterId, now, operaterId, companyName);
        // insertSelective skips null properties, so the null reason passed by report leaves that
        // column unset in the insert.
        dao.insertSelective(log);
    }

    @Override
    @Transactional(readOnly = false)
    public void report(Long workId, Byte workModule, Long operaterId, String operaterName,String companyName) {
        // Reports carry no reason, so null is passed where back passes its text.
        addLog(workId, workModule, null, operaterId, operaterName, WorkOperateLogStatusEnum.report.getVal(), companyName);
    }

    @Override
    public Boolean isBack(Long workId, Byte workModule) {
        // Returns true whenever the mapper finds any back log for this work item and module, and
        // false otherwise.
        WorkOperateLog log=dao.lastWorkOperateBackLog(workId, workModule);
        if(log!=null){
            return true;
        }
        return false;
    }

}
