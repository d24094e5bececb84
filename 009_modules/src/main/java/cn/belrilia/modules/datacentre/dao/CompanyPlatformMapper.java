/*
 * MyBatis mapper for company_platform rows, adding one query that joins a platform record to its
 * company by company id.
 */
package cn.belrilia.modules.datacentre.dao;

import cn.belrilia.modules.datacentre.entity.platform.CompanyPlatform;
import cn.belrilia.modules.datacentre.model.platform.CompanyPlatformModel;
import cn.belrilia.modules.platform.core.framework.mybatis.ZYJMapper;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

/**
 * @Title:CompanyPlatformMapper
 * @Package cn.belrilia.modules.datacentre.dao
 */
public interface CompanyPlatformMapper extends ZYJMapper<CompanyPlatform> {
    /**
     * Both the platform row and the company row must be valid, and there is no LIMIT. The
     * single-object return type therefore needs at most one matching row; with more, MyBatis
     * throws TooManyResultsException.
     */
    @Select("SELECT a.cid, a.reg_type, a.corp_email_check, a.check_state, a.check_date, a.corp_apply_name, a.corp_apply_mobile, a.corp_file_url, a.logo_file_id, a.corp_file_id " +
            "        ,b.* " +
            " FROM company_platform a " +
            " join  company b on a.cid=b.id " +
            " where a.is_valid=1 and b.is_valid=1 and b.id=#{cid}")
    CompanyPlatformModel selectByCid(@Param("cid") Long cid);
}
