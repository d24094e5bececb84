/*
 * Declares the CompanyDy service. It has the generic batch update-or-insert pair (item list,
 * mapper class, function of item and mapper, optional batch size) and a Company lookup by a list
 * of data-source ids. It also has a batch save of CompanyDy records and a fetch by a list of ids.
 */
package cn.belrilia.modules.datacentre.service;

import cn.belrilia.modules.datacentre.entity.Company;
import cn.belrilia.modules.datacentre.entity.CompanyDy;
import cn.belrilia.modules.platform.core.framework.service.IBaseService;

import java.util.List;
import java.util.function.BiFunction;

/**
 * 数据库映射Service
 */
public interface ICompanyDyService extends IBaseService<CompanyDy> {
    <T, U, R> int batchUpdateOrInsert(List<T> dataList, Class<U> mapperClass, BiFunction<T, U, R> function);

    <T, U, R> int batchUpdateOrInsert(List<T> dataList, Class<U> mapperClass, BiFunction<T, U, R> function, int batchSize);

    List<Company> getOnlyCompanyByDataSourceIdExcludeDelete(List<String> dataSourceIds);

    void saveCompanyDyByIdList(List<CompanyDy> companyDyList);

    List<CompanyDy> getListByIdList(List<Long> ids);
}
