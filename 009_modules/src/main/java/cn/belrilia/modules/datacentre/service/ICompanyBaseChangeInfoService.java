/*
 * Declares the service for the company base-info change track table. It adds a batch insert of
 * change entries and a generic batch update-or-insert that takes a data list, a mapper class and a
 * function of (item, mapper), with an overload that also takes a batch size. Both overloads return
 * an int.
 */
package cn.belrilia.modules.datacentre.service;

import cn.belrilia.modules.datacentre.model.companyBaseChangeInfo.CompanyBaseChangeInfoAddParam;
import cn.belrilia.modules.datacentre.model.supervise.CompanyBaseChangeInfo;
import cn.belrilia.modules.platform.core.framework.service.IBaseService;

import java.util.List;
import java.util.function.BiFunction;

/**
 * 企业基础信息变更轨迹(CompanyBaseChangeInfo)表服务接口
 *
 */
public interface ICompanyBaseChangeInfoService extends IBaseService<CompanyBaseChangeInfo> {

    void batchAddChangeInfo(List<CompanyBaseChangeInfoAddParam> param);

    <T, U, R> int batchUpdateOrInsert(List<T> dataList, Class<U> mapperClass, BiFunction<T, U, R> function);

    <T, U, R> int batchUpdateOrInsert(List<T> dataList, Class<U> mapperClass, BiFunction<T, U, R> function, int batchSize);

}
