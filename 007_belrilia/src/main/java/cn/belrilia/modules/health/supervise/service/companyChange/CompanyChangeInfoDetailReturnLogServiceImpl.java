/*
 * Stores and queries the return logs for company change details through a Dubbo service.
 * Transactions are read-only by default at class level, and the two write methods override this
 * with read-write transactions. batchInsertReturnLogs inserts a whole list in one mapper call.
 * addresubmissionTime asks the mapper for the log ids tied to a change and a set of companies,
 * then stamps the valid ones with the current time. getOneCompanyReturnLogsData lists valid logs
 * filtered by change and company, or by detail id.
 */
package cn.belrilia.modules.health.supervise.service.companyChange;

import cn.hutool.core.collection.CollUtil;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.supervise.dao.companyChange.CompanyChangeInfoDetailReturnLogMapper;
import cn.belrilia.modules.health.supervise.entity.companyChange.CompanyChangeInfoDetailReturnLog;

import java.time.LocalDateTime;
import java.util.List;
import java.util.Objects;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

@Transactional(readOnly = true)
@DubboService
public class CompanyChangeInfoDetailReturnLogServiceImpl extends BaseServiceImpl<CompanyChangeInfoDetailReturnLogMapper, CompanyChangeInfoDetailReturnLog>
        implements ICompanyChangeInfoDetailReturnLogService {

    @Override
    @Transactional
    public Integer batchInsertReturnLogs(List<CompanyChangeInfoDetailReturnLog> data) {
        // A null or empty list returns 0 and the mapper is never called.
        return CollUtil.isEmpty(data) ? 0 : dao.insertListData(data);
    }

    @Override
    @Transactional
    public Integer addresubmissionTime(Long changeId, List<Long> cidList) {
        // 通过企业数据ID，变更ID获取企业报送的退回日志，并为其记录重新提交时间

        if (Objects.isNull(changeId) && CollUtil.isEmpty(cidList)) {
            // The early exit only happens when both inputs are missing; if just one is given, the
            // id query still runs with the other as null or empty.
            return 0;
        }

        // 根据企业变更ID获取需要变更的退回日志ID
        List<Long> needChangeResultLogIds = dao.getNeedChangeResultLogIds(changeId, cidList);
        // If no log ids are found, the method returns 0 and no update is issued.
        if (CollUtil.isEmpty(needChangeResultLogIds)) {
            return 0;
        }

        Example example = new Example(CompanyChangeInfoDetailReturnLog.class);
        example.createCriteria()
                .andIn("id", needChangeResultLogIds)
                .andEqualTo("isValid", true);

        // Only resubmissionTime is set, so the selective update writes that single column on the
        // matched valid rows; the result is the number of rows changed.
        CompanyChangeInfoDetailReturnLog log = new CompanyChangeInfoDetailReturnLog();
        log.setResubmissionTime(LocalDateTime.now());

        return this.dao.updateByExampleSelective(log, example);
    }

    @Override
    public List<CompanyChangeInfoDetailReturnLog> getOneCompanyReturnLogsData(Long changeId, Long cid, Long changeInfoDetailId, Boolean flag) {
        Example example = new Example(CompanyChangeInfoDetailReturnLog.class);
        Example.Criteria criteria = example.createCriteria();
        criteria.andEqualTo("isValid",1);
        // A null flag counts as false. A true flag limits the result to logs that already have a
        // resubmission time.
        if (Objects.isNull(flag)){
            flag = Boolean.FALSE;
        }
        if (flag){
            criteria.andIsNotNull("resubmissionTime");
        }
        // changeId and cid are used only when both are given. Otherwise the filter falls back to
        // changeInfoDetailId, even if just one of the pair was supplied.
        if (Objects.nonNull(changeId) && Objects.nonNull(cid)){
            criteria.andEqualTo("changeInfoId",changeId).andEqualTo("cid",cid);
        }else {
            criteria.andEqualTo("changeInfoDetailId",changeInfoDetailId);
        }

        return this.dao.selectByExample(example);
    }
}
