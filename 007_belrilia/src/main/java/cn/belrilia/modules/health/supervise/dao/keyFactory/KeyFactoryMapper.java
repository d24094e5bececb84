package cn.belrilia.modules.health.supervise.dao.keyFactory;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.newcompanyguide.vo.NewCompanyGuideTodoListVo;
import cn.belrilia.modules.health.param.SearchParam;
import cn.belrilia.modules.health.supervise.entity.keyFactory.KeyFactory;
import cn.belrilia.modules.health.supervise.model.home.v3223.homeIndex.HomeEnergyEfficiencyVo;
import cn.belrilia.modules.health.supervise.vo.keyfactory.KeyFactoryAuditNumVo;
import cn.belrilia.modules.health.vo.work.HomeIndexSearchVo;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface KeyFactoryMapper  extends HSEMapper<KeyFactory> {

    List<KeyFactory> listData(@Param("param")SearchParam param);

    /**
     * Returns the affected row count. status and oldStatus are bound separately, so the SQL can
     * compare the prior state and set the new one.
     */
    int approval(@Param("loginStaffId")Long loginStaffId, @Param("id")Long id, @Param("status")Byte status,@Param("oldStatus") Byte oldStatus,@Param("date") Date date);

    List<KeyFactoryAuditNumVo> countAuditNum(@Param("searchVo")SearchParam searchVo,@Param("status") Byte status);

    int countThisYearPhcPhyRec(@Param("cid") Long cid);

    /**
     * The argument is bound as id, so the SQL placeholder is id even though the method name says
     * business id.
     */
    void delByBusinessId(@Param("id")Long id);

    List<HomeEnergyEfficiencyVo> getData6(@Param("searchVo") HomeIndexSearchVo searchVo);

    /**
     * The whole entity is bound as item, so the SQL reads its fields through that prefix.
     */
    int updateStatus(@Param("item")KeyFactory item);

    NewCompanyGuideTodoListVo newCompanyVisualization(@Param("param")SearchParam param);

}
