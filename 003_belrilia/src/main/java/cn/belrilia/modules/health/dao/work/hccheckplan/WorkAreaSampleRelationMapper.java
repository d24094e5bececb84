/*
 * MyBatis mapper for WorkAreaSampleRelation, relying only on inherited HSEMapper methods.
 */
package cn.belrilia.modules.health.dao.work.hccheckplan;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.hccheckplan.WorkAreaSampleRelation;

public interface WorkAreaSampleRelationMapper extends HSEMapper<WorkAreaSampleRelation> {

}
