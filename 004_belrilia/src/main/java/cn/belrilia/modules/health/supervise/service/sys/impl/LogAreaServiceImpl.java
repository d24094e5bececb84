/*
 * Rebuilds the local log-area table from two remote Dubbo services in one write transaction. It
 * clears the table, gathers entries from the third-party organization provider and then the
 * company provider, turns each entry into a LogArea row, and inserts the rows in batches.
 */
package cn.belrilia.modules.health.supervise.service.sys.impl;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.datacentre.provider.log.ICompanyLogAreaService;
import cn.belrilia.modules.datacentre.provider.log.IThirdOrgLogAreaService;
import cn.belrilia.modules.health.entity.sys.LogArea;
import cn.belrilia.modules.health.supervise.dao.sys.LogAreaMapper;
import cn.belrilia.modules.health.supervise.service.sys.ILogAreaService;

import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.collections4.ListUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@DubboService
@Transactional(readOnly = true)
public class LogAreaServiceImpl extends BaseServiceImpl<LogAreaMapper, LogArea> implements ILogAreaService {

    /**
     * check = false lets this consumer start even when no provider is available. The company
     * service reference keeps Dubbo's default startup check.
     */
    @DubboReference(check = false)
    private IThirdOrgLogAreaService thirdOrgLogAreaService;

    @DubboReference
    private ICompanyLogAreaService companyLogAreaService;

    @Override
    @Transactional(readOnly = false)
    public void synLogArea() {
        //clear
        LogArea la = new LogArea();
        this.delete(la);
        //add
        List<String> strs = this.thirdOrgLogAreaService.getLogAreaList();

        strs.addAll(this.companyLogAreaService.getLogAreaList());

        List<LogArea> list = strs.stream().map(s -> {
            LogArea l = new LogArea();
            // Each entry must read "<cid>and<areaId>"; for example "12and340" gives cid 12 and
            // area 340. A non-numeric part throws NumberFormatException, which aborts the sync and
            // rolls back the clear.
            String[] ss = s.split("and");
            l.setCid(Long.valueOf(ss[0]));
            l.setAreaId(Long.valueOf(ss[1]));
            l.setIsValid(true);
            l.setCreateDate(new Date());
            l.setUpdateDate(new Date());
            return l;
        }).collect(Collectors.toList());
        int size = 50;
        // Rows are inserted in batches of 50, so 120 rows become inserts of 50, 50 and 20. An
        // empty list inserts nothing and leaves the table cleared.
        ListUtils.partition(list, size).forEach(s -> {
            this.dao.insertList(s);
        });
    }
}
