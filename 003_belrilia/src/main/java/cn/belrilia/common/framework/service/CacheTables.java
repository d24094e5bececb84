/*
 * Holds a fixed list of the fully qualified names of nineteen company, reform-item and
 * scene-inspection mapper interfaces, filled once when the class is loaded. It offers a static
 * check, isUseCache, that answers whether an entity name should be cached.
 */
package cn.belrilia.common.framework.service;

import cn.belrilia.modules.health.dao.base.company.CompanyAreaBuildingInfoMapper;
import cn.belrilia.modules.health.dao.base.company.CompanyAreaMapper;
import cn.belrilia.modules.health.dao.base.company.CompanyFunctionalOrganizationMapper;
import cn.belrilia.modules.health.dao.base.company.CompanyFunctionalOrganizationMemberMapper;
import cn.belrilia.modules.health.dao.base.company.CompanyOrganizationMapper;
import cn.belrilia.modules.health.dao.work.reform.ReformItemAcceptanceRecordMapper;
import cn.belrilia.modules.health.dao.work.reform.ReformItemBasicMapper;
import cn.belrilia.modules.health.dao.work.scene.SceneInspectionMapper;
import cn.belrilia.modules.health.dao.work.scene.SceneInspectionSummaryItemResultMapper;
import cn.belrilia.modules.health.dao.work.scene.SceneInspectionSummaryItemResultReformMapper;
import cn.belrilia.modules.health.dao.work.scene.SceneInspectionSummaryItemResultSpecialMapper;
import cn.belrilia.modules.health.dao.work.scene.SceneInspectionSummaryMapper;
import cn.belrilia.modules.health.dao.work.scene.SceneInspectionTableFeaturesMapper;
import cn.belrilia.modules.health.dao.work.scene.SceneInspectionTableItemCustomMapper;
import cn.belrilia.modules.health.dao.work.scene.SceneInspectionTableItemDeviceMapper;
import cn.belrilia.modules.health.dao.work.scene.SceneInspectionTableItemEmergencyMaterialMapper;
import cn.belrilia.modules.health.dao.work.scene.SceneInspectionTableItemReformMapper;
import cn.belrilia.modules.health.dao.work.scene.SceneInspectionTableItemWarningSignsMapper;
import cn.belrilia.modules.health.dao.work.scene.SceneInspectionTableMapper;

import java.util.ArrayList;
import java.util.List;

public class CacheTables {

    /**
     * Static and shared by every caller. Its entries are binary class names, such as the full
     * package path followed by CompanyAreaMapper, so any string compared against them must use
     * that same form and not a simple name or a table name.
     */
    private static List<String> tableList = new ArrayList<>();

    static {
        tableList.add(CompanyAreaMapper.class.getName());
        tableList.add(CompanyAreaBuildingInfoMapper.class.getName());
        tableList.add(CompanyFunctionalOrganizationMapper.class.getName());
        tableList.add(CompanyFunctionalOrganizationMemberMapper.class.getName());
        tableList.add(CompanyOrganizationMapper.class.getName());
        tableList.add(ReformItemBasicMapper.class.getName());
        tableList.add(ReformItemAcceptanceRecordMapper.class.getName());
        tableList.add(SceneInspectionMapper.class.getName());
        tableList.add(SceneInspectionSummaryItemResultMapper.class.getName());
        tableList.add(SceneInspectionSummaryItemResultReformMapper.class.getName());
        tableList.add(SceneInspectionSummaryItemResultSpecialMapper.class.getName());
        tableList.add(SceneInspectionSummaryMapper.class.getName());
        tableList.add(SceneInspectionTableFeaturesMapper.class.getName());
        tableList.add(SceneInspectionTableItemCustomMapper.class.getName());
        tableList.add(SceneInspectionTableItemDeviceMapper.class.getName());
        tableList.add(SceneInspectionTableItemEmergencyMaterialMapper.class.getName());
        tableList.add(SceneInspectionTableItemReformMapper.class.getName());
        tableList.add(SceneInspectionTableItemWarningSignsMapper.class.getName());
        tableList.add(SceneInspectionTableMapper.class.getName());
    }

    /**
     * Returns false for every argument, including null, whatever the list holds. A caller
     * therefore gets no caching decision that depends on the entity name.
     */
    public static boolean isUseCache(String entityName){
        return false;
    }
}
