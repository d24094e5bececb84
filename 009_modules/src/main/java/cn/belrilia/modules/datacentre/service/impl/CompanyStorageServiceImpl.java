/*
 * Provides the generic ZYJBaseServiceImpl operations for CompanyStorage through
 * CompanyStorageMapper and adds no methods of its own; its transactions are read-only unless a
 * method overrides that.
 */
package cn.belrilia.modules.datacentre.service.impl;

import cn.belrilia.modules.datacentre.dao.CompanyStorageMapper;
import cn.belrilia.modules.datacentre.entity.CompanyStorage;
import cn.belrilia.modules.datacentre.service.ICompanyStorageService;
import cn.belrilia.modules.datacentre.service.ZYJBaseServiceImpl;

import lombok.extern.slf4j.Slf4j;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Slf4j
@Service
@Transactional(readOnly = true)
public class CompanyStorageServiceImpl extends ZYJBaseServiceImpl<CompanyStorageMapper, CompanyStorage> implements ICompanyStorageService {

}
