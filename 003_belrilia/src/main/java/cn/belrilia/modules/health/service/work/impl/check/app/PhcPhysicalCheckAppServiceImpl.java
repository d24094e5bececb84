/*
 * Gives a staff member's earliest or latest check-sheet date. Both public methods pass "min" or
 * "max" to one mapper query, and a null staffId returns null without querying.
 */
package cn.belrilia.modules.health.service.work.impl.check.app;

import cn.belrilia.modules.health.dao.work.check.PhcPhysicalCheckAppMapper;
import cn.belrilia.modules.health.service.work.check.app.IPhcPhysicalCheckAppService;

import java.util.Date;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

/**
 * [员工体检信息]服务实现类
 */
@DubboService
@Transactional(readOnly = true)
public class PhcPhysicalCheckAppServiceImpl implements IPhcPhysicalCheckAppService {

    /**
     * Mapper holding the single date query that both public methods share.
     */
    @Autowired
    PhcPhysicalCheckAppMapper dao;


    public Date getStaffCheckMinDate(Long staffId) {
         return this.getStaffCheckMinOrMaxDate(staffId,"min");
    }

    public Date getStaffCheckMaxDate(Long staffId) {
         return  this.getStaffCheckMinOrMaxDate(staffId,"max");
    }

    /**
     * 获取员工第一份体检单时间或最新一份体检单时间
     */
    private Date getStaffCheckMinOrMaxDate(Long staffId,String dateFlag) {
        if(staffId==null){
            return null;
        }
       // The flag goes straight to the mapper, which picks the earliest or latest date from it.
       return this.dao.getStaffCheckMinOrMaxDate(staffId,dateFlag);

    }
}
