/*
 * Records which data source each supervised company came from, as Dubbo calls. The single-item
 * method wraps its model in a list and reuses the batch path. That path turns each model into a
 * CompanyDy row stamped with the acting staff id and one shared time, then saves all rows in one
 * call to the local service.
 */
package cn.belrilia.modules.datacentre.provider;

import cn.hutool.core.collection.CollUtil;
import cn.belrilia.modules.datacentre.entity.CompanyDy;
import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseModel;
import cn.belrilia.modules.datacentre.service.ICompanyDyService;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import lombok.extern.slf4j.Slf4j;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;

@Slf4j
@DubboService
public class CompanyProvideByDyServiceImpl implements ICompanyProvideByDyService {
  @Autowired
  private ICompanyDyService companyDyService;

  @Override
  public void saveCompanyDyByOne(CompanySuperviseModel c, Long loginStaffId) {
    List<CompanySuperviseModel> list = new ArrayList<>();
    list.add(c);
    saveCompanyDyByList(list, loginStaffId);
  }

  @Override
  public void saveCompanyDyByList(List<CompanySuperviseModel> list, Long loginStaffId) {
    // A null or empty list writes nothing and makes no service call.
    if (CollUtil.isNotEmpty(list)) {
      // 添加
      List<CompanyDy> rst = new ArrayList<>(list.size());
      // Taken once before the loop so every row in a batch gets the same create and update time.
      Date date = new Date();
      for (CompanySuperviseModel companySuperviseModel : list) {
        CompanyDy entity = new CompanyDy();
        entity.setCid(companySuperviseModel.getCid());
        entity.setDataSourceId(companySuperviseModel.getDataSourceDyId());
        entity.setCreateDate(date);
        entity.setUpdateDate(date);
        entity.setCreateBy(loginStaffId);
        entity.setUpdateBy(loginStaffId);
        rst.add(entity);
      }
      companyDyService.saveCompanyDyByIdList(rst);
    }
  }
}
