package cn.belrilia.modules.health.supervise.dao.sysparam;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseModel;
import cn.belrilia.modules.health.supervise.entity.sysparam.ImportantIndustryCategory;
import cn.belrilia.modules.health.supervise.entity.sysparam.ImportantIndustryCategoryFactory;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 重点行业类别
 */
public interface ImportantIndustryCategoryMapper extends HSEMapper<ImportantIndustryCategory> {

    List<ImportantIndustryCategory> getList();

    /**
     * 区域内属于重点行业的企业
     */
    List<CompanySuperviseModel> getImportIndustryCompanyList(@Param("areaId") Long areaId, @Param("areaLevel") Byte areaLevel, @Param("isBelongType") Boolean isBelongType);

    List<ImportantIndustryCategory> listCategory(ImportantIndustryCategory param);

    List<ImportantIndustryCategoryFactory> listCategoryTypeFactory(ImportantIndustryCategoryFactory param);

    List<ImportantIndustryCategory> listCategoryState(@Param("keyWord") String keyWord);
}
