/*
 * Stores company base-information change entries in bulk, turning each add parameter into a
 * CompanyBaseChangeInfo entity with a fresh ID and inserting the whole list in one mapper call.
 */
package cn.belrilia.modules.datacentre.service.impl;

import cn.belrilia.modules.datacentre.dao.CompanyBaseChangeInfoMapper;
import cn.belrilia.modules.datacentre.model.companyBaseChangeInfo.CompanyBaseChangeInfoAddParam;
import cn.belrilia.modules.datacentre.model.supervise.CompanyBaseChangeInfo;
import cn.belrilia.modules.datacentre.service.ICompanyBaseChangeInfoService;
import cn.belrilia.modules.datacentre.service.ZYJBaseServiceImpl;
import cn.belrilia.snowflake.IdWorker;

import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 企业基础信息变更服务实现类
 */
@Service
@Transactional(readOnly = true)
public class CompanyBaseChangeInfoServiceImpl extends ZYJBaseServiceImpl<CompanyBaseChangeInfoMapper, CompanyBaseChangeInfo> implements ICompanyBaseChangeInfoService {

    @Autowired
    private IdWorker idWorker;

    @Override
    @Transactional(readOnly = false)
    public void batchAddChangeInfo(List<CompanyBaseChangeInfoAddParam> param) {
        // Null or empty input returns before any mapper call.
        if (CollectionUtils.isEmpty(param)) {
            return;
        }
        List<CompanyBaseChangeInfo> list = param.stream().map(p -> {
            CompanyBaseChangeInfo info = new CompanyBaseChangeInfo();
            // Copies same-named properties from the parameter onto the entity; names without a
            // match are skipped.
            BeanUtils.copyProperties(p, info);
            // Set after the copy, so any ID carried over from the parameter is replaced with a new
            // one.
            info.setId(idWorker.nextId());
            return info;
        }).collect(Collectors.toList());
        dao.insertList2(list);
    }
}
