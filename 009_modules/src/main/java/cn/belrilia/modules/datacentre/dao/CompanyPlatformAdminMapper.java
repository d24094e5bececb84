package cn.belrilia.modules.datacentre.dao;

import cn.belrilia.modules.datacentre.entity.platformAdmin.CompanyPlatformAdmin;
import cn.belrilia.modules.datacentre.model.platformAdmin.CompanyBaseModel;
import cn.belrilia.modules.datacentre.model.CompanyGovernModel;
import cn.belrilia.modules.datacentre.model.platformAdmin.CompanyPlatformAdminModel;
import cn.belrilia.modules.datacentre.model.platform.CompanyPlatformModel;
import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseModel;
import cn.belrilia.modules.datacentre.model.platformAdmin.search.CompanyPlatformAdminListModel;
import cn.belrilia.modules.datacentre.model.platformAdmin.search.CompanyPlatformAdminSearchModel;
import cn.belrilia.modules.platform.core.framework.mybatis.ZYJMapper;

import java.util.List;

/**
 * @Title:CompanyPlatformAdminMapper
 * @Package cn.belrilia.modules.datacentre.dao
 * @Description: 企业认证表操作接口
 */
public interface CompanyPlatformAdminMapper extends ZYJMapper<CompanyPlatformAdmin> {

    /**
     *  获取企业基本信息
     * @param cid
     * @return
     */
    CompanyBaseModel selectCompanyBaseInfoModel(Long cid);

    /**
     * 查询政府接口企业基本信息
     * @param cid
     * @return
     */
    CompanyGovernModel selectCompanyGovernModel(Long cid);

    /**
     * 查询平台接口企业信息
     * @param cid
     * @return
     */
    CompanyPlatformModel selectCompanyPlatformModel(Long cid);

    /**
     * 查询企业平台账号信息
     * @param cid
     * @return
     */
    CompanyPlatformAdminModel selectCompanyPlatformAdminModel(Long cid);

    /**
     * 查询企监管接口企业信息
     * @param cid
     * @return
     */
    CompanySuperviseModel selectCompanySuperviseModel(Long cid);

    /**
     * 查询企业列表
     * @return
     */
    List<CompanyPlatformAdminListModel> selectCompanyList(CompanyPlatformAdminSearchModel model);
}
