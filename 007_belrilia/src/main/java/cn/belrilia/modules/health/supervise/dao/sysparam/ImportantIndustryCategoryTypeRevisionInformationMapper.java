/*
 * Adds to the generic mapper for revision records a single update that sets is_valid by i_id.
 */
package cn.belrilia.modules.health.supervise.dao.sysparam;

import org.apache.ibatis.annotations.Update;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.supervise.entity.sysparam.ImportantIndustryCategoryTypeRevisionInformation;

/**
 * 重点行业类型修订信息
 */
public interface ImportantIndustryCategoryTypeRevisionInformationMapper extends HSEMapper<ImportantIndustryCategoryTypeRevisionInformation> {

    /**
     * Every row whose i_id equals iId gets the same is_valid, so one call can change several
     * revision records.
     */
    @Update("<script>UPDATE important_industry_category_type_revision_information SET is_valid = #{isValid} WHERE i_id = #{iId}</script>")
    void updateData(ImportantIndustryCategoryTypeRevisionInformation revisionInformation);
}
