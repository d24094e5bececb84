/*
 * Keeps the links between one service demand and its harm ids as rows that carry a validity flag.
 * Harm ids go in and come out as comma-separated text: addBatch splits the text into one row per
 * id, getHarmIdsByServiceDemanId joins the ids of valid rows back together, and
 * deleteByServiceDemandId clears the flag on the rows instead of removing them. The class is
 * read-only by default, so each write method reopens its transaction as writable.
 */
package cn.belrilia.modules.health.service.work.impl.servicedemand;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.dao.work.servicedemand.ServiceDemandHarmMapper;
import cn.belrilia.modules.health.entity.work.servicedemand.ServiceDemandHarm;
import cn.belrilia.modules.health.service.work.servicedemand.IServiceDemandHarmService;

import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

@DubboService
@Transactional(readOnly = true)
public class ServiceDemandHarmServiceImpl extends BaseServiceImpl<ServiceDemandHarmMapper, ServiceDemandHarm> implements IServiceDemandHarmService {

    /**
     * Inserts the given rows as they are in one mapper call, without filling in any audit fields.
     */
    @Transactional(readOnly = false)
    public void addBatch(List<ServiceDemandHarm> collect) {

        dao.insertList(collect);
    }

    @Transactional(readOnly = false)
    @Override
    public void addBatch(String harmIds,Long serviceDemanId,Long loginStaffId) {

        // Each comma-separated token becomes one row. Tokens are not trimmed, so "3,7" gives rows
        // for harm ids 3 and 7, but "3, 7" throws NumberFormatException on " 7" and the batch
        // insert never runs.
        dao.insertList(Arrays.stream(harmIds.split(",")).map(s -> {
            ServiceDemandHarm sdh = new ServiceDemandHarm();

            sdh.setServiceDemandId(serviceDemanId);
            sdh.setHarmId(Long.valueOf(s));
            sdh.setIsValid(true);
            sdh.setCreateBy(loginStaffId);
            sdh.setUpdateBy(loginStaffId);
            sdh.setCreateDate(new Date());
            sdh.setUpdateDate(new Date());
            return sdh;
        }).collect(Collectors.toList()));
    }

    @Override
    public String getHarmIdsByServiceDemanId(Long serviceDemanId) {

        Example e=new Example(ServiceDemandHarm.class);
        e.createCriteria().andEqualTo("isValid",true).andEqualTo("serviceDemandId",serviceDemanId);
        // Only rows still flagged valid are read. Valid harm ids 3 and 7 give "3,7", and a demand
        // with no valid rows gives an empty string.
        return getListByExample(e).stream().map(s->s.getHarmId()+"").collect(Collectors.joining(","));
    }

    @Override
    @Transactional(readOnly = false)
    public void deleteByServiceDemandId(Long serviceDemanId) {

        Example e=new Example(ServiceDemandHarm.class);
        e.createCriteria().andEqualTo("serviceDemandId",serviceDemanId);

        ServiceDemandHarm sdh=new ServiceDemandHarm();
        sdh.setIsValid(false);
        // The selective update writes only the non-null property, isValid = false, to every row of
        // the demand, including rows that are already invalid. Audit columns keep their stored
        // values.
        dao.updateByExampleSelective(sdh,e);
    }
}
